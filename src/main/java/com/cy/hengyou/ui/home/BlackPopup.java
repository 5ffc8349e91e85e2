/*
 * A centered XPopup asks the user to confirm blocking the user whose id was passed to the
 * constructor. Cancel only dismisses it. Confirm calls ApiRequests.addBlack, and only a reply with
 * code 200 shows a toast and closes the popup. Any other code leaves the popup open, and a failed
 * request is only logged.
 */
package com.cy.hengyou.ui.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.AddBlack;
import com.lxj.xpopup.core.CenterPopupView;

import net.callback.ResultCallback;
import app.api.ApiRequests;
import app.mine.callback.AppLog;
import app.event.AppToast;

public class BlackPopup extends CenterPopupView {
    /**
     * This is the id sent to addBlack when the user confirms.
     */
    public String userId;
    public Context context;

    public BlackPopup(@NonNull Context context, String userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiRequests.getInstance().addBlack(userId, new ResultCallback<AddBlack>() {
                    @Override
                    public void onSuccess(AddBlack result) {
                        // When the reply carries a code other than 200, there is no toast and the
                        // popup stays open.
                        if (result.getCode() == 200) {
                            AppToast.show(context, "拉黑成功");
                            dismiss();
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        AppLog.info("onFail===" + errMsg);
                    }
                });
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.black_popup;
    }

}
