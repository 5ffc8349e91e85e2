package app.promo;

import android.text.TextUtils;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.UserMsgBean;

import h.y.c.f.c.a;

/** Brings the logged-in user's balance from user/config (ApiRequests.getAdvertConfigTime's path) into the app. */
public class UserDataSyncer {
    private static final UserDataSyncer INSTANCE = new UserDataSyncer();

    public static UserDataSyncer getInstance() {
        return INSTANCE;
    }

    public void syncUserData() {
        if (TextUtils.isEmpty(ShuaApplication.s)) return;
        h.y.c.f.a.c("user/config").b(new a<BaseData<UserMsgBean>>() {
            @Override
            public void a(BaseData<UserMsgBean> data) {
                if (data != null && data.getData() != null) ShuaApplication.balance = data.getData().getBalance();
            }

            @Override
            public void a(int code, String msg) {
            }
        });
    }
}
