/*
 * Binds one follower row with name, signature, avatar and a follow button styled by follow status.
 * Taps on the button are reported through the adapter's child-click callback, not handled here. A
 * row for the current user hides the button, and a row with no fans entry is not bound.
 */
package com.cy.hengyou.ui.mine.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.FansList;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.api.UserManager;
import app.event.ImageLoader2;

import java.util.List;

public class MessageFansListAdapter extends MeiBaseAdapter<FansList.DataBean> {
    /**
     * Reassigned on every bind, so it refers to the button of the row bound last.
     */
    public TextView followButton;

    public MessageFansListAdapter(int layoutResId, @Nullable List<FansList.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, FansList.DataBean item) {
        if (item.getFans() != null) {
            helper.setText(R.id.tvName, "" + item.getFans().getName())
                    .setText(R.id.tvSign, item.getFans().getSignature())
                    .addOnClickListener(R.id.tvIsFocus);
            ImageLoader2.loadAvatar(mContext, item.getFans().getAvatar(), helper.getView(R.id.imgAvatar));
            followButton = helper.getView(R.id.tvIsFocus);
            // The stored user id is a string, so the numeric fans id is turned into a string with
            // +"" before comparing. A match means the row is the viewer's own entry.
            if(UserManager.getInstance().getUserId().equals(item.getFans().getId()+"")){
                followButton.setVisibility(View.GONE);
                return;
            }
            followButton.setVisibility(View.VISIBLE);
            int status = item.getFollow_status();
            // Status 0 shows the follow label in the primary colour. Any other value counts as
            // already followed and uses the green style.
            if(status == 0){//关注
                followButton.setText("关注");
                followButton.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                followButton.setBackgroundResource(R.drawable.fans_no);
            }else{
                followButton.setText("已关注");
                followButton.setTextColor(mContext.getResources().getColor(R.color.theme_green));
                followButton.setBackgroundResource(R.drawable.fans_off);
            }
        }
    }

}
