/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, the intent is handed to an
 * IWXAPI instance, which calls back onResp with the result. A successful authorization response
 * yields a code. loginWithCode exchanges that code through ApiRequests for a LoginBean, and a
 * non-empty access token is passed to UserManager before the activity closes. Other outcomes
 * dismiss the shared LoadingDialog, and denial or cancellation also finish the activity. onResume
 * finishes the activity too, so it does not stay on screen once resumed.
 */
package com.cy.hengyou.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiRequests;
import app.api.UserManager;
import app.event.AppToast;
import app.helper.LoadingDialog;

import com.cy.hengyou.bean.LoginBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.umeng.weixin.umengwx.b_2;

import net.callback.ResultCallback;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    public static String pendingState="";

    public IWXAPI wxApi;

    /**
     * Compared with resp.getType() to recognise authorization responses; the cast to SendAuth.Resp
     * in onResp relies on this check.
     */
    public static final int TYPE_AUTH = 1;

    @Override
    public void a(Intent intent) {
        super.a(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object must exist before handleIntent runs; onNewIntent reuses this field, so it
        // depends on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, "", false);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void a(b_2 response) {
    }

    @Override
    public void onResp(BaseResp resp) {

        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only authorization responses carry a code; other successful response types just
                // close the loading dialog.
                if (type == TYPE_AUTH) {
                    String code = ((SendAuth.Resp) resp).code;
                    loginWithCode(code);
                } else {
                    LoadingDialog.getInstance().dismiss();
                }
                break;
            // Denial falls into the cancel branch, so dismiss and finish run a second time and the
            // toast is shown for authorization responses.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LoadingDialog.getInstance().dismiss();
                finish();
                // falls through
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LoadingDialog.getInstance().dismiss();
                if (type == TYPE_AUTH) {
                    AppToast.show(this,"");
                }
                finish();
                break;
            // Other error codes only hide the dialog here; the activity is closed by onResume
            // instead.
            default:
                LoadingDialog.getInstance().dismiss();
                break;
        }
    }

    /**
     * Sends the one-time code to the login API. The callback runs after onResume may already have
     * finished the activity, and it still uses the activity as the toast and login context.
     */
    private void loginWithCode(String code){
        ApiRequests.getInstance().wechatLogin(code, new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean info) {
                LoadingDialog.getInstance().dismiss();
                // A response with data but an empty access token only dismisses the dialog;
                // nothing is shown and the user stays logged out.
                if(info!=null&&info.getData()!=null){
                    LoginBean.DataBean data = info.getData();
                    if(!TextUtils.isEmpty(data.getAccess_token())) {
                        UserManager.getInstance().setNewUser(Boolean.valueOf(info.getData().isIs_new_user()));
                        UserManager.getInstance().onLoginSuccess(WXEntryActivity.this, data.getToken_type(), data.getAccess_token(), info.getData(),"",data.getLogin_user_id());
                        WXEntryActivity.this.finish();
                    }
                }else if(info!=null&&!TextUtils.isEmpty(info.getMessage())){
                    AppToast.show(WXEntryActivity.this,info.getMessage());
                } else{
                    AppToast.show(WXEntryActivity.this,"");
                }
            }

            @Override
            public void onFailure(int i, String e) {
                LoadingDialog.getInstance().dismiss();
                AppToast.show(WXEntryActivity.this,"");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Finishes on every resume, so the activity closes as soon as it comes to the foreground.
        finish();
    }
}
