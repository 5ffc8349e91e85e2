package com.dorbero.base.mei.provider;

/** An item that takes over the values of a newer copy of itself. */
public interface Updatable {
    void update(Object newer);
}
