/*
 * Binds each reply from CommentBean to one row of the given layout. The avatar URL goes through
 * ImageLoader2, the author's name is shown with a leading "@", and the content and creation time
 * are set as text.
 */
package com.cy.hengyou.ui.home;


import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.CommentBean;

import app.event.ImageLoader2;

import java.util.List;

public class CommentReturnAdapter extends BaseQuickAdapter<CommentBean.DataBean.ReplysBean, BaseViewHolder> {

    public CommentReturnAdapter(int layoutResId, @Nullable List<CommentBean.DataBean.ReplysBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean.DataBean.ReplysBean item) {
        // item.getUser() is used with no null check, so every reply must carry a user.
        ImageLoader2.loadImage(mContext, item.getUser().getAvatar(), helper.getView(R.id.avatar));
        helper.setText(R.id.name, "@" + item.getUser().getName())
                .setText(R.id.comment, item.getContent())
                .setText(R.id.tv_time, item.getCreated_time());
    }
}
