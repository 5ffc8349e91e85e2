package app.api;

import com.cy.hengyou.bean.BaseData;

import h.y.c.f.c.a;

/**
 * Callback for envelope responses: onSuccess/onResult receive the body, and an envelope with
 * status true and code 200 goes on to handleData; any other envelope, like a failed request,
 * goes to onError and onFailure.
 */
public abstract class BaseDataObserver<T> extends a<T> {
    public abstract void handleData(T data);

    @Override
    public void a(T data) {
        onSuccess(data);
    }

    @Override
    public void a(int code, String msg) {
        onError(code, msg);
    }

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        if (data instanceof BaseData && !(((BaseData<?>) data).isStatus() && ((BaseData<?>) data).getCode() == 200)) {
            a(((BaseData<?>) data).getCode(), ((BaseData<?>) data).getMessage());
        } else if (data == null) {
            a(h.y.c.f.Request.PARSE_ERROR, "empty response");
        } else {
            handleData(data);
        }
    }

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }
}
