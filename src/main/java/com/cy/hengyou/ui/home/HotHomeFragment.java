/*
 * Provides the hot tab page. It pads its root view below the status bar and asks ExposureReporter
 * to show the "popup_hot" popup each time the page becomes visible again.
 */
package com.cy.hengyou.ui.home;

import android.os.Bundle;
import android.view.View;

import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.base.BaseFragment;

import lib.statusbar.StatusBarHelper;
import app.promo.ExposureReporter;

public class HotHomeFragment extends BaseFragment {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comm_fl  ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void prepare() {

    }

    public static HotHomeFragment newInstance(){
        Bundle args = new Bundle();
        HotHomeFragment fragment = new HotHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews(View v) {
        // The padding equals the status bar height, so the layout clears the status bar.
        v.setPadding(0, StatusBarHelper.getStatusBarHeight(ShuaApplication.getContext()),0,0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only on show, not on hide. onHiddenChanged itself is only called when a show or
        // hide transaction changes this fragment.
        if(!hidden){
            ExposureReporter.getInstance().showPopupForType(mActivity,"popup_hot");
        }
    }
}
