/*
 * Dialog base that inflates the subclass's getLayoutId without attaching it to the container, then
 * in onActivityCreated calls initView followed by initData, so both run after the view exists.
 */
package com.dorbero.base.mei.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorbero.base.mei.dialog.MeiCompatDialog;

public abstract class BaseDialog extends MeiCompatDialog {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData so data loading can rely on views already being set up.
        initView();
        initData();
    }


    /**********************************************************************************************
     *
     * 以下方法，是子类，必须要复写的方法
     *
     **********************************************************************************************/
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
