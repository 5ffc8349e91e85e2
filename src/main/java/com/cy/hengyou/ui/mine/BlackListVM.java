/*
 * Fetches one page of the blacklist and publishes it through a LiveData created on first access.
 * Some reply codes trigger a sign-out, a login screen or a repair screen instead of publishing.
 * filteredData is only created by its getter and is given no value here.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BlackList;
import com.cy.hengyou.ui.repair.RepairActivity;

import app.api.ApiRequests;
import app.api.UserManager;
import app.event.AppToast;
import app.mine.callback.AppLog;
import net.callback.ResultCallback;

public class BlackListVM extends ViewModel {
    public MutableLiveData<BlackList> listData;
    public MutableLiveData<BlackList> filteredData;

    /**
     * Created on the first call; nothing in this class sets its value.
     */
    public MutableLiveData<BlackList> getFilteredData() {
        if (filteredData == null) {
            filteredData = new MutableLiveData<BlackList>();
        }
        return filteredData;
    }

    public MutableLiveData<BlackList> getListData() {
        if (listData == null) {
            listData = new MutableLiveData<BlackList>();
        }
        return listData;
    }

    /**
     * A reply reaches getListData() only when its code matches none of the handled codes, its data
     * is non-null and its status is true. Failures are only logged.
     */
    public void loadBlackList(int page) {
        ApiRequests.getInstance().getBlackList(page, new ResultCallback<BlackList>() {
            @Override
            public void onSuccess(BlackList date) {
                // Codes 402 and 406 show a re-login toast, sign out and open LoginActivity.
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                if (date.getCode() == 402 || date.getCode() == 406) {
                    AppToast.showMessage(ShuaApplication.getContext(), "请重新登录");
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                    Intent intent = new Intent(ShuaApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                } else if (date.getCode() == 407) {
                    // Code 407 opens RepairActivity as a new task and clears the current one.
                    Intent intent = new Intent(ShuaApplication.getContext(), RepairActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ShuaApplication.getContext().startActivity(intent);
                }else if (date.getCode() == 401){
                    // Code 401 signs out without opening any screen.
                    UserManager.getInstance().signOut(ShuaApplication.getContext());
                }else if (date.getData() != null) {
                    handleBlackList(date);
                }
            }

            public void handleBlackList(BlackList date) {
                if(date.isStatus()){
                    getListData().setValue(date);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errMsg);
            }
        });
    }
}
