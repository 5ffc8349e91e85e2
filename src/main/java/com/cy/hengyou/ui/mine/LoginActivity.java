/*
 * Shows the login screen, where a user signs in through QQ, Weibo or WeChat, or moves on to phone
 * login, and every third-party path is blocked until the agreement checkbox is ticked. QQ and
 * Weibo clicks, and the "weixin_login", "qq_login" and "weibo_login" strings posted on RxBus, ask
 * the Umeng API for the platform's user info. The results go to authListener, which cleans up the
 * profile and posts it to thirdLogin. A reply with an open id and an access token is handed to
 * UserManager and the screen closes. The WeChat button skips Umeng: it sends a SendAuth request
 * straight through the WeChat SDK and finishes.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.base.BasicActivity;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.OtherLoginBean;
import com.cy.hengyou.databinding.ActivityLoginBinding;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ads.ChannelAdvertGate;
import app.api.AppConfig;
import app.api.ApiRequests;
import app.api.UserManager;
import net.callback.ResultCallback;
import app.event.AppToast;
import app.helper.LoadingDialog;
import image.cache.ImageCacheManager;
import app.promo.events.EventTracker;
import app.rx.bus.RxBus;
import lib.statusbar.StatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginActivity extends BasicActivity<ActivityLoginBinding, LoginViewModel> {
    /**
     * Created and registered in afterBindingReady, and read by the WeChat button handler, so it is
     * null until that setup has run.
     */
    public IWXAPI wxApi;
    /**
     * Set by initData and disposed in onDestroy so that bus messages stop reaching a destroyed
     * activity.
     */
    public Disposable loginSubscription;
    /**
     * Written by authListener.onComplete. loginType is read again inside the network callback, so
     * it holds the platform of the most recent authorization to complete.
     */
    public String nickname, avatarUrl, loginType;
    /**
     * One listener serves every getPlatformInfo call, whether it comes from a button or from the
     * bus, and it tells the platforms apart by the SHARE_MEDIA argument.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A missing key becomes an empty string, so thirdLogin never gets null for these
            // fields; for example, a Weibo result with no "city" sends "".
            String openid = data.get("uid");
            if (null == openid) openid = "";
            nickname = data.get("name");
            if (null == nickname) nickname = "";
            avatarUrl = data.get("iconurl");
            if (null == avatarUrl) avatarUrl = "";
            String gender = data.get("gender");
            if (null == gender) gender = "";
            String city = data.get("city");
            if (null == city) city = "";
            // Only QQ, SINA and WEIXIN set loginType; any other platform leaves its earlier value,
            // which is null if nothing has been set yet.
            if (SHARE_MEDIA.QQ == platform) {
                loginType = "qq";
            } else if (SHARE_MEDIA.SINA == platform) {
                loginType = "weibo";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                // The WeChat request from the bus shows no dialog when it starts, so one is shown
                // here, and only while the activity is neither finishing nor destroyed.
                if (initBinding()) LoadingDialog.getInstance().show(LoginActivity.this);
                loginType = "wechat";
                // 微信使用 openid 作为唯一标识
                openid = data.get("openid");
                if (openid == null) openid = "";
            }

            // Posts the cleaned-up profile, with the four trailing arguments left empty; both
            // callbacks dismiss the loading dialog first.
            ApiRequests.getInstance().thirdLogin(loginType,
                    openid, nickname, avatarUrl, gender, city, "", "", "", "", new ResultCallback<BaseData<OtherLoginBean>>() {
                        @Override
                        public void onSuccess(BaseData<OtherLoginBean> objectT) {
                            LoadingDialog.getInstance().dismiss();
                            if (objectT != null && objectT.getData() != null) {
                                OtherLoginBean bean = objectT.getData();
                                // Login counts as successful only when both the open id and the
                                // access token are non-empty; a null body, null data or an empty
                                // field falls through to the error toast.
                                if (!TextUtils.isEmpty(bean.getOpen_id()) && !TextUtils.isEmpty(bean.getAccess_token())) {
                                    // Passes the token type, access token, platform and user id on
                                    // to UserManager, then closes this screen and skips the error
                                    // toast.
                                    UserManager.getInstance().onLoginSuccess(LoginActivity.this, bean.getToken_type(), bean.getAccess_token(), loginType, bean.getLogin_user_id());
                                    finish();
                                    return;
                                }
                            }
                            AppToast.showError(LoginActivity.this, "登录失败,请重试");
                        }

                        @Override
                        public void onFailure(int rCode, String message) {
                            LoadingDialog.getInstance().dismiss();
                            AppToast.showError(LoginActivity.this, "登录失败,请重试");
                        }
                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int aid, Throwable t) {
            // Error and cancel both dismiss the dialog that was shown when the request started, so
            // the spinner never stays on screen.
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(LoginActivity.this, "登录失败：" + t.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int aid) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(LoginActivity.this, "登录取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void openPhoneLogin(View view) {
        Intent it = new Intent(this, LoginPhoneActivity.class);
        startActivity(it);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, H5Activity.class);
        // The page URL goes under the "money" extra and the page title under "title".
        intent.putExtra("money", AppConfig.policyUrl);
        intent.putExtra("title", "亨优隐私政策");
        startActivity(intent);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("money", AppConfig.protocolUrl);
        intent.putExtra("title", "亨优用户协议");
        startActivity(intent);
    }

    private void setupQqLogin() {
        binding.loginQq.setOnClickListener(v -> {
            // The agreement checkbox guards each third-party button; while it is unchecked, only
            // the warning is shown.
            if (!binding.loginAgree.isChecked()) {
                AppToast.showWarning(LoginActivity.this, "需先同意亨优用户协议和隐私政策");
            } else {
                trackEvent("Login_qq");
                // Sets isNeedAuthOnGetUserInfo(true) before each request, so getPlatformInfo goes
                // through authorization instead of reading stored user info.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                if (UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    // Shown only after the request has started; authListener's callbacks or the
                    // thirdLogin result dismiss it.
                    LoadingDialog.getInstance().show(this);
                } else {
                    Toast.makeText(LoginActivity.this, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupWeiboLogin() {
        binding.loginWeibo.setOnClickListener(v -> {
            if (!binding.loginAgree.isChecked()) {
                AppToast.showWarning(LoginActivity.this, "需先同意亨优用户协议和隐私政策");
            } else {
                // Weibo is logged under the "Login_blog" event name.
                trackEvent("Login_blog");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                if (UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.SINA)) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                    LoadingDialog.getInstance().show(this);
                } else {
                    Toast.makeText(LoginActivity.this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupWechatLogin() {
        binding.loginWechat.setOnClickListener(v -> {
            if (!binding.loginAgree.isChecked()) {
                AppToast.showWarning(LoginActivity.this, "需先同意亨优用户协议和隐私政策");
            } else {
                trackEvent("Login_wechat");
                // This path does not use authListener, so thirdLogin is not called from this
                // activity for WeChat button logins.
                sendWechatAuth(wxApi);
            }
        });
    }

    private void trackEvent(String eventName) {
        EventTracker.getInstance().onEvent(eventName);
    }

    /**
     * 去绑定手机
     *
     * @param type     类型（微信 qq 新浪微博）
     * @param name     微信名
     * @param iconurl  头像url
     * @param openid   唯一id
     */
    private void goToBindPhone(String type, String name, String iconurl, String openid) {
        Intent it = new Intent(this, BindPhoneActivity.class);
        it.putExtra("type", type);
        it.putExtra("name", name);
        it.putExtra("iconUrl", iconurl);
        it.putExtra("openid", openid);
        startActivity(it);
    }

    private void sendWechatAuth(IWXAPI wxapi) {
        // If WeChat is not installed, a short toast appears and the screen stays open.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("You have not installed the wechat client!");
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the snsapi_userinfo scope; sendReq hands the request to the WeChat app, and
            // this activity then finishes, so it never sees the reply.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public void afterBindingReady() {
        StatusBarHelper.setStatusBar(this, true, false);
        // Must run before any WeChat click, because sendWechatAuth calls isWXAppInstalled on wxApi
        // directly.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        binding.loginBack.setOnClickListener(v -> {
            trackEvent("Login_return");
            finish();
        });
        binding.loginAgreement.setOnClickListener(v -> openUserAgreement());
        binding.loginPrivacy.setOnClickListener(v -> openPrivacyPolicy());
        binding.loginByPhone.setOnClickListener(v -> openPhoneLogin(v));
        setupWechatLogin();
        setupWeiboLogin();
        setupQqLogin();
        // The hint stays visible only while the box is unchecked.
        binding.loginAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.loginAgreeTip.setVisibility(View.INVISIBLE);
                } else {
                    binding.loginAgreeTip.setVisibility(View.VISIBLE);
                }
            }
        });
        // A stored value of zero or less falls back to 88, giving the label "微信登录领88元"; when
        // ChannelAdvertGate is forced on, the amount is left out and the label reads "微信登录".
        int point = UserManager.getInstance().getGiftNewUserPoint();
        if (point <= 0) {
            point = 88;
        }
        String tip = ChannelAdvertGate.isForceEnabled() ? "微信登录" : "微信登录领" + point + "元";
        binding.loginWechatText.setText(tip);
    }

    /**
     * Returns true while the activity is still alive; the WeChat branch of authListener checks it
     * before showing a dialog.
     */
    public boolean initBinding() {
        return !this.isDestroyed() && !this.isFinishing();
    }

    @Override
    public void initData() {
        super.initData();
        Intent it = getIntent();
        String dispatch = it.getStringExtra("action");
        // With the "logout" action the activity opens MainActivity and finishes, but the bus
        // subscription below is still created.
        if ("logout".equals(dispatch)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // 处理总线上发来的第三方登录请求
        loginSubscription = RxBus.getDefault().toObservable(String.class).subscribe(s -> {
            if (s != null) {
                switch (s) {
                    case "weixin_login":
                        trackEvent("Login_wechat");
                        UMShareConfig config = new UMShareConfig();
                        config.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(config);
                        // Unlike the QQ and Weibo branches, this one shows no dialog here;
                        // authListener shows it once the WeChat data arrives.
                        if (UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "qq_login":
                        trackEvent("Login_qq");
                        UMShareConfig configqq = new UMShareConfig();
                        configqq.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(configqq);
                        if (UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.QQ)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                            LoadingDialog.getInstance().show(this);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "weibo_login":
                        trackEvent("Login_blog");
                        UMShareConfig configweibo = new UMShareConfig();
                        configweibo.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(configweibo);
                        if (UMShareAPI.get(LoginActivity.this).isInstall(this, SHARE_MEDIA.SINA)) {
                            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                            LoadingDialog.getInstance().show(this);
                        } else {
                            Toast.makeText(LoginActivity.this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

        });
    }


    @Override
    public LoginViewModel createViewModel() {
        // The ViewModel is scoped to this activity, so it lives only as long as the activity does.
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng SDK, so an authorization that returns through an activity
        // result can reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Checking isDisposed first keeps a repeated dispose from running, and the field is null
        // if initData never ran.
        if (loginSubscription != null && !loginSubscription.isDisposed()) {
            loginSubscription.dispose();
        }
        // Closes any spinner still open, then releases the image cache and the Umeng instance
        // before the base teardown runs.
        LoadingDialog.getInstance().dismiss();
        ImageCacheManager.getInstance().release();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
