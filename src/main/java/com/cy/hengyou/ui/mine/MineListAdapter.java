/*
 * Binds a user's published videos to grid cells, showing the author name, like count, cover and
 * author avatar; it skips items with no user.
 */
package com.cy.hengyou.ui.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.ListVideo;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class MineListAdapter extends MeiBaseAdapter<ListVideo.DataBean> {

    public MineListAdapter(int layoutResId, @Nullable List<ListVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListVideo.DataBean item) {

        // Unlike MineLikeAdapter, every value is read from the item itself; an item without a user
        // leaves the cell's previous contents in place.
        if (item.getUser() == null) {


        } else {
            //作者名称
            helper.setText(R.id.tvName, item.getUser().getName());

            //点赞数量
            helper.setText(R.id.tvNumber, "" + item.getPraise_count());

            //视频封面
            ImageLoader2.loadCover(mContext, item.getAvatar(), helper.getView(R.id.imgVideoBg));

            //作者头像
            ImageLoader2.loadAvatar(mContext, item.getUser().getAvatar(), helper.getView(R.id.imgAvatar));

        }


    }
}
