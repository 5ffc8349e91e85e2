/*
 * Binds each VideoInfo row of a quick-adapter list to its view: a cover image from the item's
 * avatar, the author's circle-cropped photo and name when a user object is attached, and the
 * creation time text. Both images fall back to the logo placeholder while loading.
 */
package com.cy.hengyou.ui.follow;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.VideoInfo;

public class FollowAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Context supplied by the caller; the cover load uses it, while the user photo load uses the
     * base adapter's mContext.
     */
    public Context context;

    public FollowAdapter(Context context, int resId) {
        super(resId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoInfo item) {
        Glide.with(context).load(item.getAvatar()).placeholder(R.mipmap.logo).into((ImageView) helper.getView(R.id.video_pic));
        // Photo and name are set only when the item carries a user object; otherwise those views
        // are left untouched.
        if (item.getUser() != null) {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(mContext).load(item.getUser().getAvatar()).apply(options).placeholder(R.mipmap.logo).into((ImageView) helper.getView(R.id.user_photo));
            helper.setText(R.id.user_name, item.getUser().getName());
        }
        helper.setText(R.id.time,item.getCreated_time());
    }
}
