/*
 * Hosts the welfare web page in a WebView and links it to native features in both directions. The
 * page calls the JsBridge methods registered under the name "android". Most of these move to the
 * main thread and then start ads, popups, activities or third-party account binding, while the
 * getters answer at once with device and session values. Native code answers the page by building
 * "javascript:fn(args)" strings in evaluateJsFunction. The methods share state through taskType,
 * rewardPopup, the file-chooser callbacks and the busy flags. onActivityResult sends each
 * returning screen to its handler by request code, and onVisible refreshes the page each time the
 * fragment is shown.
 */
package com.cy.hengyou.ui.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import androidx.fragment.app.Fragment;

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
import app.ads.ChannelAdvertGate;
import app.ads.InterstitialManager;
import app.ads.PatchAdManager;
import app.ads.RewardAdManager;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.UserManager;
import app.event.DeviceHelper;
import app.event.EventHolder;
import app.event.EventMessage;
import app.event.JsonUtils;
import app.event.NotchUtils;
import app.event.NotifySettings;
import app.event.AppToast;
import app.event.VipUtils;
import app.helper.LoadingDialog;
import app.helper.MarketLauncher;
import app.home.callback.VoiceAdListener;
import app.home.callback.VoiceAdPlayListener;
import app.home.callback.VoiceTaskListener;
import app.promo.AppConfigManager;
import app.promo.CalendarReminder;
import app.promo.GameAdHelper;
import app.promo.MokuManager;
import app.promo.VoiceAdManager;
import app.promo.events.EventTracker;

