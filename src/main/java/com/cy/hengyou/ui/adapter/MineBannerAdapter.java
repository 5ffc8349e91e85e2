/*
 * Supplies banner pages from a single layout. The fixed height is applied to the image once, when
 * each holder is created, and each bind loads the picture and installs a fresh click listener. The
 * listener reads the link and title of the data just bound, so a recycled page reports its current
 * banner and not an older one.
 */
package com.cy.hengyou.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.BannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.event.ImageLoader2;

/**
 * Pages of the mine banner: each shows its picture at the given height, and a tap hands the
 * banner's link and title to the listener.
 */
public class MineBannerAdapter extends BaseBannerAdapter<BannerBean, BaseViewHolder<BannerBean>> {
    public interface OnBannerClickListener {
        void onBannerClick(String url, String title);
    }

    public final int height;
    public final OnBannerClickListener listener;

    public MineBannerAdapter(int height, OnBannerClickListener listener) {
        this.height = height;
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mine_banner;
    }

    @Override
    public BaseViewHolder<BannerBean> createViewHolder(View itemView, int viewType) {
        // The height is applied here rather than in bindData, so it is set once per created view.
        // The height stays whatever value the adapter was built with.
        itemView.findViewById(R.id.iv_banner).getLayoutParams().height = height;
        return new BaseViewHolder<BannerBean>(itemView) {
            @Override
            public void bindData(BannerBean data, int position, int pageSize) {
                ImageLoader2.loadImage(itemView.getContext(), data.banner_url, (ImageView) itemView.findViewById(R.id.iv_banner));
                itemView.setOnClickListener(v -> listener.onBannerClick(data.getLink(), data.getTitle()));
            }
        };
    }
}
