/*
 * Base RecyclerView adapter for multi-type entities that keeps a dataVersion counter next to the
 * list and empties both on clearData; convert binds nothing, so all binding is left to subclasses.
 */
package com.dorbero.base.mei.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Collection;
import java.util.List;

public class BaseMultiAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {


    public BaseMultiAdapter(List<T> data) {
        super(data);
    }

    /**
     * Holds 0 after clearData, 1 after setNewData, and gains one per addData call, so setNewData
     * followed by two addData calls gives 3.
     */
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
    public void setNewData(@Nullable List<T> data) {
        super.setNewData(data);
        dataVersion = 1;
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        super.addData(newData);
        dataVersion++;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, T t) {

    }

    public String nullToEmpty(String str){
        // TextUtils.isEmpty treats both null and "" as empty, so either maps to "".
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
