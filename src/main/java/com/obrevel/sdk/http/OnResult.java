package com.obrevel.sdk.http;

/** Result of an SDK call, delivered on the main thread. */
public interface OnResult<T> {
    void onSuccess(T data);

    default void onFailure(String message) {
    }
}
