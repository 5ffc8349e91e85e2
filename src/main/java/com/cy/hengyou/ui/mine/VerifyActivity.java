/*
 * Runs the SMS-code login step for a phone number passed in by the caller. initData reads the
 * number, an openid and a login type from the intent and, when the number is valid, requests a
 * code at once; a successful send starts a 60-second countdown that keeps the resend control
 * unclickable. The login button is enabled only while the code field holds exactly five
 * characters, and pressing it posts phone, code, type and openid. A good response is handed to
 * UserManager and the screen closes, while onDestroy cancels the countdown and dismisses the
 * shared loading dialog.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelProviders;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseViewModel;
import com.cy.hengyou.base.BasicActivity;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.VerifyCode;
import com.cy.hengyou.databinding.ActivityVerifyBinding;
import com.cy.hengyou.ui.gift.H5Activity;

import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.UserManager;
import app.helper.LoadingDialog;
import app.mine.callback.AppLog;
import app.event.StringUtils;
import app.event.AppToast;
import net.callback.ResultCallback;
import ui.util.KeyboardUtil;

public class VerifyActivity extends BasicActivity<ActivityVerifyBinding, BaseViewModel> {

    public String phoneNumber;
    /**
     * Created in initData and set to null in onDestroy, so the send callback checks it before
     * starting.
     */
    public CodeCountDownTimer codeTimer;
    public String openid;
    public String loginType;

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }


    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(BaseViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        openid = getIntent().getStringExtra("openid");
        loginType=getIntent().getStringExtra("type");
        // 60000 ms in total with 1000 ms ticks; onTick divides the remaining milliseconds by 1000
        // with integer division, so 59400 ms left shows as 59 seconds.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // With an invalid number only an error toast is shown; no hint text is set and no code is
        // requested from here.
        if (StringUtils.isValidPhone(phoneNumber)) {
            binding.phoneHintView.setText(String.format(getResources().getString(R.string.send_code), phoneNumber + ""));
            initBinding();

            KeyboardUtil.hideKeyboard(this);
        } else
            AppToast.showError(this, "手机号有误");
    }

    @Override
    public void afterBindingReady() {
        binding.backView.setOnClickListener(v -> finish());
        binding.agreementView.setOnClickListener(v -> openUserAgreement());
        binding.privacyView.setOnClickListener(v -> openPrivacyPolicy());
        // Resending reuses the same request as the first send, and a successful reply restarts the
        // countdown.
        binding.resendCodeView.setOnClickListener(v -> initBinding());
        binding.loginButton.setOnClickListener(v -> login());

        addInputWatcher();
    }

    private void initBinding() {
        // A null reply is ignored, a failed send toasts the server message when one is present,
        // and a network error is only logged, leaving the resend control unchanged.
        ApiRequests.getInstance().sendVerifyCode(phoneNumber, new ResultCallback<VerifyCode>() {
            @Override
            public void onSuccess(VerifyCode data) {
                if (data == null)
                    return;
                if (data.isSuccess()) {
                    if (codeTimer != null)
                        codeTimer.start();
                } else {
                    if (data.getMessage() != null)
                        AppToast.showToast(VerifyActivity.this, data.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                AppLog.info(code + "errCode" + message);
            }
        });
    }

    private void login() {

        // Only emptiness is checked here; the five-character rule is applied through the button's
        // enabled state in the text watcher.
        String code = binding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            AppToast.showToast(this, "请填写正确的验证码");
            return;
        }
        requestLogin(code);

    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, H5Activity.class);
        // The page URL is passed under the "money" extra key, alongside a "title" extra.
        intent.putExtra("money", AppConfig.policyUrl);
        intent.putExtra("title", "星禾隐私政策");
        startActivity(intent);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("money", AppConfig.protocolUrl);
        intent.putExtra("title", "星禾用户协议");
        startActivity(intent);
    }

    private void addInputWatcher() {
        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly five characters enable login and hide the keyboard; four or six
                // characters, or an empty field, disable it again.
                if (!TextUtils.isEmpty(s) && s.length() == 5) {
                    binding.loginButton.setEnabled(true);
                    KeyboardUtil.hideKeyboard(VerifyActivity.this);
                } else {
                    binding.loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestLogin(String code) {

        // The shared loading dialog is dismissed in both callbacks and again in onDestroy, in case
        // the screen is closed while the request is still pending.
        LoadingDialog.getInstance().show(this);
        ApiRequests.getInstance().smsLogin(phoneNumber, code,loginType,openid,new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                LoadingDialog.getInstance().dismiss();
                // Success needs both the reply and its inner user data; a reply without data
                // toasts its message, and a null reply toasts a generic retry text.
                if (data != null && data.getData() != null) {

                    // The new-user flag is stored before onLoginSuccess receives the token type,
                    // access token, user data, the fixed "ZH" value and the user id.
                    UserManager.getInstance().setNewUser(data.getData().isIs_new_user());
                    UserManager.getInstance().onLoginSuccess(VerifyActivity.this, data.getData().getToken_type(), data.getData().getAccess_token(), data.getData(), "ZH", data.getData().getLogin_user_id());
                    finish();
                } else {
                    AppToast.showToast(VerifyActivity.this, data != null ? data.getMessage() + "" : "登录失败,请重试");
                }
            }

            @Override
            public void onError(int code, String error) {
                LoadingDialog.getInstance().dismiss();
                AppToast.showToast(VerifyActivity.this, "登录失败,请重试");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.getInstance().dismiss();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * Drives the resend control: every tick makes it unclickable and shows the remaining seconds,
     * and finishing restores the plain label and clickability.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            binding.resendCodeView.setText("重新获取");
            binding.resendCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            binding.resendCodeView.setClickable(false);
            binding.resendCodeView.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
        }
    }

}
