/*
 * Binds one comment notification row: commenter name and avatar, comment text, type label, time
 * and video cover. Nothing is bound when the item, its data or its nested news entry is null. The
 * reply marker is shown only for entries whose type is "reply".
 */
package com.cy.hengyou.ui.mine.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.MessageCommentList;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class MessageCommentListAdapter extends MeiBaseAdapter<MessageCommentList.DataBean> {

    public MessageCommentListAdapter(int layoutResId, @Nullable List<MessageCommentList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageCommentList.DataBean item) {
        if (item == null) return;
        MessageCommentList.DataBean.DateBean dataBean = item.getData();
        if (dataBean == null) return;
        MessageCommentList.DataBean.DateBean.NewsBean videoBean =  dataBean.getNews();
        if(videoBean == null) return ;
        helper
                .setText(R.id.tvUserName, videoBean.getUser_name())
                .setText(R.id.tvReplyContent, videoBean.getShowContent())
                .setText(R.id.tvTypeText, videoBean.getShowTypeText())
                .setText(R.id.tvTime, item.getTime())
        ;
        ImageLoader2.loadAvatar(mContext, videoBean.getUser_avatar(), helper.getView(R.id.imgAvatar));
        ImageLoader2.loadImage(mContext, videoBean.getVideo_avatar(), helper.getView(R.id.imgFeed));
        TextView tvReply = helper.getView(R.id.tvReply);
        // Calling equals on the literal also covers a null type, which hides the marker.
        if ("reply".equals(videoBean.getType())) { //回复评论
            tvReply.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.GONE);
        }
    }

}