import net.callback.ResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceFragment extends BaseFragment {
    /**
     * Built once when the instance is created, and loaded in onViewCreated only when the user is
     * logged in.
     */
    public String welfareUrl = AppConfig.cdnUrl + "welfare";
    public boolean notifyPending = false;          // 通知开关跳转
    /**
     * Set to true by openGame and jumpAdDetail just before they leave for the game screens.
     */
    public boolean jumpingToGame = false;          // 游戏跳转
    public boolean reloadPending = false;
    /**
     * The popup currently added to R.id.fl_popup, or null when none is shown. dismissRewardPopup
     * removes it and clears this field, so at most one popup is stacked.
     */
    public RewardPopupFragment rewardPopup;

    /**
     * Holds the WebView, assigned in bindViews. Every JS call checks it for null first, so calls
     * made before binding do nothing.
     */
    public WebView scrollToModule;
    //上传图片
    public ValueCallback<Uri> filePathCallback; //5.0之前  5.0用下面的方法
    /**
     * The pending callbacks from the file chooser: the array form from onShowFileChooser and the
     * single-Uri form from the older openFileChooser overloads. Each one must get exactly one
     * onReceiveValue call and then be set to null, because the WebView waits for that answer.
     */
    public ValueCallback<Uri[]> filePathCallbacks; //5.0

    /**
     * Request codes for onActivityResult. The literal 4 is also used for H5 pages whose successful
     * return switches to the home tab.
     */
    public static final int REQUEST_H5 = 5;
    public static final int REQUEST_TASK = 8;
    public static final int REQUEST_FILE_PICK = 10000;

    public static final String NEW_USER_TYPE = "NewUser";

    /**
     * Passed to reloadDataWithTask when a coral popup from the welfare page is dismissed.
     */
    public static final String SHAN_HU_TYPE = "ShanHu";

    public static final String SUPER_TYPE = "Super";

    /**
     * Matched in PopViewSuperEvent's switch, where it selects the ROTOR_SUPER enter state.
     */
    public static final String ROTOR_SUPER_TYPE = "ROTOR_SUPER";

    /**
     * Set in onComplete for the platform that just authorized, and read by the bind request that
     * follows and by its success callback.
     */
    public String platformName = "";
    public String bindEvent = "";

    public CoralDownload coralDownload = null;
    /**
     * Read from UserManager in bindViews, before onViewCreated decides whether to build
     * coralDownload.
     */
    public boolean coralEnabled = false;

    /**
     * A task type waiting for the next onVisible, which passes it to the page and clears it to an
     * empty string.
     */
    public String pendingTaskType;
    /**
     * The last task type the page reported. notifyRewardedAdvertResult sends it as the first
     * argument of rewardedAdvertResult.
     */
    public String taskType = "TASK";
    /**
     * Lets the first visibility skip the resume interstitial.
     */
    public boolean firstResume = true;
    /**
     * Stops a second interstitial from being requested. It is set once a request is made and
     * cleared only by that request's onError. showCoralWelfare also sets it.
     */
    public boolean welfareShown = false;

    /**
     * Sets an empty Bundle because onViewCreated returns early when the arguments are null.
     */
    public static VoiceFragment newInstance() {
        VoiceFragment fragment = new VoiceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_sign;
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public void onVisible() {
        super.onVisible();

        // When the channel gate forces ads on, this returns before the reload and the
        // interstitial. firstResume then stays true.
        if (ChannelAdvertGate.isForceEnabled()) {
            return;
        }
        // A pending task type takes priority over a plain reload, so the page gets told which task
        // to return to.
        if (!TextUtils.isEmpty(pendingTaskType)) {
            reloadDataWithTask(pendingTaskType);
        } else {
            reloadData();
        }

        // Trace: the first visibility only clears firstResume. On the second, if welfareShown is
        // false and the config allows it, an interstitial is requested and welfareShown becomes
        // true. Later visibilities skip the request unless onError has reset the flag.
        if (firstResume) {
            firstResume = false;
        } else {
            // UI-show interstitial on resume
            if (!welfareShown && AppConfigManager.getInstance().isInterstitialWelfareOpen()) {
                InterstitialManager.getInstance().showInterstitial(getActivity(), new AdErrorCallback() {
                    @Override
                    public void onError() {
                        welfareShown = false;
                    }
                });
                // Set right after the request is started. An error reported later through the
                // callback sets it back to false, so the next visibility can try again.
                welfareShown = true;
            }
        }
    }
    //刷新数据
    public void reloadData() {
        if (scrollToModule == null) return;
        // Calls the page's reloadData with no arguments, that is "javascript:reloadData()".
        evaluateJsFunction("reloadData", null);
    }
    public void reloadDataWithTask(String taskType) {
        if (scrollToModule != null) {
            evaluateJsFunction("reloadData", null,taskType);
        }
        // Cleared even when the WebView is null, so a task set before the view exists is dropped
        // rather than retried.
        pendingTaskType = "";
    }

    public void setPendingTaskType(String pendingTaskType) {
        this.pendingTaskType = pendingTaskType;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the WebView is neither configured nor loaded.
        if (getArguments() == null) { return; }

        // setupWebView dereferences scrollToModule, so bindViews must have assigned it by this
        // point.
        setupWebView();

        // 登录后加载福利页，H5版本变化时清缓存
        if (UserManager.getInstance().isLoggedIn()) {
            // Clears the cache before the load only when the stored H5 version differs from the
            // application's. Storing the new version afterwards means later launches skip the
            // clear until the version changes again.
            if (UserManager.getInstance().getH5Version() != ShuaApplication.h5Version) {
                scrollToModule.clearCache(true);
            }
            scrollToModule.loadUrl(welfareUrl);
            UserManager.getInstance().setH5Version(ShuaApplication.h5Version);
        }
        if (coralEnabled) {
            // Built with the WITHDRAWAL_SHOW enter state. recommendApply may later replace it.
            coralDownload = new CoralDownload(activity, 103, 0,CoralDownload.CoralDownloadEnterState.WITHDRAWAL_SHOW);
        }
    }

    @Override
    public void bindViews(View view) {
        coralEnabled = UserManager.getInstance().isAdvertShanhuHomeOpen();
        scrollToModule  = view.findViewById(R.id.webview);

    }
    /**
     * 调用js方法
     * @param fun 你的js方法名称
     * @param callback 回调
     * @param args 参数们
     */
    private void evaluateJsFunction(String fun, @Nullable ValueCallback<String> callback,String... args) {
        StringBuilder paramsBuilder = new StringBuilder();
        //传参数，前端需要解析
        paramsBuilder.append("javascript:" + fun);
        if (args == null||args.length == 0) {
            paramsBuilder.append("()");
        }else {
            String params = JsonUtils.toJson(
                    args);
            paramsBuilder.append("(");
            paramsBuilder.append(params);
            paramsBuilder.append(")");
        }
        evaluateJs(paramsBuilder.toString(), callback);
    }

    /**
     * 调用js方法（代码中直接写两个参数的依然调用此方法）
     * @param script 方法代码（含参数）
     * @param callback 回调
     */
    private void evaluateJs(String script, @Nullable ValueCallback<String> callback) {
        if (scrollToModule != null) {
            scrollToModule.evaluateJavascript(script, null);
        }
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // Enables JavaScript and DOM storage so the page can run and call the bridge. Mixed
        // content is allowed in compatibility mode from API 21 onward.
        WebSettings settings = scrollToModule.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // UI-prevent WebView text/layout adjustments across devices
        settings.setTextZoom(100);
        //注入js通信桥梁
        scrollToModule.addJavascriptInterface(new JsBridge(), "android");

        scrollToModule.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) { }
            public void onPageFinished(WebView view, String url) { }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page with a certificate error from loading.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isAppPage(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        scrollToModule.setWebChromeClient(new WebChromeClient() {
            //Android 5.0以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult. Returning true tells the WebView that
                // it will be answered later.
                filePathCallbacks = filePathCallback;
                openImagePicker();
                return true;
            }
            //Android 3.0+
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                filePathCallback = valueCallback;
                openImagePicker();
            }

            // Android 3.0+
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                filePathCallback = valueCallback;
                openImagePicker();
            }

            //Android 4.1+
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                filePathCallback = valueCallback;
                openImagePicker();
            }
        });
    }

    /**
     * Compares the scheme exactly, the host without regard to case, and the port. Uri.getPort
     * returns -1 when no port is written, so a URL with an explicit 443 does not match a base URL
     * that omits it. An empty url counts as outside.
     */
    private boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(AppConfig.cdnUrl);
        return TextUtils.equals(target.getScheme(), base.getScheme())
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && target.getPort() == base.getPort();
    }

    // 邀请好友
    private void openInviteFriend() {
        // checkLoggedIn returns true after sending the user to login, so this stops there.
        if (checkLoggedIn()) return;
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("money", AppConfig.cdnUrl+"helpEarn");
        intent.putExtra("title", "邀请好友");
        intent.putExtra("Refresh", true);
        // Uses REQUEST_H5, so a RESULT_OK return reloads the page data.
        startActivityForResult(intent, REQUEST_H5);
    }



    /**
     * Note the inverted sense: it returns true when the user is not logged in, after starting
     * LoginActivity. Callers use it as "if (checkLoggedIn()) return;".
     */
    private boolean checkLoggedIn() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    // 福利页珊瑚任务弹窗
    private void showCoralWelfare() {
        // Each gate returns early: the global coral switch is off, an existing coral popup is
        // busy, a super popup is on screen, or the success count has reached the limit.
        if (!ShuaApplication.coralOpen) {
            return;
        }
        if (coralDownload != null && coralDownload.isPopupBusy()) {
            return;
        }
        if (SuperDoubleManger.Companion.getInstance().isShowing()) {
            return;
        }
        if (UserManager.getInstance().getSuccessCount() >= ShuaApplication.successCountLimit) {
            return;
        }
        List<CoralDownloadBean> list = CoralDownload.Companion.getMAdList();
        if (list != null && !list.isEmpty() && CoralDownload.Companion.hasUnshownAd()) {
            // Set first so the resume interstitial in onVisible stays suppressed while this popup
            // is up.
            welfareShown = true;
            CoralDownload download = new CoralDownload(activity, 103, 0,
                    CoralDownload.CoralDownloadEnterState.WELFARE_PAGE);
            download.loadAd(1, null, null, null, null, null, false, true);
            // When the popup is dismissed, the page reloads with the ShanHu task type so it can
            // refresh that task's state.
            download.setOnDismissCallback(() -> {
                reloadDataWithTask(SHAN_HU_TYPE);
                return null;
            });
        }
    }

    /**
     * The page calls these methods on a WebView background thread. Methods that touch views,
     * fragments or ads therefore post to the main thread first. The getters answer directly on the
     * calling thread.
     */
    public class JsBridge {
        /**
         * Not visible to the page. It lets native code that holds a bridge reach the fragment.
         */
        public VoiceFragment getVoiceFragment() {
            return VoiceFragment.this;
        }

        @JavascriptInterface
        public void jumpToWallet(String value) {
        }
        //任务点击时会调
        @JavascriptInterface
        public void rewardedAdvert(String value) {
            this.rewardedAdvertWithState(value, "");
        }
        /**
         * Debounce flags for the reward and popup requests. They are read and written only inside
         * main-thread runnables.
         */
        public boolean rewardBusy = false;
        public boolean eventBusy;
        //点击任务时回调
        @JavascriptInterface
        public void rewardedAdvertEvent(String value, String eventData) {
            this.rewardedAdvertWithState(value, eventData);
        }
        /**
         * Trace: a tap at 0 ms sets rewardBusy, which is cleared at 2000 ms, so a second tap at
         * 500 ms is ignored. The login check comes after the debounce, so a logged-out tap also
         * uses up the window. taskType is set before the request so the later result reports the
         * right task.
         */
        private void rewardedAdvertWithState(String value, String state) {
            activity.runOnUiThread(() -> {
                if (rewardBusy) { return; }
                rewardBusy = true;
                if (scrollToModule != null) {
                    scrollToModule.postDelayed(() -> rewardBusy = false, 2000L);
                } else { rewardBusy = false; }
                if (checkLoggedIn()) { return; }
                taskType = value;
                // UI-delegate all rewarded advert requests to central manager
                RewardAdManager.getInstance().requestReward(activity, taskType, state, new VoiceAdListener(this));
            });
        }
        //喇叭图标点击调用去语音广告页面
        @JavascriptInterface
        public void openSpeechVoice() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // UI-delegate voice ad requests to VoiceAdManager
                    VoiceAdManager.getInstance().requestVoiceAd(activity, "YOUR_SPEECH_AD_SLOT_ID");
                }
            });
        }
        //是否可以继续请求语音广告
        @JavascriptInterface
        public boolean isSpeechEnable() {
            // Answers synchronously on the bridge thread from VoiceAdManager's current state.
            return VoiceAdManager.getInstance().canShowAd();
        }
        //请求自定义弹窗是回调
        @JavascriptInterface
        public void PopViewEvent(String value) {
            // Order matters: a super popup on screen blocks this call, a 1500 ms debounce drops
            // repeat calls, and the previous popup is removed before the new one is added.
            activity.runOnUiThread(() -> {
                if (SuperDoubleManger.Companion.getInstance().isShowing()) { return; }
                if (eventBusy) { return; }
                eventBusy = true;
                if (scrollToModule != null) {
                    scrollToModule.postDelayed(() -> eventBusy = false, 1500L);
                } else { eventBusy = false; }

                // 关闭上一个弹窗，防止重复堆叠
                dismissRewardPopup();

                // 1. 解析参数
                Giftjson data = ParseJsonUtils.fromJson("" + value, Giftjson.class);

                // 2. 创建自定义弹窗
                rewardPopup = RewardPopupFragment.newInstance(
                        data.getTitle(),
                        data.getSubTitle(),
                        data.getValue(),
                        data.getUiType() + "",
                        data.getPopType()
                );

                // 3. 设置点击事件
                rewardPopup.setPopupListener(new VoiceTaskListener(this,data));

                // 4. 添加到当前 Fragment
                addFragment(R.id.fl_popup, (Fragment) rewardPopup);

                // 5. 延迟 400ms 加载广告
                scrollToModule.postDelayed(() -> {
                    // The ad is loaded 400 ms later, sized to the popup's ad container. If the
                    // popup has been dismissed in that time and rewardPopup is null, it falls back
                    // to a height of 270.
                    int containerHeight = (rewardPopup == null) ? 270 : rewardPopup.getAdContainerHeight();
                    PatchAdManager.getInstance().loadPatchAdWithTimeout(
                            activity,
                            "native_encourage",
                            containerHeight,
                            new VoiceAdPlayListener(this)
                    );
                }, 400L);
            });
        }

        /**
         * 超级点击 type 除外  都是加倍弹窗
         */
        @JavascriptInterface
        public void PopViewSuperEvent(String value) {
            ThreadUtils.runOnUiThread(() -> {
                Giftjson giftjson = ParseJsonUtils.fromJson("" + value, Giftjson.class);
                String type = giftjson.getType();
                String params = giftjson.getValue();
                // Types with no case in the switch keep SIGN_IN. For example, "LIKE" maps to
                // DAY_LIKE_VIDEO.
                SuperDoubleManger.EnterState enterState = SuperDoubleManger.EnterState.SIGN_IN;
                // Stored on the fragment before the popup opens, so the reward flow reports this
                // type.
                VoiceFragment.this.taskType =type;
                switch (type) {
                    case "TASK":
                        enterState = SuperDoubleManger.EnterState.RECEIVE_WELFARE_ADVERT;
                        break;
                    case "SHARE_VIDEO":
                        enterState = SuperDoubleManger.EnterState.DAY_FIRST_SHARE;
                        break;
                    case "LIKE":
                        enterState = SuperDoubleManger.EnterState.DAY_LIKE_VIDEO;
                        break;
                    case "FIRST_GET": // 任务首次看视频
                        enterState = SuperDoubleManger.EnterState.DAY_WATCH_VIDEO;
                        break;
                    case        "PUNCH_SUPER": // 打卡提现
                        enterState = SuperDoubleManger.EnterState.SIGN_WITHDRAW;
                        break;
                    case  "MYSTERY_SUPER_TASK":
                        enterState = SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK;
                        EventTracker.getInstance().onEvent("mystery_super_task_showing");
                        break;
                    case ROTOR_SUPER_TYPE:
                        enterState = SuperDoubleManger.EnterState.ROTOR_SUPER;
                        break;
                    case "HOME_BUBBLE":
                        enterState = SuperDoubleManger.EnterState.HOME_BUBBLE;
                        break;
                    default:
                        break;
                }
                if ("MYSTERY_SUPER_TASK".equals(type)) {
                    VipUtils.getConfig().getMystery_super_point();
                } else {
                    VipUtils.getConfig().getSuper_normal_point();
                }
                // The value from the page is passed both as the second argument and as the fifth.
                SuperDoubleManger superDoubleManger = Objects.requireNonNull(SuperDoubleManger.Companion.getInstance()).initAndShow(activity,
                        params, "",enterState, params, type);
                superDoubleManger.setCloseAdCallback(() -> {
                    return null;
                });
                superDoubleManger.setRewardCallback(() -> {
                    // This success event is recorded for every type, not only the mystery task.
                    // The page then gets PopViewSuperCallbackEvent with the type 100 ms later.
                    EventTracker.getInstance().onEvent("mystery_super_task_success");
                    scrollToModule.postDelayed(() ->
                            notifyPopSuperCallback(type), 100);
                    return null;
                });

            });
        }

        @JavascriptInterface
        public void SuperEvent(String value) {
            // Opens the super popup in the ROTOR_PRO_SUPER state. A granted reward makes the page
            // reload with "rotor_pro_super".
            activity.runOnUiThread(() -> {
                SuperDoubleManger.Companion.getInstance()
                        .showWithState(activity, value, "", SuperDoubleManger.EnterState.ROTOR_PRO_SUPER)
                        .setRewardCallback(() -> {
                            reloadDataWithTask("rotor_pro_super");
                            return null;
                        });
            });
        }

        //适用于任务增加收益
        private void notifyPopSuperCallback(String type) {
            evaluateJsFunction("PopViewSuperCallbackEvent", null,type);
        }

        @JavascriptInterface
        public void PopNationDayEvent(String data) {
            activity.runOnUiThread(() -> {
                NationalBean nationalBean = ParseJsonUtils.fromJson("" + data, NationalBean.class);
            });
        }
        @JavascriptInterface
        public void jumpHome(String data) {
            // Empty or unparseable data is ignored. Otherwise, when hosted by MainActivity, it
            // switches to the home tab and then posts the DailyJson to EventBus for subscribers
            // there.
            activity.runOnUiThread(() -> {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                DailyJson jumpJson = ParseJsonUtils.fromJson("" + data, DailyJson.class);
                if (jumpJson == null) {
                    return;
                }
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                    EventBus.getDefault().post(jumpJson);
                }
            });
        }
        @JavascriptInterface
        public void jumpEvent(String data) {
            // Posts the parsed JumpJson to EventBus without switching tabs. Subscribers decide
            // where to go.
            activity.runOnUiThread(() -> {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JumpJson jumpJson = ParseJsonUtils.fromJson("" + data, JumpJson.class);

                if (jumpJson == null) {
                    return;
                }
                EventBus.getDefault().post(jumpJson);
            });
        }

        @JavascriptInterface
        public void share() {
            // Switches to home first, then posts ToShare, so a subscriber on home handles the
            // share.
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                    EventBus.getDefault().post(new ToShare());

                }
            });
        }
        //自选任务跳转页面
        @JavascriptInterface
        public void loadWebEvent(String url, String title) {
            Intent intent;
            intent = new Intent(activity, H5Activity.class);
            intent.putExtra("money", url);
            intent.putExtra("title", title);
            startActivityForResult(intent, 4);
        }
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
        @JavascriptInterface
        public void toFriend() {
            // Does the same as openInviteFriend, so a RESULT_OK return reloads the page data.
            if (checkLoggedIn()) return;
            Intent intent = new Intent(activity, H5Activity.class);
            intent.putExtra("money", AppConfig.cdnUrl+"helpEarn");
            intent.putExtra("title", "邀请好友");
            intent.putExtra("Refresh", true);//刷新用户信息
            startActivityForResult(intent, REQUEST_H5);
        }

        //返回值表示是否开启日历提醒
        @JavascriptInterface
        public boolean isCalendarReminded() {
            // Answers with the calendar permission state from CalendarReminder.
            return CalendarReminder.getInstance().hasCalendarPermission();
        }

        @JavascriptInterface
        public void startCalendarRemind() {
            CalendarReminder.getInstance().addSignReminder(getActivity());
        }
        @JavascriptInterface
        public void  setCalendarReminded() {
            CalendarReminder.getInstance().setCalendarFlag(true);
        }
        //ddfun跳转
        @JavascriptInterface
        public void openObrevel() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (checkLoggedIn()) return;
                    // Launches with the current user id and the stored oaid after the login check.
                    ObrevelSdkManager.launch(activity, UserManager.getInstance().getUserId(),ShuaApplication.oaid);
                }
            });
        }
        //文章页面跳转
        @JavascriptInterface
        public void openArticle() {
            ThreadUtils.runOnUiThread(() -> {
                if (checkLoggedIn()) return;
                startActivity(new Intent(activity, ArticleH5Activity.class));
            });
        }
        //任务跳转
        @JavascriptInterface
        public void openTask() {
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openTask();
                }
            });
        }
        // 跳转首页
        @JavascriptInterface
        public void openHome() {
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                }
            });
        }

        @JavascriptInterface
        public void toBingWeibo() {
            // Each bind method sets a share config that asks for authorization when user info is
            // fetched. It then calls getPlatformInfo, whose result reaches
            // umAuthListener.onComplete and from there the bind request. If the client app is not
            // installed, it only shows a toast.
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                UMShareAPI umShareAPI = UMShareAPI.get(activity);
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                    umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, umAuthListener);
                } else {
                    Toast.makeText(activity, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void toCode() {
            if (checkLoggedIn()) return;
            Intent intent = new Intent(activity, H5Activity.class);
            intent.putExtra("money", AppConfig.cdnUrl+"invite");
            intent.putExtra("title", "补填邀请码");
            intent.putExtra("Refresh", true);//刷新用户信息
            startActivityForResult(intent, REQUEST_H5);
        }
        @JavascriptInterface
        public void toNotify() {
            // The flag is set before the system notification settings open.
            notifyPending = true;
            NotifySettings.openNotificationSettings(activity);
        }
        @JavascriptInterface
        public void toWing() {
            if (checkLoggedIn()) return;
            Intent intent = new Intent(activity, H5Activity.class);
            // Opens the wallet tab of the H5 page. Request code 4 returns to home on RESULT_OK.
            intent.putExtra("money", AppConfig.cdnUrl+"wallet?tabs=1");
            intent.putExtra("title", "我的金币");
            startActivityForResult(intent, 4);
        }
        @JavascriptInterface
        public void toPersonal() {
            if (checkLoggedIn()) return;
            Intent intent = new Intent(activity, H5Activity.class);
            intent.putExtra("money", AppConfig.cdnUrl+"setInfo");
            intent.putExtra("title", "完善信息");
            intent.putExtra("Refresh", true);//刷新用户信息
            startActivityForResult(intent, REQUEST_H5);
        }
        @JavascriptInterface
        public void openGame() {
            if (checkLoggedIn()) return;
            // Marks the jump before opening the game list.
            jumpingToGame = true;
            GameAdHelper.getInstance().openGameList(activity);
        }
        @JavascriptInterface
        public void redirectEvent(String url, String title) {
            if (checkLoggedIn()) return;
            Intent intent = new Intent(activity, H5Activity.class);
            // The url from the page is a path relative to the CDN base, not a full address.
            intent.putExtra("money", AppConfig.cdnUrl + url);
            intent.putExtra("title", title);
            startActivityForResult(intent, 4);
        }
        @JavascriptInterface
        public void openHot() {
            //跳转到资讯页面
            activity.runOnUiThread(() -> {
                // Despite the method name, this calls MainActivity.openGame.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openGame();
                }
            });
        }
        @JavascriptInterface
        public void openMoku() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (checkLoggedIn()) return;
                    MokuManager.getInstance().requestPermissionsAndStart(activity, getContext());
                }
            });
        }
        @JavascriptInterface
        public void openWallet() {
            activity.runOnUiThread(() -> {
                // The wallet link opens MainActivity's mine tab.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openMine();
                }
            });
        }
        @JavascriptInterface
        public void jumpAdDetail(String adid) {
            ThreadUtils.runOnUiThread(()->{
                if (checkLoggedIn()) return;
                jumpingToGame = true;
                GameAdHelper.getInstance().openPlacementPage(activity, adid);
            });
        }
        @JavascriptInterface
        public void prizePoolEvent() {
        }

        @JavascriptInterface
        public void openWeChat() {
            UMShareAPI mShareAPI = UMShareAPI.get(activity);
            boolean install = mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
            if (install == true) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(cmp);
                startActivity(intent);
            } else {
                Toast.makeText(activity, "您没有安装微信，请先安装", Toast.LENGTH_SHORT).show();
            }
        }
        @JavascriptInterface
        public void toBingWX(){
            activity.runOnUiThread(() -> {
            UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(config);
            UMShareAPI umShareAPI = UMShareAPI.get(activity);
            if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
            } else {
                Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
            });
        }
        @JavascriptInterface
        public void toBingQQ(){
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(activity).setShareConfig(config);
            UMShareAPI umShareAPI = UMShareAPI.get(activity);
            if (umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
            } else {
                Toast.makeText(activity, "您的设备未安装QQ客户端", Toast.LENGTH_SHORT).show();

            }
            });
        }
        @JavascriptInterface
        public void reportAdvertAction(int type, String adid, String params) {
                activity.runOnUiThread(() -> {
                    EventTracker.getInstance().onEvent(adid);
                });
        }
        @JavascriptInterface
        public void checkUpgrade() {
            // Runs the Bugly upgrade check on the main thread.
            activity.runOnUiThread(Beta::checkUpgrade);
        }
        @JavascriptInterface
        public void comment() {
            MarketLauncher.getInstance().launchMarket(activity);
        }
        @JavascriptInterface
        public void logout() {
            UserManager.getInstance().exitToLogin(activity);
        }

        @JavascriptInterface
        public void toWallet() {
        }

        @JavascriptInterface
        public String getSf() {
            return ShuaApplication.getSf();
        }

        @JavascriptInterface
        public String getApiVersion() {
            // A fixed bridge API version the page can check.
            return "1";
        }

        @JavascriptInterface
        public String getMonitorType() {
            // Prefixing "" converts the monitor type to a String.
            return "" + DeviceHelper.getMonitorType();
        }

        @JavascriptInterface
        public String getUniqueId() {
            return DeviceHelper.formatId(ShuaApplication.uniqueId);
        }

        @JavascriptInterface
        public boolean isSuper() {
            return VipUtils.isSuper();
        }

        @JavascriptInterface
        public String getToken() {
            return ShuaApplication.s;
        }
        @JavascriptInterface
        public String getAccessToken() {
            return ShuaApplication.accessToken;
        }

        @JavascriptInterface
        public String getImei() {
            return DeviceHelper.formatId(ShuaApplication.imei);
        }

        @JavascriptInterface
        public String getOaId() {
            return DeviceHelper.formatId(ShuaApplication.oaid);
        }

        @JavascriptInterface
        public String getAndroidId() {
            return DeviceHelper.formatId(ShuaApplication.androidId);
        }

        @JavascriptInterface
        public String getBlackBox() {
            return ShuaApplication.blackBox;
        }

        @JavascriptInterface
        public String getCity() {
            return DeviceHelper.getCity();
        }

        @JavascriptInterface
        public String getChannel() {
            return ShuaApplication.channel;
        }

        @JavascriptInterface
        public String getDeviceId() {
            return DeviceHelper.getDeviceId(activity);
        }

        @JavascriptInterface
        public String getAppVersion() {
            return getAppVersionName();
        }

        @JavascriptInterface
        public String getSystemModel() {
            return Build.MODEL;
        }

        @JavascriptInterface
        public String getBalance() {
            return ShuaApplication.balance;
        }

        @JavascriptInterface
        public void isNotifyEnabled() {
            scrollToModule.postDelayed(new Runnable() {
                @Override
                public void run() {
                    evaluateJsFunction("taskResult", null,"OPEN_NOTIFICATION",   NotchUtils.isNotificationEnabled(activity) +"");
                }
            },100L);
        }

        @JavascriptInterface
        public void recommendApply(String result) {
            // Parsed on the bridge thread. Malformed or non-object JSON makes Gson throw before
            // anything is stored.
            JsonObject params = new JsonParser().parse(result).getAsJsonObject();
            // Defaults to 0 when the key is missing. The value is saved as the success count that
            // showCoralWelfare compares with its limit.
            final int coralStatus = params.has("coralStatus") ? params.get("coralStatus").getAsInt() : 0;
            UserManager.getInstance().setSuccessCount(coralStatus);
            ThreadUtils.runOnUiThread(() -> {
                    if (checkLoggedIn()) return;
                    // Replaces any earlier coralDownload with one in the APPLICATION_FEATURED
                    // state. The dismiss callback is set before loadAd so the page always gets
                    // taskResult("CORAL_SUCCESS", "true") when the popup closes.
                    coralDownload = new CoralDownload(activity, 103, coralStatus,CoralDownload.CoralDownloadEnterState.APPLICATION_FEATURED);
                    coralDownload.setOnDismissCallback(() -> {
                        evaluateJsFunction("taskResult", null, "CORAL_SUCCESS", "true");
                        return null;
                    });
                    coralDownload.loadAd(3, null, null, null, null, null, false, true);
                    EventTracker.getInstance().onEvent("coral_task_click");
            });
        }
    }
    /**
     * The page receives the stored taskType followed by the state given here.
     */
    private void notifyRewardedAdvertResult(String state){
        //第一个参数是taskType
        evaluateJsFunction("rewardedAdvertResult", null, taskType, state);
    }
    //通知js弹窗回调
    private void notifyPopViewCallback(String data) {
        evaluateJsFunction("PopViewCallbackEvent", null,data);
    }

    /**
     * These static helpers let the listener classes reach this fragment's private notifications,
     * its popup and its WebView.
     */
    public static void sendRewardResult(VoiceFragment fragment, String result) {
        fragment.notifyRewardedAdvertResult(result);
    }

    public static void forwardPopViewCallback(VoiceFragment fragment, String data) {
        fragment.notifyPopViewCallback(data);
    }

    public static void closeRewardPopup(VoiceFragment fragment) {
        fragment.dismissRewardPopup();
    }

    public static RewardPopupFragment getRewardPopup(VoiceFragment fragment) {
        return fragment.rewardPopup;
    }

    public static WebView getWebView(VoiceFragment fragment) {
        return fragment.scrollToModule;
    }

    private String getAppVersionName() {
        // Returns "1.0" if the package lookup fails, and the installed versionName otherwise.
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo;
        String appVersionName = "1.0";
        try {
            packageInfo = packageManager.getPackageInfo(ContextUtil.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appVersionName;
    }
    //打开图片选择页面
    private void openImagePicker() {
        // Opens a picker for external images. If no app can handle it, every pending chooser
        // callback gets null at once, so the WebView is not left waiting.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        try {
            startActivityForResult(pickIntent, REQUEST_FILE_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With request code 4 and RESULT_OK, the app switches to home. The cast assumes the host
        // is MainActivity.
        if (requestCode == 4) {//从H5页面跳转回来
            if (resultCode == Activity.RESULT_OK){
                ((MainActivity) activity).openHome();
            }

        } else if (requestCode == REQUEST_TASK) {
            // Any exception while reading or handling the task type, for example from a null
            // intent, falls back to opening home.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String taskType = intent.getStringExtra("taskType");
                    handleTaskType(taskType);
                } catch (Exception e) {
                    ((MainActivity) activity).openHome();
                }
            }
        } else if (requestCode == REQUEST_H5) {//从H5页面跳转回来
            if (resultCode == Activity.RESULT_OK){
               reloadData();
            }
        } else if (requestCode == REQUEST_FILE_PICK) {
            // Nothing is pending, for example when the chooser was already answered, so the result
            // is ignored.
            if (filePathCallback == null && filePathCallbacks == null) {
                return;
            }
            // Used only for the single-Uri callback: null on cancel or when there is no data, and
            // the picked Uri otherwise.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        }
        else {
            // Any other request code cancels a pending chooser with null. Only one callback is
            // answered per call, and the single-Uri form is checked first.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }
    //android 5.0以上的文件选择结果
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Multi-select results fill the array from clipData. If a data string is also present, it
        // replaces that array with a single element. For example, two clip items plus a data
        // string give one Uri. A cancel delivers null, which tells the page that no file was
        // chosen.
        if (requestCode != REQUEST_FILE_PICK || filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the fragment is destroyed and dismisses the shared loading
        // dialog.
        if (scrollToModule != null) {
            scrollToModule.destroy();
        }
        LoadingDialog.getInstance().dismiss();
    }
    @Override
    public boolean onBackPressed() {
        // Back navigation first goes through the page's own history. The host handles back only
        // when the WebView cannot go back.
        if (scrollToModule != null && scrollToModule.canGoBack()) {
            scrollToModule.goBack();

            return true;
        }
        return super.onBackPressed();
    }
    /**
     * 首页直接到专题位置
     *
     * @param currentTab 对应js的 tab
     */

    public void scrollToModule(String currentTab) {
        ScrollModle scrollModle = new ScrollModle();
        scrollModle.setModName(currentTab);
        evaluateJsFunction("scrollToModle", null,ParseJsonUtils.toJson(scrollModle));
    }
    //处理任务页面跳转进来
    private void handleTaskType(String taskType) {
        // An empty or null type scrolls to the task module. Types with no case do nothing.
        if (TextUtils.isEmpty(taskType) ) {
            scrollToModule("theTaskMod");
            return;
        }
        switch (taskType) {
            case "task":
                scrollToModule("theTaskMod");
                break;
            case "friend":
                openInviteFriend();
                break;
            case "home":
                ((MainActivity) activity).openHome();
                break;
            case "game":
                GameAdHelper.getInstance().openGameList(activity);
                break;
            default:
                break;
        }
    }

    public boolean isRewardPopupVisible() {
        if (rewardPopup == null) return false;
        // False when no popup exists, and otherwise whatever the popup fragment reports.
        return rewardPopup.isVisible();
    }

    private void dismissRewardPopup() {
        if (rewardPopup == null) {
            return;
        }
        // Removes the popup and clears the field so the next popup starts fresh.
        removeFragment((Fragment) rewardPopup);
        rewardPopup = null;
    }

    /**
     * Shared by the QQ, Weibo and WeChat bind calls. onComplete turns missing keys into empty
     * strings, stores the platform name and the page event, then sends the profile to the bind
     * API.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = data.get("uid");
            if (uid == null) {
                uid = "";
            }
            String screen_name = data.get("name");
            if (screen_name == null) {
                screen_name = "";
            }
            String profile_image_url = data.get("iconurl");
            if (profile_image_url == null) {
                profile_image_url = "";
            }
            String gender = data.get("gender");
            if (gender == null) {
                gender = "";
            }
            String location = data.get("city");
            if (location == null) {
                location = "";
            }
            String city = location; //city
            final String screenName = screen_name; //screen_name
            final String headImage = profile_image_url; //profile_image_url
            if (SHARE_MEDIA.QQ == platform) {
                platformName = "qq";
                bindEvent = "BIND_QQ";
            } else if (SHARE_MEDIA.SINA == platform) {
                platformName = "weibo";
                bindEvent = "BIND_WEIBO";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                platformName = "wechat";
                bindEvent = "BIND_WECHAT";
                // For WeChat the openid replaces uid as the id that is bound.
                String id = data.get("openid");
                if (id == null) {
                    id = "";
                }
                uid = id;
            }
            ApiRequests.getInstance().bindThirdAccount(platformName, uid, screenName, headImage, gender, city, "", "", "", "",
                    new ResultCallback<BindWX>() {
                        @Override
                        public void onSuccess(BindWX model) {
                            LoadingDialog.getInstance().dismiss();
                            if (model != null) {
                                // On success it shows a toast with the server data, marks WeChat
                                // as bound and saves its name for WeChat only, and sends
                                // taskResult(bindEvent, "true") to the page. A false status shows
                                // the server message. A null model only closes the dialog.
                                if (model.isStatus()) {
                                    AppToast.show(activity, "" + model.getData());
                                    if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                                        ShuaApplication.wechatBound = true;
                                        UserManager.getInstance().setWebchatName(screenName);
                                    }
                                    evaluateJsFunction("taskResult", null,bindEvent,   "true");
                                } else {
                                    AppToast.show(activity, "" + model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            LoadingDialog.getInstance().dismiss();
                            AppToast.showError(activity, "绑定失败,请重试");
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, "绑定取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBEvent(EventMessage msg) {
        if (msg.hasSameMessage(EventHolder.INSTANCE.getRecommendApplySuccess())) {
            reloadData();
        }
        if (msg.hasSameMessage(EventHolder.INSTANCE.getSpeechViceSuccess())) {
            reloadData();
        }
    }
}
