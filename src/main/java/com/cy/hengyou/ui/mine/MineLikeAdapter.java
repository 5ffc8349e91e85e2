/*
 * Binds liked-video entries to grid cells, showing the author name, like count, cover and author
 * avatar; it skips entries whose video has no user.
 */
package com.cy.hengyou.ui.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.LikeVideo;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class MineLikeAdapter extends MeiBaseAdapter<LikeVideo.DataBean> {

    public MineLikeAdapter(int layoutResId, @Nullable List<LikeVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeVideo.DataBean item) {

        // getVideo() must not be null here; an entry whose video has no user is not bound at all,
        // so the cell keeps its previous contents.
        if(item.getVideo().getUser()==null){
        }else {
        //作者名称
            helper.setText(R.id.tvName,item.getVideo().getUser().getName());

            //点赞数量
            helper.setText(R.id.tvNumber,""+item.getLikable().getPraise_count());
            //视频封面
            ImageLoader2.loadCover(mContext,item.getLikable().getAvatar(),  helper.getView(R.id.imgVideoBg));

            //作者头像
            ImageLoader2.loadAvatar(mContext,item.getVideo().getUser().getAvatar(), helper.getView(R.id.imgAvatar));

        }

    }
}
