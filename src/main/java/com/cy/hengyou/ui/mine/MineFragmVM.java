/*
 * Holds the signed-in user's profile for the mine screen as LiveData and refreshes it from the
 * server. fetchMe sorts the response by code: 402 or 406 signs out and opens LoginActivity, and
 * 401 signs out silently. Otherwise any data goes to handleMe, which publishes it and copies
 * account flags into UserManager and static ShuaApplication fields.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.Me;

import app.api.ApiRequests;
import app.api.UserManager;
import app.mine.callback.AppLog;
import app.event.AppToast;
import net.callback.ResultCallback;

public class MineFragmVM extends ViewModel {

    public MutableLiveData<Me> meData;

    /**
     * Created lazily on first access, so observers and handleMe share one instance.
     */
    public MutableLiveData<Me> getMeData() {
        if (meData == null) {
            meData = new MutableLiveData<>();
        }
        return meData;
    }

    public void fetchMe() {
        ApiRequests.getInstance().getMe(new ResultCallback<Me>() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errMsg);
            }

            @Override
            public void onSuccess(Me bean) {
                if (bean.getCode() == 402 || bean.getCode() == 406) {
                    // to login
                    AppToast.showMessage(ShuaApplication.getContext(), "请重新登录");
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                    // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an
                    // Activity, starts the screen.
                    Intent intent = new Intent(ShuaApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (bean.getCode() == 401) {
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                } else {
                    if (null != bean.getData()) {
                        handleMe(bean);
                    } else if (bean.getCode() != 200) {
                        AppToast.showMessage(ShuaApplication.getContext(), "error code is  " + bean.getCode());

                    }
                }
            }

            public void handleMe(Me bean) {
                // Nothing is published or copied unless the status flag is true.
                if (bean.isStatus()) {
                    getMeData().setValue(bean);
                    if (null != bean.getData()) {
                        UserManager.getInstance().setNewOrOld(bean.getData().isNew_or_old());
                        ShuaApplication.gameStatus = bean.getData().isGame_status();
                        ShuaApplication.newThreeCashStatus = bean.getData().isNew_three_cash_status();
                        ShuaApplication.wechatBound = bean.getData().isIs_bind_wechat();
                        UserManager.getInstance().setWebchatName(bean.getData().getWechat_nick_name());
                    }
                }
            }
        });
    }
}
