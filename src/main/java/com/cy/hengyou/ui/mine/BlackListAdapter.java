/*
 * Binds each blacklist entry to a row showing the name, signature and avatar, plus a remove button
 * whose clicks go to the adapter's child-click listener.
 */
package com.cy.hengyou.ui.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.hengyou.R;
import com.cy.hengyou.bean.BlackList;
import com.dorbero.base.mei.adapter.MeiBaseAdapter;

import app.event.ImageLoader2;

import java.util.List;

public class BlackListAdapter extends MeiBaseAdapter<BlackList.DataBean> {

    public BlackListAdapter(int layoutResId, @Nullable List<BlackList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BlackList.DataBean item) {
        // An entry with no blocked user is skipped, and nothing is set on its row.
        if (item.getBlack() != null) {
            helper.setText(R.id.tvName, item.getBlack().getName())
                    .setText(R.id.tvIsFocus, "取消黑名单")
                    .setText(R.id.tvSign, item.getBlack().getSignature())
                    .addOnClickListener(R.id.tvIsFocus);
            // Appending "" passes the text "null" to the loader instead of a null avatar.
            ImageLoader2.loadImage(mContext, item.getBlack().getAvatar() + "", helper.getView(R.id.imgAvatar));
        }
    }
}
