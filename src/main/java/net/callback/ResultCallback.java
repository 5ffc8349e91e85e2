package net.callback;

import com.vise.xsnow.http.callback.ACallback;

/**
 * Request callback with readable names: onSuccess gets the parsed body (envelope codes included);
 * a failed request reaches onFail, then onFailure, then onError, whichever the caller overrides.
 */
public abstract class ResultCallback<T> extends ACallback<T> {
    @Override
    public void onFail(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }
}
