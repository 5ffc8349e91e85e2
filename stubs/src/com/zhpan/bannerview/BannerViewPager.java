package com.zhpan.bannerview;
// Stand-in for BannerViewPager (renamed setters): pages through banner items, turning them every interval.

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

    /** setScrollDuration (page turns are not animated here) */
    public BannerViewPager<T, VH> q(int duration) {
        return this;
    }

    /** setIndicatorStyle (no indicator is drawn here) */
    public BannerViewPager<T, VH> g(int style) {
        return this;
    }

    /** setIndicatorGravity (no indicator is drawn here) */
    public BannerViewPager<T, VH> c(int gravity) {
        return this;
    }

    /** setIndicatorSlideMode (no indicator is drawn here) */
    public BannerViewPager<T, VH> a(int mode) {
        return this;
    }

    /** setIndicatorMargin (no indicator is drawn here) */
    public BannerViewPager<T, VH> a(int left, int top, int right, int bottom) {
        return this;
    }

    /** setIndicatorSliderColor (no indicator is drawn here) */
    public BannerViewPager<T, VH> a(int normalColor, int checkedColor) {
        return this;
    }

    /** setInterval */
    public BannerViewPager<T, VH> i(int interval) {
        this.interval = interval;
        return this;
    }

    /** setAutoPlay */
    public BannerViewPager<T, VH> c(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** setAdapter */
    public BannerViewPager<T, VH> a(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    /** create: attaches the adapter; the items come with b(list). */
    public void a() {
        pager.setAdapter(adapter);
    }

    /** refreshData: shows the items and starts turning the pages. */
    public void b(List<T> data) {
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
