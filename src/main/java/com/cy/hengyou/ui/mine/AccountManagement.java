/*
 * Shows which sign-in methods (phone, WeChat, QQ, Weibo) are bound to the account and lets the
 * user bind an unbound third-party account. Each resume refetches the profile through the view
 * model. When it arrives with a true status, showBindStatus fills each row and gives every unbound
 * third-party row a click handler. A click runs UMShareAPI.getPlatformInfo with authListener,
 * whose onComplete sends the returned profile fields to bindThirdAccount; a successful bind
 * refetches the profile so the rows redraw. The shared LoadingDialog singleton is shown while
 * authorizing or binding and is dismissed on each outcome and in onDestroy.
 */
package com.cy.hengyou.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.cy.hengyou.R;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.Me;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.api.ApiRequests;
import app.helper.LoadingDialog;
import app.event.AppToast;

import net.callback.ResultCallback;

import java.util.Map;

public class AccountManagement extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView, phoneText, qqText, wxText, sinaText;
    public LinearLayout phoneLayout, wxLayout, qqLayout, sinaLayout;
    public MineFragmVM viewModel;
    /**
     * Holds the platform tag ("qq", "weibo" or "wechat") that onComplete sets and sends as
     * bindThirdAccount's first argument. A platform other than these three reuses the last tag, or
     * "" at first.
     */
    public String pendingOpenId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_accountmanagement;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        // The view model is scoped to this activity, and the observer is registered once here;
        // each later fetchMe result reaches it.
        viewModel = ViewModelProviders.of(this).get(MineFragmVM.class);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tv_title);
        phoneLayout = findViewById(R.id.llPhone);
        wxLayout = findViewById(R.id.llWx);
        qqLayout = findViewById(R.id.llQq);
        sinaLayout = findViewById(R.id.llSina);
        phoneText = findViewById(R.id.tvPhone);
        qqText = findViewById(R.id.tvQq);
        wxText = findViewById(R.id.tvWx);
        sinaText = findViewById(R.id.tvSina);
        setupToolbar(toolbar, true, "");
        titleView.setText("账号管理");
        // A null profile or a false status is ignored, so the rows keep their previous state.
        viewModel.getMeData().observe(this, meInfo -> {
            if (meInfo != null) {
                if (meInfo.isStatus()) {
                    showBindStatus(meInfo);
                }
            }
        });

    }

    /**
     * Showing a dialog on a finishing or destroyed activity fails, so the WeChat path checks this
     * first.
     */
    public boolean isActivityAlive() {
        return !isDestroyed() && !isFinishing();
    }

    public UMAuthListener authListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Missing keys become "", so the bind request never receives null for these fields.
            String openId = data.get("uid") == null ? "" : data.get("uid"),
                    nickName = data.get("name") == null ? "" : data.get("name"),
                    headUrl = data.get("iconurl") == null ? "" : data.get("iconurl"),
                    sex = data.get("gender") == null ? "" : data.get("gender"),
                    address = data.get("city") == null ? "" : data.get("city");

            if (SHARE_MEDIA.QQ == platform) {
                pendingOpenId = "qq";
            } else if (SHARE_MEDIA.SINA == platform) {
                pendingOpenId = "weibo";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                if (isActivityAlive()) {
                    LoadingDialog.getInstance().show(AccountManagement.this);
                }
                pendingOpenId = "wechat";
                // For WeChat the open id is read from the "openid" key instead of "uid".
                openId = data.get("openid") == null ? "" : data.get("openid");
            }
            // The callback runs after the network call. On a successful bind, fetchMe reloads the
            // profile, and the observer set up in initView then redraws the rows.
            ApiRequests.getInstance().bindThirdAccount(
                    pendingOpenId, openId, nickName, headUrl, sex, address, "", "", "", "", new ResultCallback<BindWX>() {
                        @Override
                        public void onSuccess(BindWX bindWX) {
                            LoadingDialog.getInstance().dismiss();
                            // A null response only dismisses the dialog and shows no toast.
                            if (bindWX != null) {
                                if (bindWX.isStatus()) {
                                    viewModel.fetchMe();
                                    AppToast.show(AccountManagement.this, bindWX.getData() + "");
                                } else {
                                    AppToast.show(AccountManagement.this, bindWX.getMessage() + "");
                                }
                            }

                        }

                        @Override
                        public void onFailure(int status, String message) {
                            LoadingDialog.getInstance().dismiss();
                            AppToast.showError(AccountManagement.this, "绑定失败,请重试");
                        }
                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(AccountManagement.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(AccountManagement.this, "绑定取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so it can pass the platform's authorization reply on
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before teardown so that it does not outlive this activity;
        // UMShareAPI then releases what it holds for this activity.
        LoadingDialog.getInstance().dismiss();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the bind rows each time the screen comes back into
        // view.
        viewModel.fetchMe();
    }

    public void showBindStatus(Me meInfo) {
        // Assumes getData is non-null, which the observer expects when the status is true.
        Me.DataBean data = meInfo.getData();

        // The phone row only shows status: a bound number is shown in white and the text view is
        // disabled; otherwise the row shows "未绑定" in the col_fffb5054 colour, and no click handler
        // is attached here.
        if (!TextUtils.isEmpty(data.getLogin_user_mobile())) {
            phoneText.setEnabled(false);
            phoneText.setTextColor(this.getResources().getColor(R.color.white));
            phoneText.setText(data.getLogin_user_mobile());
        } else {
            phoneText.setTextColor(this.getResources().getColor(R.color.col_fffb5054));
            phoneText.setText("未绑定");
        }

        // A bound row is disabled and shows the nickname; an unbound row gets a click listener,
        // which replaces any earlier one when this method runs again.
        if (data.isIs_bind_wechat()) {
            wxLayout.setEnabled(false);
            wxText.setTextColor(this.getResources().getColor(R.color.white));
            wxText.setText(data.getWechat_nick_name());
        } else {
            wxText.setTextColor(this.getResources().getColor(R.color.col_fffb5054));
            wxText.setText("未绑定");
            wxLayout.setOnClickListener(v -> {
                UMShareConfig qqConfig = new UMShareConfig();
                // Tells UMShareAPI to run authorization whenever user info is requested.
                qqConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(qqConfig);
                // Authorization needs the platform's client app, so a missing app gives a toast
                // and no request.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(this).getPlatformInfo(AccountManagement.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (data.isIs_bind_qq()) {
            qqLayout.setEnabled(false);
            qqText.setTextColor(this.getResources().getColor(R.color.white));
            qqText.setText(data.getQq_nick_name());
        } else {
            qqText.setTextColor(this.getResources().getColor(R.color.col_fffb5054));
            qqText.setText("未绑定");
            qqLayout.setOnClickListener(v -> {
                UMShareConfig qqConfig = new UMShareConfig();
                qqConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(qqConfig);
                // For QQ the dialog is shown before the install check and dismissed in the else
                // branch when QQ is absent.
                LoadingDialog.getInstance().show(AccountManagement.this);
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this).getPlatformInfo(AccountManagement.this, SHARE_MEDIA.QQ, authListener);

                } else {
                    LoadingDialog.getInstance().dismiss();
                    Toast.makeText(this, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (data.isIs_bind_weibo()) {
            sinaLayout.setEnabled(false);
            sinaText.setTextColor(this.getResources().getColor(R.color.white));
            sinaText.setText(data.getWeibo_nick_name());
        } else {
            sinaText.setTextColor(this.getResources().getColor(R.color.col_fffb5054));
            sinaText.setText("未绑定");
            sinaLayout.setOnClickListener(v -> {
                UMShareConfig weiboConfig = new UMShareConfig();
                weiboConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(weiboConfig);
                // Both branches dismiss the dialog before returning, so no loading dialog stays up
                // while Weibo authorization runs.
                LoadingDialog.getInstance().show(AccountManagement.this);
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    LoadingDialog.getInstance().dismiss();
                    UMShareAPI.get(this).getPlatformInfo(AccountManagement.this, SHARE_MEDIA.SINA, authListener);
                } else {
                    Toast.makeText(this, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                    LoadingDialog.getInstance().dismiss();
                }
            });
        }
    }
}
