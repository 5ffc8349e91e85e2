package com.dorbero.base.mei.provider;

import com.chad.library.adapter.base.BaseViewHolder;

/** Binds the items of one view type of a mixed list: its layout and how an item fills it. */
public abstract class ItemProvider<T> {
    public abstract int getViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder holder, T item);

    public void onViewDetached(BaseViewHolder holder) {
    }
}
