package com.vise.xsnow.http.callback;
// Stand-in for the XSnow HTTP library's result callback (ACallback).

/** Result of one request: onSuccess(T) with the parsed body, onFail(int, String) with the failure. */
public abstract class ACallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String msg);
}
