/*
 * Binds one like notification row: liker name and avatar, the type text in the content slot, the
 * time and the video cover. Binding stops when the item, its data or its news entry is null.
 * Unlike the comment row, no reply marker is set.
 */
package com.cy.hengyou.ui.mine.notice;


import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.MessageLoveList;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class MessageLoveListAdapter extends MeiBaseAdapter<MessageLoveList.DataBean> {

    public MessageLoveListAdapter(int layoutResId, @Nullable List<MessageLoveList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageLoveList.DataBean item) {
        if(item == null) return;
        MessageLoveList.DataBean.DateBean dataBean = item.getData();
        if(dataBean == null) return;
        MessageLoveList.DataBean.DateBean.NewsBean videoBean =  dataBean.getNews();
        if(videoBean == null) return ;
      helper
              .setText(R.id.tvUserName, videoBean.getUser_name())
              .setText(R.id.tvReplyContent, videoBean.getShowTypeText())
              .setText(R.id.tvTime, item.getTime())
      ;
      ImageLoader2.loadAvatar(mContext, videoBean.getUser_avatar(), helper.getView(R.id.imgAvatar));
      ImageLoader2.loadImage(mContext, videoBean.getVideo_avatar(), helper.getView(R.id.imgFeed));
    }

}
