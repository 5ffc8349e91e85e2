/*
 * Signs a user in either by phone number plus SMS code, or through a QQ, Weibo or WeChat
 * authorization obtained with the Umeng social SDK. In the phone flow, sendVerifyCode saves the
 * typed number and starts a 60-second resend countdown. The code field's watcher then enables
 * submit once five characters are typed, and loginByPhone posts the number and code. In the social
 * flow, a button click or a string posted on RxBus calls getPlatformInfo, and umAuthListener sends
 * the returned profile to bindThirdAccount, which either logs the user in through UserManager or
 * opens BindPhoneActivity. The RxBus subscription, timer, loading dialog and SDK are released in
 * onDestroy.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.base.BasicActivity;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.OtherLoginBean;
import com.cy.hengyou.bean.VerifyCode;
import com.cy.hengyou.databinding.ActivityLoginPhoneBinding;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.viewmodel.LoginViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.api.AppConfig;
import app.api.ApiRequests;
import app.api.UserManager;
import app.helper.LoadingDialog;
import app.promo.events.EventTracker;
import app.mine.callback.AppLog;
import app.event.StringUtils;
import app.event.AppToast;
import image.cache.ImageCacheManager;
import app.rx.bus.RxBus;
import ui.util.KeyboardUtil;
import lib.statusbar.StatusBarHelper;
import net.callback.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginPhoneActivity extends BasicActivity<ActivityLoginPhoneBinding, LoginViewModel> {

    /**
     * Subscription to String events on RxBus made in initData; it is disposed in onDestroy so the
     * lambda stops holding this activity.
     */
    public Disposable loginSubscription;
    public CodeCountDownTimer countDownTimer;
    /**
     * Number saved when a code is requested, not re-read on each keystroke; the code watcher
     * checks this saved value, so later edits to the phone field do not re-evaluate the submit
     * button.
     */
    public String phoneNumber;
    public String nickName;
    /**
     * Set only in umAuthListener.onComplete to "qq", "weibo" or "wechat"; the phone login also
     * passes it to onLoginSuccess, carrying whatever the last social attempt set, or null if none
     * ran.
     */
    public String loginType;
    public String iconUrl;

    /**
     * Receives the Umeng getPlatformInfo callbacks for all three platforms; results reach it
     * because onActivityResult forwards them to the SDK.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The token defaults to the uid entry and, for WeChat, is replaced by openid below;
            // each missing profile field becomes an empty string, so none of the profile values
            // sent is null.
            String token = "";
            if (null != map.get("uid")) {
                token = map.get("uid");
            }
            nickName = map.get("name");
            if (null == nickName) {
                nickName = "";
            }
            iconUrl = map.get("iconurl");
            if (null == iconUrl) {
                iconUrl = "";
            }
            String gender = map.get("gender");
            if (null == gender) {
                gender = "";
            }
            String city = map.get("city");
            if (null == city) {
                city = "";
            }
            if (SHARE_MEDIA.QQ == share_media) {
                loginType = "qq";
            } else if (SHARE_MEDIA.SINA == share_media) {
                loginType = "weibo";
            } else if (SHARE_MEDIA.WEIXIN == share_media) {
                // WeChat is the one platform whose loading dialog is shown here rather than at the
                // click, and only while the activity is neither finishing nor destroyed.
                if (initBinding()) {
                    LoadingDialog.getInstance().show(LoginPhoneActivity.this);
                }
                loginType = "wechat";
                if (null != map.get("openid")) {
                    token = map.get("openid");
                } else {
                    token = "";
                }
            }
            // The response picks the next step: either a session is stored or the user is sent to
            // bind a phone.
            ApiRequests.getInstance().bindThirdAccount(loginType, token, nickName, iconUrl, gender, city, "", "", "", "", new ResultCallback<BaseData<OtherLoginBean>>() {
                @Override
                public void onSuccess(BaseData<OtherLoginBean> bean) {
                    LoadingDialog.getInstance().dismiss();
                    if (null != bean && null != bean.getData()){
                        OtherLoginBean otherLoginBean = bean.getData();
                        // An open_id with no access_token sends the platform, name, icon and
                        // open_id to BindPhoneActivity; for example open_id "abc" with
                        // access_token "" goes there, while any other combination is treated as a
                        // login with the returned token type and access token.
                        if (!TextUtils.isEmpty(otherLoginBean.getOpen_id()) && TextUtils.isEmpty(otherLoginBean.getAccess_token())) {
                            openBindPhoneActivity(loginType, nickName, iconUrl, bean.getData().getOpen_id());
                        }else {
                            UserManager.getInstance().onLoginSuccess(LoginPhoneActivity.this, bean.getData().getToken_type()
                                    , bean.getData().getAccess_token(), loginType, bean.getData().getLogin_user_id());

                            // Closes this screen once UserManager has been given the session.
                            finish();
                        }
                    }else {
                        AppToast.showMessage(LoginPhoneActivity.this, "登录失败,请重试");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    LoadingDialog.getInstance().dismiss();
                    AppToast.showMessage(LoginPhoneActivity.this, "登录失败,请重试");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LoadingDialog.getInstance().dismiss();
            // The dialog is dismissed first because Weibo and QQ clicks opened it before
            // authorization began; the throwable's message is appended to a fixed prefix.
            Toast.makeText(LoginPhoneActivity.this, "\u767b\u5f55\u5931\u8d25\uff1A" + throwable.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(LoginPhoneActivity.this, "\u767b\u5f55\u53d6\u6d88\u4e86",
                    Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    public boolean initBinding() {
        // True while the activity can still show UI; guards the dialog shown from the asynchronous
        // SDK callback.
        return !(isDestroyed() || isFinishing());
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // An "action" extra of "logout" starts MainActivity and finishes this screen.
        if ("logout".equals(intent.getStringExtra("action"))) {
            Intent intent1 = new Intent(LoginPhoneActivity.this, MainActivity.class);
            startActivity(intent1);
            finish();
        }
        //创建每隔1秒调用一次onTick的一个计时器
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // Lets other code trigger social login by posting "weixin_login", "weibo_login" or
        // "qq_login"; unlike the buttons, these paths do not check the agreement checkbox. Every
        // non-null event, matched or not, clears the image cache first.
        loginSubscription = RxBus.getInstance().observe(String.class).subscribe(event -> {
            if (null != event) {
                ImageCacheManager.getInstance().clearCache();
                switch (event) {
                    case "weixin_login":
                        reportEvent("Login_wechat");
                        // A fresh config asking for authorization before user info is fetched is
                        // applied before each request, the same as in the button handlers.
                        UMShareConfig config = new UMShareConfig();
                        config.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(config);
                        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                        } else {
                            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT)
                                    .show();

                        }
                        break;
                    case "weibo_login":
                        reportEvent("Login_blog");
                        UMShareConfig config1 = new UMShareConfig();
                        config1.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(config1);
                        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                            LoadingDialog.getInstance().show(this);
                        } else {
                            Toast.makeText(this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT)
                                    .show();

                        }
                        break;
                    case "qq_login":
                        reportEvent("Login_qq");
                        UMShareConfig config2 = new UMShareConfig();
                        config2.isNeedAuthOnGetUserInfo(true);
                        UMShareAPI.get(this).setShareConfig(config2);
                        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                            LoadingDialog.getInstance().show(this);
                        } else {
                            Toast.makeText(this, "您的设备未安QQ客户端", Toast.LENGTH_SHORT)
                                    .show();

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void afterBindingReady() {
        StatusBarHelper.setStatusBarMode(this, true, false);
        binding.loginBack.setOnClickListener(v -> {
            reportEvent("Login_return");
            finish();
        });
        binding.loginAgreement.setOnClickListener(v -> {
            // 用户协议
            openUserAgreement();
        });
        binding.loginPrivacy.setOnClickListener(v -> {
            // 隐私政策
            openPrivacyPolicy();
        });
        binding.loginSendCode.setOnClickListener(v -> {
            // 发送验证码
            sendVerifyCode();
        });
        binding.loginSubmit.setOnClickListener(v -> {
            // Submitting requires the agreement checkbox; the button itself is enabled only by the
            // code watcher.
            if (binding.loginAgree.isChecked()) {
                reportEvent("Login_submit");
                login();
            } else {
                AppToast.showToast(LoginPhoneActivity.this, "需先同意示例用户协议和隐私政策");
            }
        });
        initPlaceholder();
        setupPhoneTextWatcher();
        setupWechatLogin();
        setupWeiboLogin();
        setupQqLogin();
    }

    @Override
    public LoginViewModel createViewModel() {
        return ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    private void reportEvent(String event) {
        EventTracker.getInstance().onEvent(event);
    }

    private void initPlaceholder() {
    }

    /**
     * Weibo button: agreement check, event report, fresh config, install check, then
     * getPlatformInfo with the loading dialog shown; the result arrives in umAuthListener.
     */
    private void setupWeiboLogin() {
        binding.loginWeibo.setOnClickListener(v -> {
            if (binding.loginAgree.isChecked()) {
                reportEvent("Login_blog");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginPhoneActivity.this).setShareConfig(config);
                if (UMShareAPI.get(LoginPhoneActivity.this).isInstall(LoginPhoneActivity.this, SHARE_MEDIA.SINA)) {
                    UMShareAPI.get(LoginPhoneActivity.this).getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    LoadingDialog.getInstance().show(this);
                } else {
                    Toast.makeText(LoginPhoneActivity.this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT)
                            .show();

                }
            } else {
                AppToast.showToast(LoginPhoneActivity.this, "需先同意示例用户协议和隐私政策");
            }
        });
    }

    /**
     * QQ button, same sequence as Weibo with SHARE_MEDIA.QQ.
     */
    private void setupQqLogin() {
        binding.loginQq.setOnClickListener(v -> {
            if (binding.loginAgree.isChecked()) {
                reportEvent("Login_qq");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginPhoneActivity.this).setShareConfig(config);
                if (UMShareAPI.get(LoginPhoneActivity.this).isInstall(LoginPhoneActivity.this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(LoginPhoneActivity.this).getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    LoadingDialog.getInstance().show(this);
                } else {
                    Toast.makeText(LoginPhoneActivity.this, "您的设备未安QQ客户端", Toast.LENGTH_SHORT)
                            .show();

                }
            } else {
                AppToast.showToast(LoginPhoneActivity.this, "需先同意示例用户协议和隐私政策");
            }
        });
    }

    /**
     * WeChat button, same sequence but without a dialog here; onComplete shows it instead.
     */
    private void setupWechatLogin() {
        binding.loginWechat.setOnClickListener(v -> {
            if (binding.loginAgree.isChecked()) {
                reportEvent("Login_wechat");
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginPhoneActivity.this).setShareConfig(config);
                if (UMShareAPI.get(LoginPhoneActivity.this).isInstall(LoginPhoneActivity.this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(LoginPhoneActivity.this).getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    Toast.makeText(LoginPhoneActivity.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT)
                            .show();

                }
            } else {
                AppToast.showToast(LoginPhoneActivity.this, "需先同意示例用户协议和隐私政策");
            }
        });
    }

    private void openUserAgreement() {
        Intent intent = new Intent(this, H5Activity.class);
        // The page URL travels under the "money" extra key, with the title under "title".
        intent.putExtra("money", AppConfig.protocolUrl);
        intent.putExtra("title", "示例用户协议");
        startActivity(intent);

    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("money", AppConfig.policyUrl);
        intent.putExtra("title", "示例隐私政策");
        startActivity(intent);

    }

    private void openVerifyPage() {
        // Does nothing unless the saved number passes StringUtils.isPhoneNumber.
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(LoginPhoneActivity.this, VerifyActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        startActivity(intent);

    }

    /**
     * Hands the social profile and open_id to BindPhoneActivity; this activity is not finished, so
     * it stays beneath.
     */
    private void openBindPhoneActivity(String type, String name, String iconUrl, String openid) {
        Intent intent = new Intent(LoginPhoneActivity.this, BindPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("openid", openid);
        startActivity(intent);

    }

    private void sendVerifyCode() {
        phoneNumber = binding.loginPhone.getText().toString(); // the code's watcher enables the login for this number
        // Only a successful response starts the countdown, which disables the button until it
        // finishes; an unsuccessful one shows the server message if there is one, and a null body
        // is ignored.
        ApiRequests.getInstance().sendVerifyCode(binding.loginPhone.getText().toString(), new ResultCallback<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode bean) {
                if (null == bean) {
                    return;
                }
                if (bean.isSuccess()) {
                    if (null != countDownTimer) {
                        countDownTimer.start();
                    }
                } else {
                    if (null != bean.getMessage()) {
                        AppToast.showMessage(LoginPhoneActivity.this, bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errCode + "errCode" + errMsg);
                AppToast.showMessage(LoginPhoneActivity.this, "验证码发送失败,请重试");
            }
        });
    }

    /**
     * Drives the resend button: on each tick it is disabled and relabelled with the remaining
     * seconds, and on finish it is re-enabled with its original label.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    total time
         * @param countDownInterval one interval
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            binding.loginSendCode.setText("发送验证码");
            binding.loginSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long l) {
            binding.loginSendCode.setEnabled(false);
            // Integer division truncates, so 42300 ms left shows 42.
            binding.loginSendCode.setText("重新获取(" + l / 1000L + ")");
        }
    }

    private void setupPhoneTextWatcher() {
        // Watches the code field, not the phone field.
        binding.loginCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly five characters count as a complete code: "12345" with a valid saved
                // number enables submit and hides the keyboard, while four or six characters
                // disable it. With five characters but a missing or invalid saved number, the
                // button keeps its state and the keyboard still hides.
                if (!TextUtils.isEmpty(s) && s.length() == 5) {
                    if (!TextUtils.isEmpty(phoneNumber)){
                        if (StringUtils.isPhoneNumber(phoneNumber)){
                            binding.loginSubmit.setEnabled(true);
                        }
                    }
                    KeyboardUtil.hideKeyboard(LoginPhoneActivity.this);
                } else {
                    binding.loginSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void login() {
        // Reads the phone field again at submit time rather than using the number saved when the
        // code was sent; only emptiness is checked here.
        String userIdNum = binding.loginPhone.getText().toString();
        if (TextUtils.isEmpty(userIdNum)) {
            AppToast.showMessage(this, "请填写用户id");
            return;
        }
        loginByPhone(userIdNum);
    }

    private void loginByPhone(String phoneNumber) {
        // The dialog is dismissed in both callbacks; the code is read from its field at request
        // time.
        LoadingDialog.getInstance().show(this);
        ApiRequests.getInstance().smsLogin(phoneNumber, binding.loginCode.getText().toString(), "", "", new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                LoadingDialog.getInstance().dismiss();
                if (null != loginBean && null != loginBean.getData()) {
                    // Stores the new-user flag, then hands token type, access token, user data,
                    // loginType and user id to UserManager before closing.
                    UserManager.getInstance().setNewUser(loginBean.getData().isIs_new_user());
                    UserManager.getInstance().onLoginSuccess(LoginPhoneActivity.this, loginBean.getData().getToken_type()
                            , loginBean.getData().getAccess_token(), loginBean.getData(), loginType, loginBean.getData().getLogin_user_id());
                    finish();
                } else {
                    AppToast.showMessage(LoginPhoneActivity.this, null != loginBean ? "" + loginBean.getMessage() : "登录失败,请重试");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LoadingDialog.getInstance().dismiss();
                AppToast.showMessage(LoginPhoneActivity.this, "登录失败,请重试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng SDK complete an authorization started by getPlatformInfo and
        // call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Stops RxBus events, then cancels the timer so its callbacks no longer touch binding,
        // then dismisses the shared dialog and releases the image cache and Umeng SDK, all before
        // super.onDestroy.
        if (loginSubscription != null && !loginSubscription.isDisposed()) {
            loginSubscription.dispose();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Nulling makes a late send-code success skip countDownTimer.start().
            countDownTimer = null;
        }
        LoadingDialog.getInstance().dismiss();
        ImageCacheManager.getInstance().release();
        UMShareAPI.get(LoginPhoneActivity.this).release();
        super.onDestroy();

    }
}
