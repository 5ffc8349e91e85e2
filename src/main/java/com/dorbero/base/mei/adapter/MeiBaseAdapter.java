/*
 * Abstract single-type adapter base that counts data loads in dataVersion: setNewData sets it to
 * 1, each addData adds one, and clearData empties the list, refreshes the view and resets it to 0.
 */
package com.dorbero.base.mei.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public abstract class MeiBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Layout id 0 is passed to the library, so subclasses using these constructors must create
     * their views another way, as MeiBaseMixAdapter does in onCreateDefViewHolder.
     */
    public MeiBaseAdapter() {
        super(0);
    }


    public MeiBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MeiBaseAdapter(@Nullable List<T> data) {
        super(0, data);
    }


    public MeiBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public int dataVersion;

    public void clearData(){
        getData().clear();
        notifyDataSetChanged();
        dataVersion = 0;
    }


    public int getDataSize(){
        return getData().size();
    }

    public int getDataVersion() {
        return dataVersion;
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        super.addData(newData);
        dataVersion++;
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        dataVersion = 1;
    }

    public String nullToEmpty(String str){
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
