package app.api;

import com.cy.hengyou.bean.BaseData;
import com.vise.xsnow.http.mode.ApiCode;

import net.callback.ResultCallback;

/**
 * Callback for envelope responses: onSuccess/onResult receive the body, and an envelope with
 * status true and code 200 goes on to handleData; any other envelope, like a failed request,
 * goes to the failure hooks (onFail, onFailure, onError).
 */
public abstract class BaseDataObserver<T> extends ResultCallback<T> {
    public abstract void handleData(T data);

    @Override
    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        if (data instanceof BaseData && !(((BaseData<?>) data).isStatus() && ((BaseData<?>) data).getCode() == 200)) {
            onFail(((BaseData<?>) data).getCode(), ((BaseData<?>) data).getMessage());
        } else if (data == null) {
            onFail(ApiCode.Request.PARSE_ERROR, "empty response");
        } else {
            handleData(data);
        }
    }
}
