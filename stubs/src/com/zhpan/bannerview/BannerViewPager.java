package com.zhpan.bannerview;
// Stand-in for BannerViewPager: pages through banner items, turning them every interval.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private final ViewPager2 pager;
    private BaseBannerAdapter<T, VH> adapter;
    private int interval = 3000;
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Page turns are not animated here. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        return this;
    }

    /** No indicator is drawn here. */
    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    /** Attaches the adapter; the items come with refreshData(list). */
    public void create() {
        pager.setAdapter(adapter);
    }

    /** Shows the items and starts turning the pages. */
    public void refreshData(List<T> data) {
        adapter.mList.clear();
        adapter.mList.addAll(data);
        pager.setAdapter(adapter);
        removeCallbacks(turn);
        if (autoPlay) postDelayed(turn, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
