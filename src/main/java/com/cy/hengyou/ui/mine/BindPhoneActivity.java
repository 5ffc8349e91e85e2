/*
 * Screen that links an outside account to a phone number by SMS code; the account's name, avatar
 * URL, open id and type arrive as Intent extras. initData reads the extras and fills the header,
 * and afterBindingReady wires the buttons and two text watchers that enable the send-code and
 * submit buttons as the input becomes valid. Sending a code starts a 60-second countdown on the
 * send button. Submitting, once the agreement box is checked, calls the SMS login with the stored
 * loginType and openId, hands the returned token to UserManager and closes the screen.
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
import com.cy.hengyou.databinding.ActivityBindPhoneBinding;
import com.cy.hengyou.ui.gift.H5Activity;

import app.api.AppConfig;
import app.api.ApiRequests;
import app.api.UserManager;
import app.event.ImageLoader2;
import app.event.StringUtils;
import app.event.AppToast;
import app.helper.LoadingDialog;
import app.mine.callback.AppLog;
import net.callback.ResultCallback;
import ui.util.KeyboardUtil;
import lib.statusbar.StatusBarHelper;

public class BindPhoneActivity extends BasicActivity<ActivityBindPhoneBinding, BaseViewModel> {
    /**
     * Created in initData and started only after a successful code send; onDestroy cancels it and
     * sets it to null.
     */
    public CodeCountdownTimer countdownTimer;
    public String userName;
    public String iconUrl;
    public String loginType;
    public String openId;
    /**
     * Set by the phone watcher to the last valid number typed, or to "" otherwise; login reads the
     * text field directly instead.
     */
    public String phoneNumber;

    /**
     * Drives the send button: it is disabled and shows a seconds label while running, then is
     * re-enabled with its first label at the end. It is an inner class so it can reach binding.
     */
    public class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            binding.loginSendCode.setText("发送验证码");
            binding.loginSendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            binding.loginSendCode.setEnabled(false);
            // Integer division drops the fraction, so 59400 ms left shows as 59.
            binding.loginSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        super.initData();
        userName = getIntent().getStringExtra("name");
        binding.bindName.setText(userName);
        openId = getIntent().getStringExtra("openid");
        loginType = getIntent().getStringExtra("type");
        // 60 000 ms in total at 1 000 ms steps, so the label counts down from about 59 before
        // onFinish resets it.
        countdownTimer = new CodeCountdownTimer(1000 * 60, 1000);

        String type = getIntent().getStringExtra("type");
        String name;
        // Any other type, including a missing extra, gets the third label.
        if ("wechat".equals(type)) {
            name = "微信";
        } else if ("qq".equals(type)) {
            name = "qq";
        } else {
            name = "微博";
        }
        binding.bindTips.setText(String.format(getResources().getString(R.string.bind_phone_tips), name));

        iconUrl = getIntent().getStringExtra("iconUrl");
        ImageLoader2.loadImage(this, iconUrl, binding.bindAvatar);
    }

    @Override
    public void afterBindingReady() {
        StatusBarHelper.setStatusBarMode(this, true, false);
        binding.loginBack.setOnClickListener(v -> finish());
        binding.loginAgreement.setOnClickListener(v -> openUserAgreement());
        binding.loginPrivacy.setOnClickListener(v -> openPrivacyPolicy());
        // initBinding sends the SMS code for whatever number is in the phone field at the moment
        // of the click.
        binding.loginSendCode.setOnClickListener(v -> initBinding());
        // The agreement checkbox gates submission; only when it is checked does login check the
        // fields.
        binding.loginSubmit.setOnClickListener(v -> {
            if(binding.loginAgree.isChecked())
                login();
            else
                AppToast.showWarning(this, "需先同意乐途用户协议和隐私政策");
        });
        addPhoneTextWatcher();
        addCodeTextWatcher();
    }

    @Override
    public BaseViewModel createViewModel() {
        BaseViewModel viewModel = ViewModelProviders.of(this).get(BaseViewModel.class);
        return viewModel;
    }

    /**
     * The countdown starts only on a reply flagged as success, so a failed send leaves the button
     * clickable. A null reply is ignored with no message, a reply that is not a success shows its
     * message if it has one, and a request failure is logged and shown as a generic toast.
     */
    private void initBinding() {
        ApiRequests.getInstance().sendVerifyCode(binding.loginPhone.getText().toString(), new ResultCallback<VerifyCode>() {

            @Override
            public void onSuccess(VerifyCode bean) {
                if (bean == null) {
                    return;
                }
                if (bean.isSuccess()) {
                    if (countdownTimer != null)
                        countdownTimer.start();
                } else {
                    if (bean.getMessage() != null) {
                        AppToast.showMessage(BindPhoneActivity.this, bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AppLog.info(errCode + "errCode" + errMsg);
                AppToast.showMessage(BindPhoneActivity.this, "验证码发送失败,请重试");
            }
        });
    }

    /**
     * Checks only that both fields are non-empty. Number format and code length are left to the
     * watchers that enable the submit button.
     */
    private void login() {
        String phoneNumber = binding.loginPhone.getText().toString();
        String code = binding.loginCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            AppToast.showMessage(this, "请填写正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            AppToast.showMessage(this, "请填写正确的验证码");
            return;
        }
        bindPhone(phoneNumber, code);
    }

    /**
     * 打开验证码
     */
    private void openVerifyActivity() {
        // Does nothing unless phoneNumber, the field kept by the phone watcher, passes the phone
        // check. It passes the number, name and avatar URL on.
        if (StringUtils.isPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(BindPhoneActivity.this, VerifyActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("name", userName);
            intent.putExtra("iconUrl", iconUrl);
            startActivity(intent);
        }
    }

    private void openPrivacyPolicy() {
        // The page URL goes under the "money" extra key; the privacy and agreement pages open the
        // same screen with a different URL and title.
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("money",  AppConfig.policyUrl);
        intent.putExtra("title", "乐途隐私政策");
        startActivity(intent);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("money",  AppConfig.protocolUrl);
        intent.putExtra("title", "乐途用户协议");
        startActivity(intent);
    }

    private void addPhoneTextWatcher() {
        binding.loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A valid number enables sending, stores the number and hides the keyboard. Submit
                // is also enabled here if the code already has exactly 5 characters, for example
                // when the last phone digit is typed after "12345" was entered. Any other text
                // disables sending and clears phoneNumber, but leaves submit as it was.
                if (!TextUtils.isEmpty(s) && StringUtils.isPhoneNumber(s.toString())) {
                    binding.loginSendCode.setEnabled(true);
                    phoneNumber = s.toString();
                    String authCode = binding.loginCode.getText().toString();
                    if (!TextUtils.isEmpty(authCode) && authCode.length() == 5) {
                        binding.loginSubmit.setEnabled(true);
                    }
                    KeyboardUtil.hideKeyboard(BindPhoneActivity.this);
                } else {
                    binding.loginSendCode.setEnabled(false);
                    phoneNumber = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void addCodeTextWatcher() {
        binding.loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 5 characters enables submit and hides the keyboard; any other length,
                // including 6, disables it.
                if (!TextUtils.isEmpty(s) && s.length() == 5) {
                    binding.loginSubmit.setEnabled(true);

                    if (!TextUtils.isEmpty(phoneNumber) && StringUtils.isPhoneNumber(phoneNumber)) {
                        binding.loginSubmit.setEnabled(true);
                    }

                    KeyboardUtil.hideKeyboard(BindPhoneActivity.this);
                } else {
                    binding.loginSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both callbacks dismiss the loading dialog first. The loginType and openId from the Intent
     * are sent along with the number and code.
     */
    private void bindPhone(String mobile, String code) {
        LoadingDialog.getInstance().show(this);
        ApiRequests.getInstance().smsLogin(mobile, code, loginType, openId, new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean date) {
                LoadingDialog.getInstance().dismiss();
                if (date == null || date.getData() == null) {
                    // A null reply gets a generic toast. A reply without data shows its own
                    // message, and the + "" turns a null message into the text "null".
                    AppToast.showMessage(BindPhoneActivity.this, date == null ? "登录失败,请重试" : date.getMessage() + "");
                    return;
                }

                // Stores the new-user flag, then passes the token type, access token, data object
                // and user id to UserManager before closing the screen.
                UserManager.getInstance().setNewUser(date.getData().isIs_new_user());
                UserManager.getInstance().onLoginSuccess(BindPhoneActivity.this, date.getData().getToken_type(), date.getData().getAccess_token(), date.getData(), "ZH" , date.getData().getLogin_user_id());
                finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LoadingDialog.getInstance().dismiss();
                AppToast.showMessage(BindPhoneActivity.this, "登录失败,请重试");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to the binding after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getVariableId() {
        return 1;
    }
}
