/*
 * Gives MeiBaseAdapter a row binder; the list's owner supplies the row layout and the initial data
 * through the constructor.
 */
package com.cy.hengyou.ui.home.search;


import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.VideoInfo;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import java.util.List;

import app.event.ImageLoader2;

/** Found videos as cover tiles with the author and the like count. */
public class SearchVideoListAdapter extends MeiBaseAdapter<VideoInfo> {
    public SearchVideoListAdapter(int layoutResId, List<VideoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo item) {
        // The cover image comes from the video's own avatar field.
        ImageLoader2.loadCover(mContext, item.getAvatar(), helper.getView(R.id.imgVideoBg));
        helper.setText(R.id.tvNumber, String.valueOf(item.getPraise_count()));
        // When a video has no user, this row's name and author avatar views are not set.
        if (item.getUser() != null) {
            helper.setText(R.id.tvName, item.getUser().getName());
            ImageLoader2.loadAvatar(mContext, item.getUser().getAvatar(), helper.getView(R.id.imgAvatar));
        }
    }
}
