package com.dorbero.base.mei.provider;

/** A provider serving several view types: which one an item takes, and the layout of each. */
public abstract class MultiItemProvider<T> extends ItemProvider<T> {
    public abstract int[] getViewTypes();

    public abstract int getLayoutId(int viewType);

    public abstract int getItemViewType(T item);

    @Override
    public int getLayoutId() {
        return getLayoutId(getViewType());
    }
}
