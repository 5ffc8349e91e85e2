package net.callback;

import h.y.c.f.c.a;

/**
 * Request callback with readable names: onSuccess gets the parsed body (envelope codes included);
 * a failed request reaches onFail, then onFailure, then onError, whichever the caller overrides.
 */
public abstract class ResultCallback<T> extends a<T> {
    public abstract void onSuccess(T data);

    @Override
    public void a(T data) {
        onSuccess(data);
    }

    @Override
    public void a(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }
}
