/*
 * Hosts a web page in a WebView and exposes two JavaScript objects to it: this activity as
 * "android" and ShareBridge as "wx". Through them the page reads device and account values, asks
 * for popups, rewarded adverts, shares, third-party account binding and navigation. The page's
 * calls arrive on a WebView background thread, so most handlers post to the UI thread before
 * touching views. They report back by building a "javascript:name(args)" call in
 * evaluateJsFunction. Flags set before leaving the screen (notifyPending, gamePending,
 * withdrawRefreshPending, rotorPending) are consumed in onResume, and pendingBindTarget with
 * withdrawTipJson lets a withdraw tip blocked by a missing WeChat binding be shown again once
 * binding succeeds.
 */
package com.cy.hengyou.ui.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ActivityUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.ActiveConfig;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.CoralDownloadBean;
import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.bean.InviteJson;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.ShareBean;
import com.cy.hengyou.bean.SuperDoubleCond;
import com.cy.hengyou.bean.WithdrawJson;
import com.cy.hengyou.bean.CashTaskTip;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.MineH5Activity;
import com.cy.hengyou.ui.popup.ActivityRulesPopup;
import com.cy.hengyou.ui.popup.BillFailPopup;
import com.cy.hengyou.ui.popup.BillFailNoticePopup;
import com.cy.hengyou.ui.popup.BillSuccessNewPopup;
import com.cy.hengyou.ui.popup.BillSuccessPopup;
import com.cy.hengyou.ui.popup.CommonPopup;
import com.cy.hengyou.ui.popup.IncomeExplainPopup;
import com.cy.hengyou.ui.popup.InviteFailPopup;
import com.cy.hengyou.ui.popup.InviteTipPopup;
import com.cy.hengyou.ui.popup.LackBalancePopup;
import com.cy.hengyou.ui.popup.PromoteActivePopup;
import com.cy.hengyou.ui.popup.RulesPopup;
import com.cy.hengyou.ui.popup.WithdrawBindPopup;
import com.cy.hengyou.ui.popup.WithdrawConfirmPopup;
import com.cy.hengyou.ui.popup.WithdrawTip1Popup;
import com.cy.hengyou.ui.popup.WithdrawTip4Popup;
import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.github.dfqin.grantor.PermissionsUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.tencent.bugly.beta.Beta;
import com.tz.sdk.core.ui.ADContainer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.ads.AdErrorCallback;
import app.ads.InterstitialManager;
import app.ads.NativeAdCallback;
import app.ads.PatchAdManager;
import app.ads.RewardAdManager;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.helper.LoadingDialog;
import app.promo.AppConfigManager;
import app.promo.CalendarReminder;
import app.promo.GameAdHelper;
import app.promo.MokuManager;
import app.promo.events.EventTracker;
import app.rx.bus.RxBus;
import app.main.common.ui.gift.BillFailCallback;
import app.main.common.ui.gift.BillFailListener;
import app.main.common.ui.gift.BillSuccessCallback;
import app.main.common.ui.gift.BillSuccessListener;
import app.h5.popup.CommonPopupCallback;
import app.main.common.ui.gift.CommonPopupListener;
import app.h5.popup.H5TaskCallback;
import app.main.common.ui.gift.IncomeExplainCallback;
import app.main.common.ui.gift.InviteFailCallback;
import app.main.common.ui.gift.InviteTipCallback;
import app.main.common.ui.gift.InviteTipListener;
import app.main.common.ui.gift.LackBalanceCallback;
import app.main.common.ui.gift.LackBalanceListener;
import app.main.common.ui.gift.PromoteActiveCallback;
import app.main.common.ui.gift.RewardAdCallback;
import app.main.common.ui.gift.ShareQqPermissionCallback;
import app.main.common.ui.gift.ShareQzonePermissionCallback;
import app.h5.popup.WithdrawPopupCallback;
import app.main.common.ui.gift.WithdrawTip1Callback;
import app.main.common.ui.gift.WithdrawTip1Listener;
import app.main.common.ui.gift.WithdrawTip4Callback;
import app.main.common.ui.gift.WithdrawTip4Listener;
import app.mine.callback.AppLog;
import app.popup.redenvelope.PopupListener;
import app.main.common.ui.popup.RedEnvelopePopup;
import app.event.DeviceHelper;
import app.event.EventHolder;
import app.event.EventMessage;
import app.event.JsonUtils;
import app.event.NotchUtils;
import app.event.NotifySettings;
import app.event.AppToast;
import app.event.VipUtils;
import app.core.link.LinkOpener;
import net.callback.ResultCallback;
import lib.statusbar.StatusBarHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity {
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer for it makes the page rerun
     * routineWithdrawCallEvent.
     */
    public static final int REQUEST_WITHDRAW_CODE = 21;
    /**
     * Request code used by toBindCard; when that page returns RESULT_OK this screen finishes as
     * well.
     */
    public static final int REQUEST_BIND_CARD_CODE = 5;
    /**
     * Targets handed to ensureWechatBound. After a successful WeChat bind, authListener compares
     * pendingBindTarget only with the withdraw key to decide whether the saved withdraw tip is
     * shown again.
     */
    public static final String BIND_TYPE_BALANCE_KEY = "bind_type_balance";
    public static final String BIND_TYPE_WITHDRAW_KEY = "bind_type_withdraw";
    /**
     * Shown in the toolbar and also compared against fixed title strings in initView and
     * showWalletCoralAd to pick the right-hand action and whether the wallet advert loads.
     */
    public String title;
    // Debounces repeated popup requests coming from the page.
    public boolean popupBusy;
    public WebView webView;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView rightView;
    public RelativeLayout headerLayout;
    public Disposable subscription;
    /**
     * Page address taken from the "money" extra; initView prefixes the API address when it does
     * not start with "http". isTrustedUrl also uses its host, and showSuperDoubleIfNeeded checks
     * its path text.
     */
    public String url;
    public Intent intent;
    public String pendingWebUrl;
    public FrameLayout adContainer;
    public BDAdvanceFloatIconAd floatIconAd;
    /**
     * Platform code sent as the first argument of bindThirdAccount; authListener sets it per
     * platform just before the request, and it starts out empty.
     */
    public String bindCode;
    /**
     * Key echoed as the first argument of the page's taskResult after a successful bind, for
     * example "BIND_QQ".
     */
    public String taskResultKey;
    /**
     * Each of these four flags is set just before leaving for another screen; onResume sends the
     * matching page callback once and clears the flag.
     */
    public boolean notifyPending;
    public boolean gamePending;
    public boolean withdrawRefreshPending;
    public boolean rotorPending;
    /**
     * Task name of the latest rewarded advert request, echoed back by notifyRewardedAdvertResult.
     * A second request made before the first result arrives overwrites it, so both results report
     * the newer name.
     */
    public String taskType;
    /**
     * Set only when the intent carries "is_guide"; otherwise it keeps the false given in the
     * constructor.
     */
    public boolean guideMode;
    public UMAuthListener authListener;
    /**
     * Raw JSON of the last withdraw tip request, kept so authListener can pass it to
     * PopViewWithdrawEvent again after binding; the bind error path clears it.
     */
    public String withdrawTipJson;
    public String pendingBindTarget;
    public UMShareListener shareListener;
    // Debounces repeated rewarded advert requests.
    public boolean rewardBusy;

    /**
     * Gives the string fields empty starting values so equals and isEmpty checks never meet null.
     * It also builds the two UMeng listeners as anonymous classes bound to this activity.
     */
    public H5Activity() {
        this.bindCode = "";
        this.taskResultKey = "";
        this.notifyPending = false;
        this.gamePending = false;
        this.withdrawRefreshPending = false;
        this.rotorPending = false;
        this.taskType = "TASK";
        this.guideMode = false;
        // Receives third-party authorization results. On completion it collects the profile, picks
        // the bind code for the platform and posts everything to the bind API.
        this.authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Every profile value read from the map falls back to "" when the key is absent,
                // so none of the values sent to bindThirdAccount is null.
                String openId = map.get("uid");
                if (openId == null) {
                    openId = "";
                }
                String name;
                if (map.get("name") == null) {
                    name = "";
                }
                else {
                    name = map.get("name");
                }
                String iconUrl = map.get("iconurl");
                String avatar;
                if (iconUrl == null) {
                    avatar = "";
                }
                else {
                    avatar = iconUrl;
                }
                String gender = map.get("gender");
                String sex;
                if (gender == null) {
                    sex = "";
                }
                else {
                    sex = gender;
                }
                String cityName = map.get("city");
                String city;
                if (cityName == null) {
                    city = "";
                }
                else {
                    city = cityName;
                }
                // The platform chooses bindCode and the taskResult key; QQ gives "qq" and
                // "BIND_QQ", SINA "weibo" and "BIND_WEIBO". Any other platform leaves the previous
                // values in place.
                if (SHARE_MEDIA.QQ == share_media) {
                    H5Activity.setBindCode(H5Activity.this, "qq");
                    H5Activity.setTaskResultKey(H5Activity.this, "BIND_QQ");
                }
                else if (SHARE_MEDIA.SINA == share_media) {
                    H5Activity.setBindCode(H5Activity.this, "weibo");
                    H5Activity.setTaskResultKey(H5Activity.this, "BIND_WEIBO");
                }
                else if (SHARE_MEDIA.WEIXIN == share_media) {
                    // Only the WeChat path shows the loading dialog, and only while the activity
                    // is alive. Every later path, whether success, error or cancel, dismisses it.
                    if (H5Activity.this.isActivityAlive()) {
                        LoadingDialog.getInstance().show(H5Activity.this);
                    }
                    H5Activity.setBindCode(H5Activity.this, "wechat");
                    H5Activity.setTaskResultKey(H5Activity.this, "BIND_WECHAT");
                    // For WeChat the identifier comes from "openid" and replaces the "uid" value
                    // read above; an absent key gives "".
                    final String wechatOpenId = map.get("openid");
                    if (wechatOpenId == null) {
                        openId = "";
                    }
                    else {
                        openId = wechatOpenId;
                    }
                }
                // Copied to a final local so the nested callback can store it as the WeChat name
                // after a successful bind.
                final String nickname = name;
                // The four trailing empty strings fill the remaining parameters of the bind call;
                // the callback runs when the request finishes.
                ApiRequests.getInstance().bindThirdAccount(H5Activity.getBindCode(H5Activity.this), openId, name, avatar, sex, city, "",
                        "", "", "", new ResultCallback<BindWX>() {
                    @Override
                    public void onSuccess(final BindWX bindWX) {
                        LoadingDialog.getInstance().dismiss();
                        // A null body does nothing beyond dismissing the dialog, and the page is
                        // not told.
                        if (bindWX != null) {
                            if (bindWX.isStatus()) {
                                AppToast.showMessage(H5Activity.this, "" + bindWX.getData());
                                // After a WeChat bind the app-wide flag is set so
                                // ensureWechatBound passes from now on. If the bind came from the
                                // withdraw tip popup and a tip was saved, the tip runs again with
                                // the same JSON; pendingBindTarget is cleared first so it replays
                                // only once.
                                if (SHARE_MEDIA.WEIXIN == share_media) {
                                    ShuaApplication.wechatBound = true;
                                    UserManager.getInstance().setWebchatName(nickname);
                                    if (BIND_TYPE_WITHDRAW_KEY.equals(pendingBindTarget) && !TextUtils.isEmpty(withdrawTipJson)) {
                                        pendingBindTarget = "";
                                        PopViewWithdrawEvent(withdrawTipJson);
                                    }
                                }
                                // Each successful bind, on any platform, reports taskResult(key,
                                // "true") to the page.
                                callJsFunction(H5Activity.this, "taskResult", null, new String[]{taskResultKey, "true"});
                            }
                            else {
                                // A refused bind only shows the server message; the page gets no
                                // taskResult call.
                                AppToast.showMessage(H5Activity.this, "" + bindWX.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // On a request error the saved withdraw context is dropped, so a later
                        // unrelated bind cannot replay a stale tip.
                        LoadingDialog.getInstance().dismiss();
                        AppToast.showError(H5Activity.this, "\u7ed1\u5b9a\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                        pendingBindTarget = "";
                        withdrawTipJson = "";
                    }
                });
            }

            @Override
            public void onError(final SHARE_MEDIA share_media, final int i, final Throwable t) {
                // Authorization failed before any bind request; the dialog is dismissed and the
                // error text is shown.
                LoadingDialog.getInstance().dismiss();
                Toast.makeText(H5Activity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(final SHARE_MEDIA share_media, final int i) {
                LoadingDialog.getInstance().dismiss();
                Toast.makeText(H5Activity.this, "\u7ed1\u5b9a\u53d6\u6d88\u4e86", Toast.LENGTH_LONG).show();
            }
        };
        this.withdrawTipJson = "";
        this.pendingBindTarget = "";
        // Reports share outcomes with toasts only. For the long list of excluded platforms,
        // neither a result nor an error produces a toast.
        this.shareListener = new UMShareListener() {
            @Override
            public void onStart(final SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(final SHARE_MEDIA share_media) {
                // The favorite target is recognized by its enum name string rather than by a
                // constant comparison.
                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(H5Activity.this, "\u6536\u85cf\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                }
                else if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS && share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(H5Activity.this, "\u5206\u4eab\u6210\u529f\u5566", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(final SHARE_MEDIA share_media, final Throwable t) {
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS && share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(H5Activity.this, "\u5206\u4eab\u5931\u8d25\u5566", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(final SHARE_MEDIA share_media) {
            }
        };
    }

    /**
     * Second JavaScript object, registered as "wx". Its share methods pass the page's JSON to
     * shareToPlatform, and the QQ and QZone paths first make sure storage write permission is
     * held.
     */
    public class ShareBridge
    {
        public ShareBridge() {
        }

        private void copyToClipboard(final Context context, final String text) {
            ((ClipboardManager)context.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        }

        @JavascriptInterface
        public void shareToQQ(final String shareJson) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When permission is already held the share starts at once. Otherwise
                    // ShareQqPermissionCallback receives the JSON and this bridge so it can carry
                    // on after the permission request.
                    if (PermissionsUtil.hasPermission(H5Activity.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" })) {
                        H5Activity.this.shareToPlatform(SHARE_MEDIA.QQ, shareJson);
                        return;
                    }
                    PermissionsUtil.requestPermission(H5Activity.this, new ShareQqPermissionCallback(ShareBridge.this, shareJson), new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" });
                }
            });
        }

        @JavascriptInterface
        public void shareToQZONE(final String shareJson) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same permission gate as shareToQQ, continuing through
                    // ShareQzonePermissionCallback.
                    if (PermissionsUtil.hasPermission(H5Activity.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" })) {
                        H5Activity.this.shareToPlatform(SHARE_MEDIA.QZONE, shareJson);
                        return;
                    }
                    PermissionsUtil.requestPermission(H5Activity.this, new ShareQzonePermissionCallback(ShareBridge.this, shareJson), new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" });
                }
            });
        }

        @JavascriptInterface
        public void shareToSINA(final String shareJson) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Activity.this.shareToPlatform(SHARE_MEDIA.SINA, shareJson);
                }
            });
        }

        @JavascriptInterface
        public void shareToScan(final String s) {
            AppLog.info(s);
            H5Activity.this.startActivity(new Intent(H5Activity.this, MineH5Activity.class).putExtra("money", AppConfig.cdnUrl + "facetoface").putExtra("title", "\u9762\u5bf9\u9762\u9080\u8bf7"));
        }

        @JavascriptInterface
        public void shareToWEIXIN_CIRCLE(final String shareJson) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Activity.this.shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, shareJson);
                }
            });
        }

        @JavascriptInterface
        public void shareToWx(final String shareJson) {
            H5Activity.this.shareToPlatform(SHARE_MEDIA.WEIXIN, shareJson);
        }

        @JavascriptInterface
        public void toBingWX() {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final UMShareConfig umShareConfig = new UMShareConfig();
                    umShareConfig.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(H5Activity.this).setShareConfig(umShareConfig);
                    if (UMShareAPI.get(H5Activity.this).isInstall(H5Activity.this, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(H5Activity.this).getPlatformInfo(H5Activity.this, SHARE_MEDIA.WEIXIN, H5Activity.this.authListener);
                        return;
                    }
                    Toast.makeText(H5Activity.this, "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns true after starting LoginActivity, so callers simply return; it returns false and
     * starts nothing when a user is logged in.
     */
    public static boolean isNotLoggedIn(final H5Activity h5Activity) {
        return h5Activity.redirectToLoginIfNeeded();
    }

    private boolean redirectToLoginIfNeeded() {
        if (!UserManager.getInstance().isLoggedIn()) {
            this.startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Public static accessors like this one give code outside the class access to private fields
     * and methods of a given activity instance.
     */
    public static UMShareListener getShareListener(final H5Activity h5Activity) {
        return h5Activity.shareListener;
    }

    public static void triggerCoralWithdraw(final H5Activity h5Activity) {
        h5Activity.startCoralWithdraw();
    }

    /**
     * Opens the coral download dialog for a logged-in user with the stored success count. Whenever
     * the dialog is dismissed the page receives taskResult("CORAL_SUCCESS", "true"). The lambda
     * returns null because the callback type expects a return value.
     */
    private void startCoralWithdraw() {
        if (this.redirectToLoginIfNeeded()) {
            return;
        }
        final CoralDownload download = new CoralDownload(this, 103, UserManager.getInstance().getSuccessCount(), CoralDownload.CoralDownloadEnterState.WITHDRAWAL_TASK);
        download.setOnDismissCallback(() -> {
            H5Activity.this.evaluateJsFunction("taskResult", null, "CORAL_SUCCESS", "true");
            return null;
        });
        download.loadAndGetDialog();
        // The click is tracked after the dialog has been requested, including when it is not yet
        // shown.
        EventTracker.getInstance().onEvent("coral_withdraw_click");
    }

    public static void callJsFunction(final H5Activity h5Activity, final String functionName, final ValueCallback<String> valueCallback, final String[] args) {
        h5Activity.evaluateJsFunction(functionName, valueCallback, args);
    }

    public static String getBindCode(final H5Activity h5Activity) {
        return h5Activity.bindCode;
    }

    /**
     * These setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static String setBindCode(final H5Activity h5Activity, final String code) {
        h5Activity.bindCode = code;
        return code;
    }

    public static String setTaskResultKey(final H5Activity h5Activity, final String key) {
        h5Activity.taskResultKey = key;
        return key;
    }

    public static String setBindTarget(final H5Activity h5Activity, final String target) {
        h5Activity.pendingBindTarget = target;
        return target;
    }

    public static String setBindMessage(final H5Activity h5Activity, final String message) {
        h5Activity.withdrawTipJson = message;
        return message;
    }

    private void notifyNewUserOpenTask() {
        // With no arguments evaluateJsFunction produces "javascript:NewUserOpenTaskEvent()".
        this.evaluateJsFunction("NewUserOpenTaskEvent", null);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    private void initWebView() {
        final WebSettings settings = this.webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(-1);
        settings.setUseWideViewPort(true);
        this.webView.setInitialScale(100);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed-content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setTextZoom(100);
        // The page reaches this activity as window.android and ShareBridge as window.wx; every
        // @JavascriptInterface method on them becomes callable from script.
        this.webView.addJavascriptInterface(this, "android");
        this.webView.addJavascriptInterface(new ShareBridge(), "wx");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView webView, final String url) {
            }

            @Override
            public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
            }

            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                // Never load pages whose certificate failed validation.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // Returning false lets the WebView load the link itself. Links on other hosts go
                // to LinkOpener and the WebView stays on the current page. For example, a cdnUrl
                // path loads inline, while a link to an unrelated host is handed off.
                if (isTrustedUrl(url, H5Activity.this.url)) {
                    return false;
                }
                LinkOpener.open(H5Activity.this, url);
                return true;
            }
        });
    }

    /** A link on the app's own hosts or on the host of the page the screen was opened with: it may load beside the bridge. */
    public static boolean isTrustedUrl(final String link, final String pageUrl) {
        // A link without a host, such as "about:blank" or a "tel:" link, yields null and is not
        // trusted. The cdn and API hosts are compared case-sensitively, the host of the opening
        // page case-insensitively and only when pageUrl is non-empty.
        final String host = Uri.parse(link).getHost();
        return host != null && (host.equals(Uri.parse(AppConfig.cdnUrl).getHost()) || host.equals(Uri.parse(AppConfig.getApiUrl()).getHost())
                || !TextUtils.isEmpty(pageUrl) && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost()));
    }

    private void initExtras() {
    }

    /**
     * Loads the wallet coral advert only for the one fixed title, and only when an advert list
     * exists, is non-empty and still holds an advert that has not been shown. The views it fills
     * come from this activity's layout.
     */
    private void showWalletCoralAd() {
        if (!"\u6211\u7684\u94b1\u5305".equals(this.title)) {
            return;
        }
        final List<CoralDownloadBean> list = CoralDownload.Companion.getMAdList();
        if (list != null && !list.isEmpty()) {
            if (CoralDownload.Companion.hasUnshownAd()) {
                new CoralDownload(ActivityUtils.getTopActivity(), 103, 0, CoralDownload.CoralDownloadEnterState.WITHDRAWAL_SHOW).loadAd(1, (ImageView)this.findViewById(R.id.iv_ad_logo), (TextView)this.findViewById(R.id.tv_ad_title), (ADContainer)this.findViewById(R.id.ad_container), this.findViewById(2131298216), this.findViewById(R.id.root_view), false, true);
            }
        }
    }

    /**
     * Despite its name, this shows an interstitial advert. It does so only when the URL contains
     * one of the two activity path fragments and the config switch is on; advert errors are
     * ignored.
     */
    private void showSuperDoubleIfNeeded() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        if (!this.url.contains("activity_carve_up_jackpot") && !this.url.contains("activity_turntable")) {
            return;
        }
        if (AppConfigManager.getInstance().isInterstitialActivityOpen()) {
            InterstitialManager.getInstance().showInterstitial(this, new AdErrorCallback() {
                @Override
                public void onError() {
                }
            });
        }
    }

    private void showWithdrawGuide() {
        // Nothing is shown while notifications are already enabled. The confirm button tracks the
        // tap and opens the notification settings; the close button only tracks.
        if (NotchUtils.isNotificationEnabled(this)) {
            return;
        }
        final RedEnvelopePopup redEnvelopePopup = new RedEnvelopePopup(this);
        redEnvelopePopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                EventTracker.getInstance().onEvent("My_tixian_open");
                NotifySettings.openSettings(H5Activity.this);
            }

            @Override
            public void onClose() {
                EventTracker.getInstance().onEvent("My_tixian_off");
            }
        });
        redEnvelopePopup.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public boolean isStatusBarLight() {
        return true;
    }

    /**
     * True until the activity starts finishing or has been destroyed; used before showing the
     * loading dialog.
     */
    public boolean isActivityAlive() {
        return !this.isDestroyed() && !this.isFinishing();
    }

    @JavascriptInterface
    public void rewardedAdvert(final String task) {
        // The page's simple form of the rewarded advert call, sent with an empty extra.
        this.requestRewardedAdvert(task, "");
    }

    private void requestRewardedAdvert(final String task, final String extra) {
        // Runs on the UI thread because it touches webView and the debounce flag from a bridge
        // call. The flag is set before the login check, so even a tap that ends on the login
        // screen blocks repeats for 1.5 s. For example, taps at 0 ms and 500 ms give one request,
        // and a tap at 1600 ms goes through.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (H5Activity.this.rewardBusy) {
                    return;
                }
                H5Activity.this.rewardBusy = true;
                if (H5Activity.this.webView != null) {
                    H5Activity.this.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5Activity.this.rewardBusy = false;
                        }
                    }, 1500L);
                }
                else {
                    // Without a WebView there is nothing to post the reset to, so the flag clears
                    // at once and no debounce applies.
                    H5Activity.this.rewardBusy = false;
                }
                if (H5Activity.isNotLoggedIn(H5Activity.this)) {
                    return;
                }
                // Saved before the request so that notifyRewardedAdvertResult can echo the same
                // task name back to the page.
                H5Activity.this.taskType = task;
                RewardAdManager.getInstance().requestReward(H5Activity.this, H5Activity.this.taskType, extra, new RewardAdCallback(H5Activity.this));
            }
        });
    }

    public static void notifyRewardedResult(final H5Activity h5Activity, final String result) {
        h5Activity.notifyRewardedAdvertResult(result);
    }

    private void notifyRewardedAdvertResult(final String result) {
        // Calls rewardedAdvertResult(taskType, result), passing the stored task name first.
        this.evaluateJsFunction("rewardedAdvertResult", null, this.taskType, result);
    }

    @JavascriptInterface
    public String getBlackBox() {
        return ShuaApplication.blackBox;
    }

    @JavascriptInterface
    public String getMonitorType() {
        // String concatenation turns the monitor type into its decimal text.
        return "" + DeviceHelper.getMonitorType();
    }

    @JavascriptInterface
    public String getOaId() {
        // Identifier getters pass the app-wide value through DeviceHelper.safeValue before
        // returning it to the page.
        return DeviceHelper.safeValue(ShuaApplication.oaid);
    }

    @JavascriptInterface
    public String getSystemModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public String getCity() {
        return DeviceHelper.getCity();
    }

    @JavascriptInterface
    public String getAndroidId() {
        return DeviceHelper.safeValue(ShuaApplication.androidId);
    }

    @JavascriptInterface
    public String getImei() {
        return DeviceHelper.safeValue(ShuaApplication.imei);
    }

    @JavascriptInterface
    public String getUniqueId() {
        return DeviceHelper.safeValue(ShuaApplication.uniqueId);
    }

    @JavascriptInterface
    public String getDeviceId_2() {
        return DeviceHelper.getDeviceId(this);
    }

    @JavascriptInterface
    public String getAppVersion() {
        return getVersionName();
    }

    @JavascriptInterface
    public String getChannel() {
        return ShuaApplication.channel;
    }

    @JavascriptInterface
    public String getAccessToken() {
        return ShuaApplication.accessToken;
    }

    @JavascriptInterface
    public String getToken() {
        return ShuaApplication.s;
    }

    @JavascriptInterface
    public String getSf() {
        return ShuaApplication.getSf();
    }

    @JavascriptInterface
    public String getApiVersion() {
        // Fixed bridge API version reported to the page.
        return "1";
    }

    @JavascriptInterface
    public String getBalance() {
        return ShuaApplication.balance;
    }

    @JavascriptInterface
    public boolean isSuper() {
        return VipUtils.isSuper();
    }

    @JavascriptInterface
    public boolean isSpeechEnable() {
        // Always answers false, whatever the device supports.
        return false;
    }

    @JavascriptInterface
    public boolean isCalendarReminded() {
        // Answers from the calendar permission state, while setCalendarReminded writes a separate
        // flag.
        return CalendarReminder.getInstance().hasCalendarPermission();
    }

    @JavascriptInterface
    public void setCalendarReminded() {
        CalendarReminder.getInstance().setCalendarFlag(true);
    }

    @JavascriptInterface
    public void startCalendarRemind() {
        CalendarReminder.getInstance().addSignReminder(this);
    }

    @JavascriptInterface
    public void loadWebEvent(final String url, final String title) {
        // Opens a nested H5Activity with request code 4. When the child ends with RESULT_OK,
        // onActivityResult makes this screen finish the same way, so a toFinish deep in a chain
        // closes every page above the first.
        this.startActivityForResult(new Intent(this, H5Activity.class).putExtra("money", url).putExtra("title", title), 4);
    }

    @JavascriptInterface
    public void jumpAdDetail(final String placementName) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (H5Activity.this.redirectToLoginIfNeeded()) {
                    return;
                }
                GameAdHelper.getInstance().openPlacementPage(H5Activity.this, placementName);
            }
        });
    }

    @JavascriptInterface
    public void openMoku() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (H5Activity.isNotLoggedIn(H5Activity.this)) {
                    return;
                }
                MokuManager.getInstance().requestPermissionsAndStart(H5Activity.this, H5Activity.this.activity);
            }
        });
    }

    @JavascriptInterface
    public void toBindCard() {
        this.startActivityForResult(new Intent(this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "bindCard").putExtra("title", "\u4e2a\u4eba\u4fe1\u606f\u9a8c\u8bc1"), REQUEST_BIND_CARD_CODE);
    }

    @JavascriptInterface
    public void toBingWX() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final UMShareConfig umShareConfig = new UMShareConfig();
                umShareConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(H5Activity.this).setShareConfig(umShareConfig);
                if (UMShareAPI.get(H5Activity.this).isInstall(H5Activity.this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(H5Activity.this).getPlatformInfo(H5Activity.this, SHARE_MEDIA.WEIXIN, H5Activity.this.authListener);
                    return;
                }
                Toast.makeText(H5Activity.this, "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void redirectEvent(final String path, final String title) {
        this.startActivityForResult(new Intent(this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + path).putExtra("title", title), 4);
    }

    @JavascriptInterface
    public void toNotify() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before leaving for the settings screen so onResume reports OPEN_NOTIFICATION
                // with the real enabled state on return.
                H5Activity.this.notifyPending = true;
                NotifySettings.openSettings(H5Activity.this);
            }
        });
    }

    @JavascriptInterface
    public boolean isNotifyEnabled() {
        return NotchUtils.isNotificationEnabled(this);
    }

    @JavascriptInterface
    public void jumpToTask() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CLEAR_TOP brings an existing MainActivity forward and removes activities above
                // it, this one included; the "action" extra carries "task" to it.
                final Intent intent = new Intent(H5Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", "task");
                H5Activity.this.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void toFinish() {
        // RESULT_OK makes a parent opened with request code 4 finish too.
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @JavascriptInterface
    public void logout(){
        // The user manager handles the logout navigation; this screen then closes.
        UserManager.getInstance().exitToLogin(this);
        finish();
    }

    @JavascriptInterface
    public void login(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @JavascriptInterface
    public void openTask() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RulesPopup rulesPopup = new RulesPopup(H5Activity.this);
                rulesPopup.setPopupListener(new H5TaskCallback(H5Activity.this));
                new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new WithdrawPopupCallback(H5Activity.this, H5Activity.this, rulesPopup)).asCustom(rulesPopup).show();
            }
        });
    }

    @JavascriptInterface
    public void IncomeExplainHelpEvent() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final IncomeExplainPopup incomeExplainPopup = new IncomeExplainPopup(H5Activity.this);
                new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new IncomeExplainCallback(H5Activity.this, H5Activity.this, incomeExplainPopup)).asCustom(incomeExplainPopup).show();
            }
        });
    }

    @JavascriptInterface
    public void PromoteActiveHelpEvent() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final PromoteActivePopup promoteActivePopup = new PromoteActivePopup(H5Activity.this);
                new XPopup.Builder(H5Activity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new PromoteActiveCallback(H5Activity.this, H5Activity.this, promoteActivePopup)).asCustom(promoteActivePopup).show();
            }
        });
    }

    @JavascriptInterface
    public void PopViewEvent(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Giftjson giftjsonPop = ParseJsonUtils.fromJson("" + json, Giftjson.class);
                final CommonPopup commonPopup = new CommonPopup(H5Activity.this, giftjsonPop.getTitle(), giftjsonPop.getSubTitle(), "" + giftjsonPop.getValue(), "" + giftjsonPop.getUiType());
                new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new CommonPopupCallback(H5Activity.this, H5Activity.this, commonPopup)).asCustom(commonPopup).show();
                commonPopup.setPopupListener(new CommonPopupListener(H5Activity.this, giftjsonPop));
            }
        });
    }

    @JavascriptInterface
    public void PopViewSuperEvent(final String json) {
        this.runOnUiThread(() -> {
            final String type = ParseJsonUtils.fromJson("" + json, Giftjson.class).getType();
            final SuperDoubleManger superDoubleManger = Objects.requireNonNull(SuperDoubleManger.Companion.getInstance()).showWithState(H5Activity.this, "" + VipUtils.getConfig().getSuper_normal_point(), "", SuperDoubleManger.EnterState.SIGN_IN);
            superDoubleManger.setCloseAdCallback(() -> {
                H5Activity.this.notifyPopViewCallback(type);
                return null;
            });
            superDoubleManger.setRewardCallback(() -> {
                H5Activity.this.notifyPopViewSuperCallback(type);
                return null;
            });
        });
    }

    @JavascriptInterface
    public void PopViewWithdrawEvent(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(H5Activity.this.popupBusy)
                    return;
                H5Activity.this.popupBusy = true;
                if(H5Activity.this.webView != null){
                    H5Activity.this.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5Activity.this.popupBusy = false;
                        }
                    }, 1000L);
                }
                else
                    H5Activity.this.popupBusy = false;

                // Saved before the binding check, so a blocked request can be replayed by
                // authListener after a WeChat bind.
                withdrawTipJson = json;
                // Without a WeChat binding the bind popup is shown with the withdraw target and
                // the tip stops here.
                if (!ensureWechatBound(BIND_TYPE_WITHDRAW_KEY)) {
                    return;
                }
                final CashTaskTip cashTaskTip = ParseJsonUtils.fromJson("" + json, CashTaskTip.class);
                final String taskType = cashTaskTip.getCurCashTaskInfo().getTaskType();
                final int flag = cashTaskTip.getCurCashTaskInfo().getFlag();
                // A finished task sends the raw JSON back through TaskFinishedCallbackEvent.
                // Otherwise flag 1 picks the fourth tip popup, and any other flag value picks the
                // first tip popup, which also gets the task type.
                if (cashTaskTip.getCurCashTaskInfo().isIs_finish()) {
                    H5Activity.this.evaluateJsFunction("TaskFinishedCallbackEvent", null, json);
                }
                else if (flag == 1) {
                    final WithdrawTip4Popup withdrawTip4Popup = new WithdrawTip4Popup(H5Activity.this, cashTaskTip.getCurCashTaskInfo());
                    withdrawTip4Popup.setPopupListener(new WithdrawTip4Listener(H5Activity.this, json));
                    new XPopup.Builder(H5Activity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new WithdrawTip4Callback(H5Activity.this, H5Activity.this, withdrawTip4Popup)).asCustom(withdrawTip4Popup).show();
                }
                else {
                    final WithdrawTip1Popup withdrawTip1Popup = new WithdrawTip1Popup(H5Activity.this, cashTaskTip.getCurCashTaskInfo());
                    withdrawTip1Popup.setPopupListener(new WithdrawTip1Listener(H5Activity.this, json, taskType));
                    new XPopup.Builder(H5Activity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new WithdrawTip1Callback(H5Activity.this, H5Activity.this, withdrawTip1Popup)).asCustom(withdrawTip1Popup).show();
                }
            }
        });
    }

    public static void dispatchTaskType(final H5Activity h5Activity, final String type) {
        // Entry point by which code outside the class dispatches a task type string through
        // handleTaskType.
        h5Activity.handleTaskType(type);
    }

    /**
     * Dispatches a task type from the page. "superDouble", "mystery_super" and "coral" open advert
     * flows. "game" and "rotor" leave for another screen with a refresh flag set, "SpeechVoice"
     * does nothing, and any other value is returned to the caller as the "taskType" extra with
     * result -1 (RESULT_OK) before this screen finishes.
     */
    private void handleTaskType(final String type) {
        if ("superDouble".equals(type)) {
            EventTracker.getInstance().onEvent("withdraw_super_double_showing");
            SuperDoubleManger.Companion.getInstance().showWithState(H5Activity.this, "" + VipUtils.getConfig().getSuper_balance_cash_point(), "", SuperDoubleManger.EnterState.H5_WITHDRAW).setRewardCallback(() -> {
                EventTracker.getInstance().onEvent("withdraw_super_double_success");
                H5Activity.this.notifySuperDoubleCall();
                return null;
            });
            return;
        }
        if ("coral".equals(type)) {
            if (!UserManager.getInstance().isLoggedIn()) {
                return;
            }
            // Fetches the coral limits first; the request error is ignored. For example, with
            // request times 5 and limit 5 the toast appears and no dialog opens, while with 4 of 5
            // the coral withdraw dialog starts.
            ApiRequests.getInstance().getSuperDoubleCond((ResultCallback) new BaseDataObserver<BaseData<SuperDoubleCond>>() {
                @Override
                public void handleData(final BaseData<SuperDoubleCond> baseData) {
                    final SuperDoubleCond data = baseData.getData();
                    if (data == null) {
                        return;
                    }
                    // The counters are stored before the limit check so other screens see the
                    // server's latest figures even when the dialog is refused.
                    UserManager.getInstance().setSuccessCount(baseData.getData().getCoral_gift_times());
                    ShuaApplication.coralRequestTimes = data.getCoral_request_times();
                    ShuaApplication.coralRequestLimit = data.getCoral_request_limit();
                    UserManager.getInstance().setCoralLoadCount(baseData.getData().getCoral_request_times());
                    if (UserManager.getInstance().getCoralLoadCount() >= ShuaApplication.coralRequestLimit) {
                        AppToast.showMessage(H5Activity.this.activity, "\u5e94\u7528\u4f53\u9a8c\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
                        return;
                    }
                    H5Activity.triggerCoralWithdraw(H5Activity.this);
                }

                @Override
                public void onError(final int n, final String message) {
                }
            });
            return;
        }
        if ("game".equals(type)) {
            this.openGame();
        }
        else if ("mystery_super".equals(type)) {
            EventTracker.getInstance().onEvent("mystery_super_withdraw_showing");
            SuperDoubleManger.Companion.getInstance().showWithState(H5Activity.this, "" + VipUtils.getConfig().getMystery_super_point(), "", SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK).setRewardCallback(() -> {
                EventTracker.getInstance().onEvent("mystery_super_withdraw_success");
                H5Activity.this.evaluateJsFunction("routineWithdrawCallEvent", null);
                return null;
            });
        }
        else {
            if ("SpeechVoice".equals(type)) {
                return;
            }
            if ("rotor".equals(type)) {
                // Set before opening the turntable page so routineWithdrawCallEvent is sent when
                // the user comes back.
                this.rotorPending = true;
                this.startActivity(new Intent(this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "activity_turntable").putExtra("title", "\u5e78\u8fd0\u5927\u8f6c\u76d8"));
            }
            else {
                final Intent intent = new Intent();
                intent.putExtra("taskType", type);
                this.setResult(-1, intent);
                this.finish();
            }
        }
    }

    public static String getTaskResultKeyOf(final H5Activity h5Activity) {
        return h5Activity.taskResultKey;
    }

    public static String getBindTarget(final H5Activity h5Activity) {
        return h5Activity.pendingBindTarget;
    }

    public static String getBindMessage(final H5Activity h5Activity) {
        return h5Activity.withdrawTipJson;
    }

    private boolean ensureWechatBound(final String target) {
        // Returns true only when the app-wide WeChat flag is set. Otherwise it shows the bind
        // popup for the given target and returns false, so callers stop.
        if (ShuaApplication.wechatBound) {
            return true;
        }
        this.showWithdrawBindPopup(target);
        return false;
    }

    private void showWithdrawBindPopup(final String target) {
        // On confirm the popup closes, the target is remembered and WeChat authorization starts.
        // Close does nothing. An advert sized to the popup loads once it is shown, and the advert
        // area is hidden if loading fails.
        final WithdrawBindPopup bindPopup = new WithdrawBindPopup(this);
        bindPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                bindPopup.dismiss();
                H5Activity.this.pendingBindTarget = target;
                H5Activity.this.toBingWX();
            }

            @Override
            public void onClose() {
            }
        });
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new XPopupCallback() {
            @Override
            public void beforeShow() {
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onShow() {
                PatchAdManager.getInstance().loadPatchAdByPosition((Activity)H5Activity.this, bindPopup.getAdvertWidth(), new NativeAdCallback() {
                    @Override
                    public void onViewShown(final View adView) {
                        bindPopup.showAd(adView);
                    }

                    @Override
                    public void onError() {
                        bindPopup.hideAd();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asCustom(bindPopup).show();
    }

    private void showWithdrawConfirmPopup(final String rawData) {
        // Confirm sends the original data back to the page through WithdrawCallbackEvent. The
        // advert uses the "native_withdraw" placement with a timeout and is hidden on failure.
        final WithdrawConfirmPopup confirmPopup = new WithdrawConfirmPopup(this);
        confirmPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                H5Activity.callJsFunction(H5Activity.this, "WithdrawCallbackEvent", null, new String[]{rawData});
            }

            @Override
            public void onClose() {
            }
        });
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new XPopupCallback() {
            @Override
            public void beforeShow() {
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onShow() {
                PatchAdManager.getInstance().loadPatchAdWithTimeout((Activity)H5Activity.this, "native_withdraw", confirmPopup.getAdvertWidth(), new NativeAdCallback() {
                    @Override
                    public void onViewShown(final View adView) {
                        confirmPopup.showAd(adView);
                    }

                    @Override
                    public void onError() {
                        confirmPopup.hideAd();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asCustom(confirmPopup).show();
    }

    @JavascriptInterface
    public void WithdrawEvent(final String s) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes on only when already bound. Otherwise the bind popup gets the target
                // "withdraw", which differs from BIND_TYPE_WITHDRAW_KEY, so authListener replays
                // nothing after that bind.
                if (H5Activity.this.ensureWechatBound("withdraw")) {
                    if (ShuaApplication.wechatBound) {
                        H5Activity.this.showWithdrawConfirmPopup(s);
                    }
                    else {
                        H5Activity.this.showWithdrawBindPopup(s);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void WithdrawResultEvent(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unparseable JSON gives null and nothing is shown.
                final WithdrawJson withdrawJson = ParseJsonUtils.fromJson("" + json, WithdrawJson.class);
                if (withdrawJson == null) {
                    return;
                }
                // Success shows the success popup and tracks it. A failure message containing
                // "TIPS" gets a plain notice popup without listener or callback, and any other
                // failure gets the fail popup with its listener.
                if (withdrawJson.isSuccess()) {
                    EventTracker.getInstance().onEvent("My_tixian_succeed");
                    final BillSuccessPopup billSuccessPopup = new BillSuccessPopup(H5Activity.this, withdrawJson.isNewUser(), withdrawJson.getMessage());
                    billSuccessPopup.setPopupListener(new BillSuccessListener(H5Activity.this));
                    new XPopup.Builder(H5Activity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new BillSuccessCallback(H5Activity.this, H5Activity.this, billSuccessPopup)).asCustom(billSuccessPopup).show();
                }
                else if (withdrawJson.getMessage().contains("TIPS")) {
                    new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new BillFailNoticePopup(H5Activity.this, withdrawJson.getMessage())).show();
                }
                else {
                    final BillFailPopup billFailPopup = new BillFailPopup(H5Activity.this, withdrawJson.getMessage());
                    billFailPopup.setPopupListener(new BillFailListener(H5Activity.this));
                    new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new BillFailCallback(H5Activity.this, H5Activity.this, billFailPopup)).asCustom(billFailPopup).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void PopInviteCodeMessageEvent(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // uiType 1 shows the invite tip popup; any other value shows the fail popup with
                // the server message.
                final InviteJson inviteJson = ParseJsonUtils.fromJson("" + json, InviteJson.class);
                if (inviteJson == null) {
                    return;
                }
                if (inviteJson.getUiType() == 1) {
                    final InviteTipPopup inviteTipPopup = new InviteTipPopup(H5Activity.this);
                    inviteTipPopup.setPopupListener(new InviteTipListener(H5Activity.this));
                    new XPopup.Builder(H5Activity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new InviteTipCallback(H5Activity.this, H5Activity.this, inviteTipPopup)).asCustom(inviteTipPopup).show();
                }
                else {
                    final InviteFailPopup inviteFailPopup = new InviteFailPopup(H5Activity.this, inviteJson.getMessage());
                    new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new InviteFailCallback(H5Activity.this, H5Activity.this, inviteFailPopup)).asCustom(inviteFailPopup).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void PopLackBalanceEvent(final String s) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shares popupBusy with PopViewWithdrawEvent, so a lack-balance request within a
                // second of a withdraw tip request, or the reverse, is dropped.
                if (H5Activity.this.popupBusy)
                    return;
                H5Activity.this.popupBusy = true;
                if(H5Activity.this.webView != null){
                    H5Activity.this.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5Activity.this.popupBusy = false;
                        }
                    }, 1000L);
                }
                else {
                    H5Activity.this.popupBusy = false;
                }
                // Like the withdraw tip, this popup needs a WeChat binding; the balance target is
                // stored only if the user confirms binding.
                if (!ensureWechatBound(BIND_TYPE_BALANCE_KEY)) {
                    return;
                }
                final LackBalancePopup lackBalancePopup = new LackBalancePopup(H5Activity.this);
                lackBalancePopup.setPopupListener(new LackBalanceListener(H5Activity.this));
                new XPopup.Builder(H5Activity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new LackBalanceCallback(H5Activity.this, H5Activity.this, lackBalancePopup)).asCustom(lackBalancePopup).show();
            }
        });
    }

    @JavascriptInterface
    public void PopNationDayEvent(final String s) {
    }

    public static void notifyPopView(final H5Activity h5Activity, final String type) {
        h5Activity.notifyPopViewCallback(type);
    }

    private void notifyPopViewCallback(final String type) {
        // The page is told which popup type closed through PopViewCallbackEvent(type).
        this.evaluateJsFunction("PopViewCallbackEvent", null, type);
    }

    private void notifyNationDayCallback(final String s) {
        this.evaluateJsFunction("PopNationDayCallbackEvent", null, s);
    }

    private void notifyPopViewSuperCallback(final String type) {
        this.evaluateJsFunction("PopViewSuperCallbackEvent", null, type);
    }

    @JavascriptInterface
    public void SuperEvent(final String s) {
        SuperDoubleManger.Companion.getInstance().showWithState(H5Activity.this, s, "", SuperDoubleManger.EnterState.ROTOR_PRO_SUPER).setRewardCallback(() -> {
            H5Activity.this.evaluateJsFunction("reloadData", null, "rotor_pro_super");
            return null;
        });
    }

    public void notifySuperDoubleCall() {
        // Skips the call when the WebView is gone, for example after onDestroy.
        if (this.webView != null) {
            this.evaluateJsFunction("superDoubleCallEvent", null);
        }
    }

    @JavascriptInterface
    public void rewardedAdvertEvent(final String task, final String extra) {
        // Two-argument form of the rewarded advert call; the extra reaches RewardAdManager
        // unchanged.
        this.requestRewardedAdvert(task, extra);
    }

    @JavascriptInterface
    public void reportAdvertAction(final int n, final String event, final String s2) {
        this.runOnUiThread(new Runnable() {
            // Only the event name is tracked; the number and the third argument are not used.
            @Override
            public void run() {
                EventTracker.getInstance().onEvent(event);
            }
        });
    }

    @JavascriptInterface
    public void openWeChat() {
        // Launches the WeChat launcher screen through an explicit component. NEW_TASK starts it in
        // its own task rather than on top of this screen.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            this.startActivity(intent);
            return;
        }
        Toast.makeText(this, "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void openGame() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login is required. gamePending is set so the page refreshes its withdraw data on
                // return.
                if (H5Activity.this.redirectToLoginIfNeeded()) {
                    return;
                }
                H5Activity.this.gamePending = true;
                GameAdHelper.getInstance().openGameList(H5Activity.this);
            }
        });
    }

    @JavascriptInterface
    public void openArticle() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login is required before the article list opens.
                if (H5Activity.isNotLoggedIn(H5Activity.this)) {
                    return;
                }
                H5Activity.this.startActivity(new Intent(H5Activity.this, ArticleH5Activity.class));
            }
        });
    }

    @JavascriptInterface
    public void openWelfare() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same CLEAR_TOP navigation as jumpToTask, with the "hot" action that toWithdraw
                // also sends.
                final Intent intent = new Intent(H5Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", "hot");
                H5Activity.this.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void openHome() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns to MainActivity with the "home" action, clearing this screen from the
                // stack.
                final Intent intent = new Intent(H5Activity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("action", "home");
                H5Activity.this.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void openExternalLink(final String url) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any URL from the page goes to LinkOpener, without the host check applied in
                // shouldOverrideUrlLoading.
                LinkOpener.open(H5Activity.this, url);
            }
        });
    }

    @JavascriptInterface
    public void openSpeechVoice() {
    }

    @JavascriptInterface
    public void toWithdraw() {
        // Runs directly on the calling thread and starts MainActivity with the same "hot" action
        // as openWelfare.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", "hot");
        this.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpEvent(final String json) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty or unparseable JSON is ignored. Otherwise this screen finishes first and
                // the parsed JumpJson is posted on the default EventBus for whichever subscriber
                // handles the jump.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                final JumpJson jumpJson = ParseJsonUtils.fromJson("" + json, JumpJson.class);
                if (jumpJson == null) {
                    return;
                }
                H5Activity.this.finish();
                EventBus.getDefault().post(jumpJson);
            }
        });
    }

    @JavascriptInterface
    public void checkUpgrade() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the upgrade check to the Bugly Beta module on the UI thread.
                Beta.checkUpgrade();
            }
        });
    }

    public void reloadUrl() {
        // Does nothing until initView has found the WebView and resolved a non-empty URL.
        if (this.webView != null && !TextUtils.isEmpty(this.url)) {
            this.webView.loadUrl(this.url);
        }
    }

    public void showActivityRulesPopup() {
        // Shows the rules popup with an advert loaded after it appears; the advert area is hidden
        // if loading fails.
        final ActivityRulesPopup activityRulesPopup = new ActivityRulesPopup(this);
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new XPopupCallback() {
            @Override
            public void beforeShow() {
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onShow() {
                PatchAdManager.getInstance().loadPatchAdByPosition(H5Activity.this, activityRulesPopup.getAdvertWidth(), new NativeAdCallback() {
                    @Override
                    public void onViewShown(final View adView) {
                        activityRulesPopup.showAd(adView);
                    }

                    @Override
                    public void onError() {
                        activityRulesPopup.hideAd();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asCustom(activityRulesPopup).show();
    }

    @Override
    public void initView() {
        StatusBarHelper.init(this, true, false);
        this.webView = this.findViewById(R.id.web);
        this.toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.titleView = this.findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
        this.rightView = this.findViewById(R.id.tv_right);
        this.adContainer = this.findViewById(R.id.fl_ad_container);
        this.intent = this.getIntent();
        this.title = this.intent.getStringExtra("title");
        this.url = this.intent.getStringExtra("money");
        // A relative address such as "page" becomes getApiUrl() + "page"; anything starting with
        // "http" is left as it is.
        if (!TextUtils.isEmpty(this.url) && !this.url.startsWith("http")) {
            this.url = AppConfig.getApiUrl() + this.url;
        }
        this.titleView.setText(this.title);
        this.toolbar.setTitle("");
        if ("\u6211\u7684\u94b1\u5305".equals(this.title)) {
            this.rightView.setText("账户流水");
        }
        else if (!"\u8d26\u6237\u6d41\u6c34".equals(this.title)) {
            if ("\u9080\u8bf7\u597d\u53cb".equals(this.title)) {
                this.rightView.setText("活动规则");
            }
            else if (this.url.contains("activity_national_day")) {
                this.rightView.setText("活动规则");
            }
        }
        if (this.intent.hasExtra("is_guide")) {
            this.guideMode = this.intent.getBooleanExtra("is_guide", false);
        }
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.initWebView();
        // The cache is cleared only when the stored page version differs from the app's. The new
        // version is stored after loading, so for example a stored 3 and app 4 clears once and the
        // next visit keeps the cache.
        if (UserManager.getInstance().getH5Version() != ShuaApplication.h5Version) {
            this.webView.clearCache(true);
        }
        // Set before loading so the page's first request to the cdn host already carries
        // showHeader=0.
        this.syncCookies(AppConfig.cdnUrl, "showHeader=0");
        this.reloadUrl();
        UserManager.getInstance().setH5Version(ShuaApplication.h5Version);
        // Refresh the page once a WeChat binding succeeds elsewhere.
        this.subscription = RxBus.getInstance().toObservable(BindWX.class).subscribe(new Consumer<BindWX>() {
            @Override
            public void accept(final BindWX bindWX) {
                // Only successful binds make the page run updatePage; onDestroy disposes this
                // subscription.
                if (bindWX.isStatus()) {
                    H5Activity.this.webView.evaluateJavascript("javascript:updatePage()", null);
                }
            }
        });
        if ("\u6211\u7684\u94b1\u5305".equals(this.title)) {
            // On the wallet page the right-hand text opens the account statement page, itself an
            // H5Activity with the statement title.
            this.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    H5Activity.this.startActivity(new Intent(H5Activity.this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "wallet").putExtra("title", "\u8d26\u6237\u6d41\u6c34"));
                }
            });
        }
        else if (!"\u8d26\u6237\u6d41\u6c34".equals(this.title)) {
            if ("\u9080\u8bf7\u597d\u53cb".equals(this.title)) {
                this.rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        H5Activity.this.showActivityRulesPopup();
                    }
                });
            }
            else {
                this.rightView.setVisibility(View.GONE);
            }
        }
        this.initExtras();
        this.showWalletCoralAd();
        this.showSuperDoubleIfNeeded();
    }

    /**
     * Accepts cookies and sets one for the address. Devices above API 21 write it out with flush,
     * while API 21 and below go through CookieSyncManager.sync, so API 21 itself takes the sync
     * path.
     */
    private void syncCookies(final String url, final String cookie) {
        final CookieManager cookieManager = CookieManager.getInstance();
        final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT > 21) {
            cookieManager.flush();
        }
        else {
            cookieSyncManager.sync();
        }
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
        LoadingDialog.getInstance().dismiss();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBEvent(final EventMessage eventMessage) {
        if (eventMessage.hasSameMessage(EventHolder.INSTANCE.getRecommendApplySuccess())) {
            this.evaluateJsFunction("taskResult", null, "CORAL_SUCCESS", "true");
        }
        if (eventMessage.hasSameMessage(EventHolder.INSTANCE.getSpeechViceSuccess())) {
            this.evaluateJsFunction("routineWithdrawCallEvent", null);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Back (key code 4 is KEYCODE_BACK) first walks the page history and leaves the screen
        // only when there is none. Other keys return false without calling super.
        if (keyCode == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, keyEvent);
        }
        else {
            return false;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // UMeng gets every result first, since authorization and share screens answer through this
        // method. Then code 4 passes RESULT_OK up the chain, the bind-card code finishes this
        // screen, and the withdraw code refreshes the page.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }
        }
        else if (requestCode == REQUEST_BIND_CARD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                this.finish();
            }
        }
        else if (requestCode == REQUEST_WITHDRAW_CODE && resultCode == Activity.RESULT_OK) {
            this.evaluateJsFunction("routineWithdrawCallEvent", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is consumed once. The game, withdraw and rotor flags all send
        // routineWithdrawCallEvent, so if two are set the page receives it twice.
        if (this.notifyPending) {
            this.evaluateJsFunction("taskResult", null, "OPEN_NOTIFICATION", "" + NotchUtils.isNotificationEnabled(this));
            this.notifyPending = false;
        }
        if (this.gamePending) {
            this.evaluateJsFunction("routineWithdrawCallEvent", null);
            this.gamePending = false;
        }
        if (this.withdrawRefreshPending) {
            this.evaluateJsFunction("routineWithdrawCallEvent", null);
            this.withdrawRefreshPending = false;
        }
        if (this.rotorPending) {
            this.evaluateJsFunction("routineWithdrawCallEvent", null);
            this.rotorPending = false;
        }
        // Any state other than -1 asks SuperDoubleManger to recheck install state on each resume.
        if (ActiveConfig.state != -1) {
            SuperDoubleManger.Companion.getInstance().checkInstallState();
        }
    }

    @Override
    public void handleBack() {
        // With a true "Refresh" extra, leaving by back still reports RESULT_OK to the caller.
        if (this.intent.getBooleanExtra("Refresh", false)) {
            this.setResult(Activity.RESULT_OK);
        }
        super.handleBack();
    }

    private void showBillSuccessNewPopup(final Activity activity) {
        // Confirm returns -1 (RESULT_OK) with taskType "task" and finishes. The advert loads into
        // the popup with the passed activity and the "native_withdraw" placement, and is hidden on
        // failure.
        final BillSuccessNewPopup popup = new BillSuccessNewPopup(this);
        popup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                final Intent intent = new Intent();
                intent.putExtra("taskType", "task");
                H5Activity.this.setResult(-1, intent);
                H5Activity.this.finish();
            }

            @Override
            public void onClose() {
            }
        });
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new XPopupCallback() {
            @Override
            public void beforeShow() {
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onShow() {
                PatchAdManager.getInstance().loadPatchAdWithTimeout(activity, "native_withdraw", popup.getAdvertWidth(), new NativeAdCallback() {
                    @Override
                    public void onViewShown(final View adView) {
                        popup.showAd(adView);
                    }

                    @Override
                    public void onError() {
                        popup.hideAd();
                    }
                });
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asCustom(popup).show();
    }

    private void evaluateJsFunction(final String functionName, final ValueCallback<String> valueCallback, final String... array) {
        // Builds a script URL from a function name and arguments. No arguments give
        // "javascript:name()". Otherwise JsonUtils.joinArgs supplies the text between the
        // parentheses, as in taskResult with "BIND_QQ" and "true".
        final StringBuilder sb = new StringBuilder();
        sb.append("javascript:" + functionName);
        if (array == null || array.length == 0) {
            sb.append("()");
        }
        else {
            sb.append("(");
            sb.append(JsonUtils.joinArgs(array));
            sb.append(")");
        }
        this.evaluateJs(sb.toString(), valueCallback);
    }

    private void evaluateJs(final String script, final ValueCallback<String> valueCallback) {
        // Does nothing once the WebView is null. evaluateJavascript must run on the UI thread,
        // which is why the bridge handlers post before calling it.
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, null);
        }
    }

    public void shareToPlatform(final SHARE_MEDIA platform, final String shareJson) {
        // Title and description default to string resources and are replaced only by non-empty
        // values from the page's JSON. A parse failure keeps the defaults.
        String title = this.getString(R.string.shareTitle);
        String description = this.getString(R.string.smallTitle);
        try {
            final ShareBean shareBean = ParseJsonUtils.fromJson("" + shareJson, ShareBean.class);
            if (shareBean != null) {
                if (!TextUtils.isEmpty(shareBean.getTitle())) {
                    title = shareBean.getTitle();
                }
                if (!TextUtils.isEmpty(shareBean.getDes())) {
                    description = shareBean.getDes();
                }
            }
        } catch(final Exception ex){}
        final String shareTitle = title;
        final String shareDescription = description;
        ApiRequests.getInstance().getDomainSetting(new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(final BaseData baseData) {
                // A 200 answer with data builds the invite link from that domain plus "/#/shareqq"
                // with the agent code and the URL-encoded user name, so spaces or non-ASCII names
                // cannot break the query. Any other answer, or a request error, shares the app
                // store address with the same title, thumbnail and listener.
                if (baseData.getCode() == 200 && baseData.getData() != null) {
                    final UMWeb umWeb = new UMWeb((String) baseData.getData() + "/#/shareqq?code=" + UserManager.getInstance().getAgentCode() + "&nickname=" + Uri.encode(UserManager.getInstance().getUserName()));
                    umWeb.setTitle(shareTitle);
                    umWeb.setThumb(new UMImage(H5Activity.this, R.mipmap.share_icon));
                    umWeb.setDescription(shareDescription);
                    new ShareAction(H5Activity.this).setPlatform(platform).withMedia(umWeb).setCallback(H5Activity.getShareListener(H5Activity.this)).share();
                    return;
                }
                final UMWeb umWeb2 = new UMWeb(AppConfig.appStoreUrl);
                umWeb2.setTitle(shareTitle);
                umWeb2.setThumb(new UMImage(H5Activity.this, R.mipmap.share_icon));
                umWeb2.setDescription(shareDescription);
                new ShareAction(H5Activity.this).setPlatform(platform).withMedia(umWeb2).setCallback(H5Activity.getShareListener(H5Activity.this)).share();
            }

            @Override
            public void onError(final int code, final String message) {
                final UMWeb umWeb = new UMWeb(AppConfig.appStoreUrl);
                umWeb.setTitle(shareTitle);
                umWeb.setThumb(new UMImage(H5Activity.this, R.mipmap.share_icon));
                umWeb.setDescription(shareDescription);
                new ShareAction(H5Activity.this).setPlatform(platform).withMedia(umWeb).setCallback(H5Activity.getShareListener(H5Activity.this)).share();
            }
        });
    }
}
