/*
 * Binds each video item into a grid cell, showing its praise count as text and loading its avatar
 * image through ImageLoader2.
 */
package com.cy.hengyou.ui.mine;


import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.ListVideo;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class ListAdapter extends MeiBaseAdapter<ListVideo.DataBean> {

    public ListAdapter(int layoutResId, @Nullable List<ListVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListVideo.DataBean item) {
        // Concatenating with "" turns the count into a string, so setText is never handed a bare
        // int that it could treat as a string resource id.
        helper.setText(R.id.tvNumber, "" + item.getPraise_count());
        ImageLoader2.load(mContext, item.getAvatar(), helper.getView(R.id.imgAvatar));
    }
}
