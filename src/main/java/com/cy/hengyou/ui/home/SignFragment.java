/*
 * Hosts the check-in web page in a WebView and exposes a JavaScript bridge named "android" through
 * which the page drives native features: rewarded and patch ads, reward popups, third-party
 * account binding, navigation to other screens, and device and session values. Native code answers
 * the page by building "javascript:name(args)" strings in callJs and evaluating them, for example
 * taskResult, rewardedAdvertResult and PopViewCallbackEvent. onViewCreated installs the bridge and
 * clients through initWebView, then loads the page only for logged-in users. Bridge calls write
 * shared state such as currentTaskType, rewardPopup and the file-upload callbacks, which ad
 * listeners, onActivityResult and the callJs helpers read later.
 */
package com.cy.hengyou.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.base.BaseFragment;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.CoralDownloadBean;
import com.cy.hengyou.bean.DailyJson;
import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.NationalBean;
import com.cy.hengyou.bean.ScrollModle;
import com.cy.hengyou.bean.ToShare;
import com.cy.hengyou.ui.gift.ArticleH5Activity;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.obrevel.sdk.ObrevelSdkManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import app.ads.AdErrorCallback;
import app.ads.InterstitialManager;
import app.ads.PatchAdManager;
import app.ads.RewardAdManager;
import app.ads.ChannelAdvertGate;
import app.api.AppConfig;
import app.api.ApiRequests;
import app.api.UserManager;
import app.helper.LoadingDialog;
import app.helper.MarketLauncher;
import app.promo.AppConfigManager;
import app.promo.CalendarReminder;
import app.promo.GameAdHelper;
import app.promo.MokuManager;
import app.promo.VoiceAdManager;
import app.promo.events.EventTracker;
import app.home.callback.SignAdListener;
import app.home.callback.SignAdPlayListener;
import app.home.callback.SignTaskListener;
import app.event.EventHolder;
import app.event.EventMessage;
import app.event.NotifySettings;
import app.event.DeviceHelper;
import app.event.JsonUtils;
import app.event.NotchUtils;
import app.event.AppToast;
import app.event.VipUtils;
import net.callback.ResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignFragment extends BaseFragment {

    /**
     * Request code for H5Activity screens opened with the "Refresh" extra; when such a screen
     * returns RESULT_OK, onActivityResult reloads the page data.
     */
    public static final int REQUEST_H5_RESULT = 5;
    /**
     * Request code whose result is expected to carry a "taskType" extra, which onActivityResult
     * routes to handleTaskType.
     */
    public static final int REQUEST_TASK_TYPE = 8;
    //选择图片
    public static final int REQUEST_PICK_IMAGE = 10000;
    /**
     * Created from the layout in initView and exposed to the callback classes through the static
     * getWebView helper; callJs silently does nothing while it is null.
     */
    public WebView webView;
    /**
     * Entry page, loaded once in onViewCreated; isAppPage compares link targets against the
     * scheme, host and port of the same cdnUrl base.
     */
    public String clockInUrl = AppConfig.cdnUrl + "clockIn";
    //是否需要跳通知页面这步操作
    public boolean notifyOpened = false;
    //是否已打开游戏
    public boolean gameOpened = false;
    public boolean sessionFlag = false;
    /**
     * Single-file callback from the legacy openFileChooser overloads; like fileUploadCallbacks
     * below it is answered once and then set back to null.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Multi-file callback from onShowFileChooser; onActivityResult prefers this one when both
     * callbacks are pending.
     */
    public ValueCallback<Uri[]> fileUploadCallbacks;
    /**
     * Replaced by onViewCreated and by recommendApply; showCoralPopup reads it only to check
     * whether a popup is already busy.
     */
    public CoralDownload coralDownload = null;
    /**
     * Read from UserManager in initView and consulted in onViewCreated to decide whether to create
     * the withdrawal-state CoralDownload.
     */
    public boolean coralEnabled = false;

    public static final String NEW_USER_TYPE = "NewUser";
    /**
     * Passed to reloadWithTask when the coral popup from showCoralPopup is dismissed.
     */
    public static final String SHANHU_TYPE = "ShanHu";
    public static final String SUPER_TYPE = "Super";
    /**
     * Matched in the PopViewSuperEvent switch, where it selects the ROTOR_SUPER enter state.
     */
    public static final String ROTOR_SUPER_TYPE = "ROTOR_SUPER";
    /**
     * Task type reported back to the page as the first argument of rewardedAdvertResult;
     * handleAdvert and PopViewSuperEvent overwrite it before starting their ads.
     */
    public String currentTaskType="TASK";

    /**
     * The empty Bundle matters: onViewCreated returns early when getArguments is null, so a
     * fragment built without it would never configure or load its WebView.
     */
    public static SignFragment newInstance() {
        SignFragment fragment = new SignFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Platform key and task id of the binding in progress; onComplete sets them and the
     * asynchronous bind callback reads taskId to report taskResult to the page.
     */
    public String bindUid = "";
    public String taskId = "";

    /**
     * Receives the results of UMShareAPI.getPlatformInfo started by toBingWX, toBingQQ and
     * toBingWeibo, then sends the profile to the server as a third-party binding.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Every profile value is turned from null into "" so the bind request is always sent
            // with non-null strings.
            String uid = data.get("uid");
            uid = uid == null ? "" : uid;
            final String name = data.get("name") == null ? "" : data.get("name");
            String iconUrl = data.get("iconurl");
            iconUrl = iconUrl == null ? "" : iconUrl;
            String gender = data.get("gender");
            gender = gender == null ? "" : gender;
            String city = data.get("city");
            city = city == null ? "" : city;

            // Each platform maps to its own bind key and task id; for WeChat the "openid" entry
            // replaces "uid" as the account id, and any other platform leaves bindUid and taskId
            // as they were.
            if (SHARE_MEDIA.QQ == platform) {
                bindUid = "qq";
                taskId = "BIND_QQ";
            } else if (SHARE_MEDIA.SINA == platform) {
                bindUid = "weibo";
                taskId = "BIND_WEIBO";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                bindUid = "wechat";
                taskId = "BIND_WECHAT";
                uid = data.get("openid");
                uid = uid == null ? "" : uid;
            }
            final String openId = uid;
            final String openImg = iconUrl;
            final String userSex = gender;
            String userInfo = "";
            final String address = city;
            final String openName = name;

            // userInfo and the three trailing arguments are always sent empty.
            ApiRequests.getInstance().bindThirdAccount(bindUid, openId, openName, openImg, userSex, address, userInfo, "", "", "", new ResultCallback<BindWX>() {
                @Override
                public void onSuccess(BindWX r) {
                    // The loading dialog is dismissed on every outcome: success, request failure,
                    // SDK error and cancel.
                    LoadingDialog.getInstance().dismiss();
                    // A null response only dismisses the dialog; nothing is shown and the page is
                    // not told.
                    if (r != null) {
                        if (r.isStatus()) {
                            AppToast.show(activity, r.getData() + "");
                            // Only a WeChat binding updates the app-wide bound flag and stores the
                            // WeChat nickname.
                            if (SHARE_MEDIA.WEIXIN == platform) {
                                ShuaApplication.wechatBound = true;
                                UserManager.getInstance().setWebchatName(openName);
                            }
                            // Tells the page the task finished, e.g. taskResult with "BIND_QQ" and
                            // "true" after a QQ binding.
                            callJs("taskResult", null, new String[]{taskId, "true"});
                        } else {
                            AppToast.show(activity, r.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LoadingDialog.getInstance().dismiss();
                    AppToast.showError(activity, "绑定失败,请重试");
                }

            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, "绑定取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void initView(View view) {
        // Stored here so onViewCreated can decide whether to create the coral downloader.
        coralEnabled = UserManager.getInstance().isShanhuOpen();        // 是否创建 Adv
        webView = view.findViewById(R.id.webview);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (ChannelAdvertGate.isForceEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(pendingTask)) {
            reloadData();
        }else {
            reloadWithTask(pendingTask);
        }
        if(!firstResume){
            if(!adLoading && AppConfigManager.getInstance().isTableScreenEnabled()){
                InterstitialManager.getInstance().showInterstitial(getActivity(), new AdErrorCallback() {
                    @Override
                    public void onError() {
                        adLoading = false;
                    }
                });
                adLoading = true;
            }
        }else{
            firstResume = false;
        }
    }

    /**
     * Lets the first onVisible skip the interstitial so it is only shown when the user comes back
     * to this tab.
     */
    public boolean firstResume = true;
    /**
     * Guards against overlapping interstitial requests; showCoralPopup also sets it while a coral
     * ad loads.
     */
    public boolean adLoading = false;

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * False when no reward popup has been created or it has been removed, otherwise the popup
     * fragment's own visibility.
     */
    public boolean isPopupVisible() {
        if (rewardPopup == null) {
            return false;
        }
        return rewardPopup.isVisible();
    }

    /**
     * Calls the page's reloadData() with no arguments; skipped while the WebView is missing.
     */
    public void reloadData() {
        if (webView != null) {
            callJs("reloadData", null);
        }
    }

    /**
     * Task name to pass with the next refresh; null and "" both mean none, since onVisible tests
     * it with TextUtils.isEmpty.
     */
    public String pendingTask;
    public void setPendingTask(String taskName){
        pendingTask = taskName;
    }

    /**
     * Passes the task name as the single argument of reloadData. pendingTask is cleared even when
     * the WebView is null, so the task is not retried on a later onVisible.
     */
    public void reloadWithTask(String task) {
        if (webView != null) {
            callJs("reloadData", null, task);
        }
        pendingTask="";
    }

    /**
     * Wraps the module name in a ScrollModle, serialises it to JSON and passes that JSON as the
     * one argument of the page's scrollToModle function.
     */
    public void scrollToModule(String modName) {
        ScrollModle scrollModle = new ScrollModle();
        scrollModle.setModName(modName);
        callJs("scrollToModle", null, ParseJsonUtils.toJson(scrollModle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBEvent(EventMessage event) {
        if (event.hasSameMessage(EventHolder.INSTANCE.getRecommendApplySuccess())) {
            reloadData();
        }
        if (event.hasSameMessage(EventHolder.INSTANCE.getSpeechViceSuccess())) {
            reloadData();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the WebView is neither configured nor loaded.
        if (getArguments() == null) {
            return;
        }
        initWebView();
        // Logged-out users get no page load here. When the H5 version stored for the user differs
        // from the app's current one, the cache is cleared first; storing the new version
        // afterwards keeps the cache on the next start.
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().getH5Version() != ShuaApplication.h5Version) {
                webView.clearCache(true);
            }
            // 初始加载地址
            webView.loadUrl(clockInUrl);
            UserManager.getInstance().setH5Version(ShuaApplication.h5Version);
        }

        // 开关控制珊瑚
        if (coralEnabled) {
            coralDownload = new CoralDownload(
                    activity,
                    103,
                    0,
                    CoralDownload.CoralDownloadEnterState.WITHDRAWAL_SHOW
            );
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // Scripts and DOM storage must be on for the check-in page and its bridge calls to work.
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true); // 设置WebView是否支持Js脚本执行
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mixed content settings exist only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size.
        settings.setTextZoom(100);
        // The page reaches every @JavascriptInterface method of JsBridge as window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppPage(url)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler means a page with a certificate error is not loaded.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String s) {

            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            // Older WebView versions call these openFileChooser overloads, which are not part of
            // the public API; all three store the single-Uri callback and open the image picker.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {

                fileUploadCallback = uploadFile;
                openImageChooser();

            }

            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                fileUploadCallback = uploadFile;
                openImageChooser();

            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                        String capture) {
                fileUploadCallback = uploadFile;
                openImageChooser();

            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Returning true commits the app to answering filePathCallback later, which
                // onActivityResult or openImageChooser does, even with null.
                fileUploadCallbacks = filePathCallback;
                openImageChooser();
                return true;
            }
        });
    }

    /**
     * True only when scheme and host match cdnUrl case-insensitively and the ports are equal.
     * Ports are compared as returned, so a base without a port (-1) and a target on the same host
     * with an explicit 443 do not match, and that link is opened externally.
     */
    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(AppConfig.cdnUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Opens the invite page only for logged-in users; a REQUEST_H5_RESULT return with RESULT_OK
     * refreshes this page.
     */
    private void openInviteFriend() {
        if (!needLogin()) {
            startActivityForResult(new Intent(activity,
                    H5Activity.class)
                            .putExtra("money", AppConfig.cdnUrl + "helpEarn")
                            .putExtra("title", "邀请好友")
                            .putExtra("Refresh", true),
                    REQUEST_H5_RESULT);
        }
    }

    /**
     * Returns true and opens LoginActivity when the user is logged out; callers use the true
     * result to abandon their action.
     */
    private boolean needLogin() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(
                new Intent(
                    activity,
                    LoginActivity.class
                )
            );
            return true;
        }
        return false;
    }

    /**
     * Task name passed to reloadWithTask after the ROTOR_PRO_SUPER double reward from SuperEvent.
     */
    private static final String ROTOR_PRO_SUPER = "rotor_pro_super";

    public class JsBridge {
        public boolean advertBusy = false;
        public boolean popupBusy = false;

        public SignFragment getSignFragment() {
            return SignFragment.this;
        }

        @JavascriptInterface
        public void SuperEvent(String taskType) {
            SuperDoubleManger.Companion.getInstance().showWithState(
                activity,
                taskType,
                "",
                SuperDoubleManger.EnterState.ROTOR_PRO_SUPER
            ).setRewardCallback(
                () -> {
                    reloadWithTask(ROTOR_PRO_SUPER);
                    return null;
                }
            );
        }

        @JavascriptInterface
        public void rewardedAdvertEvent(String entryName, String cpuType) {
            handleAdvert(entryName, cpuType);
        }

        @JavascriptInterface
        public void rewardedAdvert(String entryName) {
            handleAdvert(entryName, "");
        }

        /**
         * 广告按钮节流：2秒内只响应一次
         */
        private void handleAdvert(String entryName, String cpuType) {
            activity.runOnUiThread(() -> {
                if (advertBusy) return;
                advertBusy = true;
                if (webView != null) {
                    webView.postDelayed(() -> advertBusy = false, 2000);
                } else {
                    advertBusy = false;
                }
                if (!needLogin()) {
                    currentTaskType = entryName;
                    RewardAdManager.getInstance().requestReward(
                            activity,
                            currentTaskType,
                            cpuType,
                            new SignAdListener(this)
                    );
                }
            });
        }

        @JavascriptInterface
        public void redirectEvent(String path, String title) {
            if (!needLogin()) {
                startActivityForResult(
                        new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + path)
                                .putExtra("title", title),
                        4
                );
            }
        }

        @JavascriptInterface
        public void isNotifyEnabled() {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callJs("taskResult", null,
                            new String[]{"OPEN_NOTIFICATION", NotchUtils.isNotificationEnabled(activity) + ""});
                }
            }, 100);
        }

        @JavascriptInterface
        public void setCalendarReminded() {
            CalendarReminder.getInstance().setCalendarFlag(true);
        }

        @JavascriptInterface
        public void startCalendarRemind() {
            CalendarReminder.getInstance().requestCalendarPermission(getActivity());
        }

        /**
         * Reports whether calendar permission is granted, not the flag stored by
         * setCalendarReminded.
         */
        @JavascriptInterface
        public boolean isCalendarReminded() {
            return CalendarReminder.getInstance().hasCalendarPermission();
        }

        /**
         * 弹窗按钮节流：1.5秒内只响应一次
         */
        @JavascriptInterface
        public void PopViewEvent(final String data) {
            activity.runOnUiThread(() -> {
                if (SuperDoubleManger.Companion.getInstance().isShowing()) {
                    return;
                }

                if (popupBusy) return;
                popupBusy = true;
                if (webView != null) {
                    webView.postDelayed(() -> popupBusy = false, 1500);
                } else {
                    popupBusy = false;
                }

                removeRewardPopup();
                // Concatenating with "" turns a null argument into the text "null" before parsing.
                Giftjson giftjson = ParseJsonUtils.fromJson("" + data, Giftjson.class);

                SignFragment.this.rewardPopup = RewardPopupFragment.newInstance(
                        giftjson.getTitle(),
                        giftjson.getSubTitle(),
                        giftjson.getValue(),
                        giftjson.getUiType() + "",
                        giftjson.getPopType()
                );
                // SignTaskListener gets the bridge and the parsed data so popup actions can be
                // forwarded back to the page.
                rewardPopup.setListener(new SignTaskListener(this, giftjson));
                addFragment(R.id.fl_popup, rewardPopup);

                webView.postDelayed(() -> {

                    int delay = rewardPopup == null ? 270 : rewardPopup.getAdDelay();
                    PatchAdManager.getInstance().loadPatchAdWithTimeout(
                            activity,
                            "native_encourage",
                            delay,
                            new SignAdPlayListener(this)
                    );
                }, 400);
            });
        }


        @JavascriptInterface
        public void PopNationDayEvent(String data) {
            activity.runOnUiThread(() -> {
                NationalBean nationalBean = ParseJsonUtils.fromJson(data + "", NationalBean.class);

            });
        }


        @JavascriptInterface
        public void PopViewSuperEvent(final String data) {
            ThreadUtils.runOnUiThread(() -> {
                Giftjson gif = ParseJsonUtils.fromJson(data + "", Giftjson.class);
                String type = gif.getType();
                String value = gif.getValue();

                SuperDoubleManger.EnterState stateType = SuperDoubleManger.EnterState.SIGN_IN;
                currentTaskType = type;

                switch (type) {
                    case "PUNCH_SUPER":
                        stateType = SuperDoubleManger.EnterState.SIGN_WITHDRAW;
                        break;
                    case "FIRST_GET":
                        stateType = SuperDoubleManger.EnterState.DAY_WATCH_VIDEO;
                        break;
                    case "HOME_BUBBLE":
                        stateType = SuperDoubleManger.EnterState.HOME_BUBBLE;
                        break;
                    case "TASK":
                        stateType = SuperDoubleManger.EnterState.RECEIVE_WELFARE_ADVERT;
                        break;
                    case "SHARE_VIDEO":
                        stateType = SuperDoubleManger.EnterState.DAY_FIRST_SHARE;
                        break;
                    case "LIKE":
                        stateType = SuperDoubleManger.EnterState.DAY_LIKE_VIDEO;
                        break;
                    case "MYSTERY_SUPER_TASK":
                        stateType = SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK;
                        EventTracker.getInstance().onEvent("mystery_super_task_showing");
                        break;
                    case ROTOR_SUPER_TYPE:
                        stateType = SuperDoubleManger.EnterState.ROTOR_SUPER;
                        break;
                }
                if("MYSTERY_SUPER_TASK".equals(type)){
                    VipUtils.getConfig().getMystery_super_point();
                }else{
                    VipUtils.getConfig().getSuper_normal_point();
                }

                SuperDoubleManger companion = SuperDoubleManger.Companion.getInstance();
                // The dialog is shown with value as both the amount and a later argument, and with
                // type as the last argument.
                SuperDoubleManger superManger = Objects.requireNonNull(companion)
                        .initAndShow(activity, value, "", stateType, value, type);

                superManger.setCloseAdCallback(() -> {
                    return null;
                });

                // The success event is recorded for every type; 100 ms later the page gets
                // PopViewSuperCallbackEvent with the same type string.
                superManger.setRewardCallback(() -> {
                    EventTracker.getInstance().onEvent("mystery_super_task_success");
                    webView.postDelayed(() -> sendSuperCallback(type), 100);
                    return null;
                });
            });
        }

        private void sendSuperCallback(String type) {
            callJs("PopViewSuperCallbackEvent", null, type);
        }

        @JavascriptInterface
        public String getAppVersion() {
            return SignFragment.this.getVersionName();
        }

        @JavascriptInterface
        public String getChannel() {
            return ShuaApplication.channel;
        }

        @JavascriptInterface
        public String getApiVersion() {
            // Fixed bridge API version reported to the page.
            return "1";
        }

        @JavascriptInterface
        public boolean isSuper() {
            return VipUtils.isSuper();
        }

        /**
         * Session values are returned straight from app-wide fields, so the page sees whatever
         * they hold at the moment of the call.
         */
        @JavascriptInterface
        public String getAccessToken() {
            return ShuaApplication.accessToken;
        }

        @JavascriptInterface
        public String getBalance() {
            return ShuaApplication.balance;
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
        public String getOaId() {
            // Device identifiers are passed through DeviceHelper.formatId before they reach the
            // page.
            return DeviceHelper.formatId(ShuaApplication.oaid);
        }

        @JavascriptInterface
        public String getImei() {
            return DeviceHelper.formatId(ShuaApplication.imei);
        }

        @JavascriptInterface
        public void share() {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openHome();
                EventBus.getDefault().post(new ToShare());
            }

        }

        @JavascriptInterface
        public String getUniqueId() {
            return DeviceHelper.formatId(ShuaApplication.uniqueId);
        }

        @JavascriptInterface
        public String getDeviceId() {
            return DeviceHelper.getDeviceId(activity);
        }

        @JavascriptInterface
        public String getAndroidId() {
            return DeviceHelper.formatId(ShuaApplication.androidId);
        }

        @JavascriptInterface
        public String getMonitorType() {
            return DeviceHelper.getMonitorType() + "";
        }

        @JavascriptInterface
        public String getSf() {
            return ShuaApplication.getSf();
        }

        @JavascriptInterface
        public void toNotify() {
            SignFragment.this.notifyOpened = true;
            NotifySettings.openNotificationSettings(activity);
        }


        @JavascriptInterface
        public String getToken() {
            return ShuaApplication.s;
        }

        @JavascriptInterface
        public String getBlackBox() {
            return ShuaApplication.blackBox;
        }

        @JavascriptInterface
        public void prizePoolEvent() {
        }

        @JavascriptInterface
        public void openMoku() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!needLogin()) {
                        MokuManager.getInstance().requestPermissionsAndStart(activity, getContext());
                    }
                }
            });
        }

        @JavascriptInterface
        public void openArticle() {
            ThreadUtils.runOnUiThread(() -> {
                if (!needLogin()) {
                    startActivity(
                        new Intent(
                                activity,
                                ArticleH5Activity.class
                        )
                    );
                }
            });
        }

        @JavascriptInterface
        public void openObrevel() {
            // Launches the Obrevel SDK with the current user id and the app-wide oaid, only after
            // the login check.
            if (!needLogin()) {
                ObrevelSdkManager.launch(activity, UserManager.getInstance().getUserId(), ShuaApplication.oaid);
            }

        }

        @JavascriptInterface
        public boolean isSpeechEnable() {
            return VoiceAdManager.getInstance().canShowAd();
        }

        @JavascriptInterface
        public void openSpeechVoice() {
        }

        @JavascriptInterface
        public void toWallet() {
        }

        @JavascriptInterface
        public void jumpAdDetail(String appId) {
            ThreadUtils.runOnUiThread(() -> {
                if (!needLogin()) {
                    gameOpened = true;
                    GameAdHelper.getInstance().openPlacementPage(activity, appId);
                }
            });
        }

        @JavascriptInterface
        public void jumpHome(String data) {
            activity.runOnUiThread(() -> {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                DailyJson daily = ParseJsonUtils.fromJson(data + "", DailyJson.class);
                if (daily == null) {
                    return;
                }
                if (SignFragment.this.getContext() instanceof MainActivity) {
                    ((MainActivity) SignFragment.this.getContext()).openHome();
                    EventBus.getDefault().post(daily);
                }
            });
        }

        @JavascriptInterface
        public void jumpToWallet(String data) {
        }

        @JavascriptInterface
        public void jumpEvent(String data) {
            activity.runOnUiThread(() -> {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JumpJson jumpJson = ParseJsonUtils.fromJson(data + "", JumpJson.class);
                if (jumpJson == null) {
                    return;
                }
                EventBus.getDefault().post(jumpJson);
            });
        }

        @JavascriptInterface
        public void reportAdvertAction(int type, String event, String taskId) {

            activity.runOnUiThread(() -> EventTracker.getInstance().onEvent(event));
        }

        @JavascriptInterface
        public void toCode() {
            if (!needLogin()) {
                SignFragment.this.startActivityForResult(
                    new Intent(
                        activity,
                        H5Activity.class
                    )
                        .putExtra("money", AppConfig.cdnUrl + "invite")
                        .putExtra("title", "补填邀请码")
                        .putExtra("Refresh", true),
                    REQUEST_H5_RESULT
                );
            }
        }

        @JavascriptInterface
        public void toFriend() {
            if (!needLogin()) {
                SignFragment.this.startActivityForResult(
                    new Intent(
                        activity,
                        H5Activity.class
                    )
                        .putExtra("money", AppConfig.cdnUrl + "helpEarn")
                        .putExtra("title", "邀请好友")
                        .putExtra("Refresh", true),
                    REQUEST_H5_RESULT
                );
            }
        }

        @JavascriptInterface
        public void toBingWX() {
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                boolean isInstall = UMShareAPI.get(activity)
                        .isInstall(activity, SHARE_MEDIA.WEIXIN);
                if (isInstall) {
                    UMShareAPI.get(activity)
                            .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void toBingQQ() {
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                boolean isInstall = UMShareAPI.get(activity)
                        .isInstall(activity, SHARE_MEDIA.QQ);
                if (isInstall) {
                    UMShareAPI.get(activity)
                            .getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
                } else {

                    Toast.makeText(activity, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void toBingWeibo() {
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                boolean isInstall = UMShareAPI.get(activity)
                        .isInstall(activity, SHARE_MEDIA.SINA);
                if (isInstall) {
                    UMShareAPI.get(activity)
                            .getPlatformInfo(activity, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    Toast.makeText(activity, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(activity, LoginActivity.class);
            SignFragment.this.startActivity(intent);
        }

        @JavascriptInterface
        public void logout() {
            UserManager.getInstance().exitToLogin(activity);
        }

        @JavascriptInterface
        public void comment() {
            MarketLauncher.getInstance().launchMarket(activity);
        }

        @JavascriptInterface
        public void openTask() {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openTask();
            }
        }


        @JavascriptInterface
        public void openGame() {
            if (!needLogin()) {
                gameOpened = true;
                GameAdHelper.getInstance().openGameList(activity);
            }
        }

        @JavascriptInterface
        public void openWallet() {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openMine();
            }
        }

        @JavascriptInterface
        public void toWing() {
            if (!needLogin()) {
                SignFragment.this.startActivityForResult(
                    new Intent(
                        activity,
                        H5Activity.class
                    )
                        .putExtra("money", AppConfig.cdnUrl + "wallet?tabs=1")
                        .putExtra("title", "我的金币"),
                    4
                );
            }
        }

        @JavascriptInterface
        public void toPersonal() {
            if (!needLogin()) {
                SignFragment.this.startActivityForResult(
                    new Intent(
                        activity,
                        H5Activity.class
                    )
                        .putExtra("money", AppConfig.cdnUrl + "setInfo")
                        .putExtra("title", "完善信息")
                        .putExtra("Refresh", true),
                    REQUEST_H5_RESULT
                );
            }
        }

        @JavascriptInterface
        public void openHome() {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openHome();
            }
        }
        @JavascriptInterface
        public void openHot() {
            if (getContext() instanceof MainActivity) {
                ((MainActivity) getContext()).openGame();
            }
        }

        @JavascriptInterface
        public void loadWebEvent(String path, String title) {
            SignFragment.this.startActivityForResult(
                new Intent(
                    activity,
                    H5Activity.class
                )
                    .putExtra("money", path)
                    .putExtra("title", title),
                4
            );
        }

        @JavascriptInterface
        public void recommendApply(String dataJson) {
            int coralStatus = 0;
            JsonObject recommendApply = new JsonParser().parse(dataJson).getAsJsonObject();
            if (recommendApply.has("coralStatus")) {
                coralStatus = recommendApply.get("coralStatus").getAsInt();
            }
            UserManager.getInstance().setSuccessCount(coralStatus);

            final int status = coralStatus;
            ThreadUtils.runOnUiThread(() -> {
                if (!needLogin()) {
                    coralDownload = new CoralDownload(
                            activity,
                            103,
                            status,
                            CoralDownload.CoralDownloadEnterState.APPLICATION_FEATURED
                    );
                    coralDownload.setOnDismissCallback(() -> {
                        callJs("taskResult", null, new String[]{"CORAL_SUCCESS", "true"});
                        return null;
                    });
                    coralDownload.loadAd(3, null, null, null, null, null, false, true);
                    EventTracker.getInstance().onEvent("coral_task_click");
                }
            });
        }

        @JavascriptInterface
        public void openWeChat() {
            UMShareAPI mShareAPI = UMShareAPI.get(activity);
            boolean isInstall = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
            if (isInstall) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(cmp);
                SignFragment.this.startActivity(intent);
            } else {
                Toast.makeText(activity, "您没有安装微信，请先安装", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void checkUpgrade() {
            activity.runOnUiThread(() -> Beta.checkUpgrade());
        }
    }

    /**
     * The popup currently added to fl_popup; PopViewEvent replaces it and removeRewardPopup clears
     * it to null.
     */
    public RewardPopupFragment rewardPopup;

    /**
     * Sends rewardedAdvertResult with the remembered task type followed by the result code.
     */
    private void sendAdvertResult(String taskCode) {
        callJs("rewardedAdvertResult", null, new String[]{currentTaskType, taskCode});
    }

    /**
     * Sends PopViewCallbackEvent with the popup's result as its one argument.
     */
    private void sendPopCallback(String parameter) {
        callJs("PopViewCallbackEvent", null, new String[]{parameter});
    }

    /**
     * These static helpers let the listener classes in app.home.callback reach this fragment's
     * private methods and fields.
     */
    public static void sendRewardResult(SignFragment fragment, String result) {
        fragment.sendAdvertResult(result);
    }

    public static void forwardPopViewCallback(SignFragment fragment, String data) {
        fragment.sendPopCallback(data);
    }

    public static void closeRewardPopup(SignFragment fragment) {
        fragment.removeRewardPopup();
    }

    public static RewardPopupFragment getRewardPopup(SignFragment fragment) {
        return fragment.rewardPopup;
    }

    public static WebView getWebView(SignFragment fragment) {
        return fragment.webView;
    }

    /**
     * Builds the script text: with no parameters callJs("reloadData", null) gives
     * "javascript:reloadData()", otherwise JsonUtils.joinArgs formats the parameters between the
     * parentheses. A String[] may be passed directly as the varargs.
     */
    private void callJs(String name, ValueCallback<String> valueCallback, String... params) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:" + name);
        if (params == null || params.length == 0) {
            builder.append("()");
        } else {
            builder.append("(");
            builder.append(JsonUtils.joinArgs(params));
            builder.append(")");
        }
        evaluateJs(builder.toString(), valueCallback);
    }

    private void evaluateJs(String url, ValueCallback<String> valueCallback) {
        // Nothing runs while the WebView is null; the script result is not returned to the caller.
        if (webView != null) {
            webView.evaluateJavascript(url, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) activity).openHome();
            }
        } else if (requestCode == REQUEST_TASK_TYPE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String taskType = data.getStringExtra("taskType");
                    handleTaskType(taskType);
                } catch (Exception e) {
                    ((MainActivity) activity).openHome();
                }
            }
        } else if (requestCode == REQUEST_H5_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                reloadData();
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // No pending file callback means the pick result has nowhere to go.
            if (fileUploadCallback == null && fileUploadCallbacks == null) {
                return;
            }

            // A cancelled pick or missing data gives null, which tells the page that no file was
            // chosen.
            Uri picData = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

            // The Uri[] callback wins when both are set; only the single-Uri callback is answered
            // here directly.
            if (fileUploadCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(picData);
                fileUploadCallback = null;
            }
        } else {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            } else if (fileUploadCallbacks != null) {
                fileUploadCallbacks.onReceiveValue(null);
                fileUploadCallbacks = null;
            }
        }
    }

    /**
     * Empty task types scroll to "theTaskMod", the same as "task"; values outside task, friend,
     * home and game do nothing.
     */
    private void handleTaskType(String taskType) {
        if (TextUtils.isEmpty(taskType)) {
            scrollToModule("theTaskMod");
            return;
        }
        if ("task".equals(taskType)) {
            scrollToModule("theTaskMod");
        } else if ("friend".equals(taskType)) {
            openInviteFriend();
        } else if ("home".equals(taskType)) {
            ((MainActivity) activity)
                .openHome();
        } else if ("game".equals(taskType)) {
            // Opens the game list directly, without the login check used by openGame.
            GameAdHelper.getInstance().openGameList(activity);
        }
    }

    private String getVersionName() {
        String versionName = "1.0";
        try {
            versionName = activity.getPackageManager()
                    .getPackageInfo(ContextUtil.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Removes the popup fragment and drops the reference so isPopupVisible returns false and
     * PopViewEvent can add a new one.
     */
    private void removeRewardPopup() {
        if (rewardPopup == null) {
            return;
        }
        removeFragment(rewardPopup);
        rewardPopup = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        LoadingDialog.getInstance().dismiss();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_PICK_IMAGE || fileUploadCallbacks == null) {
            return;
        }
        Uri[] datas = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                datas = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    datas[i] = uri;
                }
            }
            if (dataString != null) {
                datas = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileUploadCallbacks.onReceiveValue(datas);
        fileUploadCallbacks = null;
    }

    /**
     * Opens the system image picker for external media; when no app can handle it, both pending
     * callbacks are answered with null so the page's file input is released.
     */
    private void openImageChooser() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        try {
            startActivityForResult(i, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (fileUploadCallbacks != null) {
                fileUploadCallbacks.onReceiveValue(null);
                fileUploadCallbacks = null;
            }
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
        }
    }

    /**
     * 展示珊瑚推荐弹窗
     */
    private void showCoralPopup() {
        if (!ShuaApplication.coralPopupEnabled) {
            return;
        }

        if (coralDownload != null && coralDownload.isPopupBusy()) {
            return;
        }

        // 超级翻倍弹窗正在显示
        if (SuperDoubleManger.Companion.getInstance().isShowing()) {
            return;
        }

        if (UserManager.getInstance().getCoralLoadCount() >= ShuaApplication.coralRequestLimit) {
            return;
        }

        List<CoralDownloadBean> data = CoralDownload.Companion.getMAdList();
        if (data == null || data.isEmpty()) return;
        if (!CoralDownload.Companion.hasUnshownAd()) return;

        adLoading = true;
        final CoralDownload coral = new CoralDownload(activity, 103, 0,
            CoralDownload.CoralDownloadEnterState.WELFARE_PAGE);
        coral.loadAd(1, null, null, null, null, null, false, true);
        coral.setOnDismissCallback(() -> {
            reloadWithTask(SHANHU_TYPE);
            return null;
        });
    }

}
