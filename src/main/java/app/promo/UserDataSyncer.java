/*
 * Fetches user/config on each call and, when the reply carries data, copies its balance into
 * ShuaApplication.balance. No request is made while ShuaApplication.s is null or empty, and failed
 * requests are ignored.
 */
package app.promo;

import android.text.TextUtils;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.UserMsgBean;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

/** Brings the logged-in user's balance from user/config (ApiRequests.getAdvertConfigTime's path) into the app. */
public class UserDataSyncer {
    private static final UserDataSyncer INSTANCE = new UserDataSyncer();

    public static UserDataSyncer getInstance() {
        return INSTANCE;
    }

    public void syncUserData() {
        if (TextUtils.isEmpty(ShuaApplication.s)) return;
        ViseHttp.GET("user/config").request(new ACallback<BaseData<UserMsgBean>>() {
            @Override
            public void onSuccess(BaseData<UserMsgBean> data) {
                // A null reply or null data leaves the current balance as it was.
                if (data != null && data.getData() != null) ShuaApplication.balance = data.getData().getBalance();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
