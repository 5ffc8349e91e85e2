/*
 * Shows a web task page in a WebView and bridges it to native features. onViewCreated reads the
 * "url" argument that newInstance stores, configures the WebView, and loads the page. JsBridge is
 * registered as "android"; its methods are called off the main thread and mostly post to the UI
 * thread before touching views. From there they open login, H5 screens, ads, popups and
 * third-party account binding. Results go back to the page through runJsCallback, which builds a
 * "javascript:name(args)" script. onActivityResult, the onResume pending flags, EventBus and RxBus
 * events, and authListener all report back through that one path.
 */
package com.cy.hengyou.ui.custom;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.base.BaseFragment;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.DailyJson;
import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.NationalBean;
import com.cy.hengyou.bean.ScrollModle;
import com.cy.hengyou.bean.SignInfoBean;
import com.cy.hengyou.bean.ToShare;
import com.cy.hengyou.bean.UserSignBean;
import com.cy.hengyou.ui.MyH5Money;
import com.cy.hengyou.ui.gift.ArticleH5Activity;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.cy.hengyou.utils.DoubleClickUtils;
import com.dhcw.sdk.BDAdvanceH5RenderAd;
import com.google.gson.JsonParser;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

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
import app.core.link.LinkOpener;
import app.promo.CalendarReminder;
import app.promo.ExposureReporter;
import app.promo.GameAdHelper;
import app.promo.MokuManager;
import app.promo.events.EventTracker;
import app.main.core.support.callback.PopupAdCallback;
import app.main.core.support.callback.PopupButtonListener;
import app.main.core.support.callback.RewardAdvertCallback;
import app.rx.bus.RxBus;
import net.callback.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftWebFragment extends BaseFragment
{
    /**
     * Request codes drive onActivityResult: REQUEST_PICK_IMAGE answers the file chooser,
     * REQUEST_REFRESH re-runs the page's refreshData on RESULT_OK, and REQUEST_WALLET reads a
     * taskType extra. The literal 4 is used for generic H5 screens and sends MainActivity home on
     * RESULT_OK.
     */
    public static final int REQUEST_PICK_IMAGE = 10000;
    public static final int REQUEST_REFRESH = 5;
    public static final int REQUEST_WALLET = 8;
    /**
     * webview
     */
    public WebView webView;
    /**
     * 区分入口
     */
    public String url;

    public Disposable subscription;
    public TextView titleView;
    public BDAdvanceH5RenderAd bannerAd;
    public RewardPopupFragment popupFragment;
    public SignInfoBean signInInfo;
    /**
     * Only one of the two chooser callbacks is expected to be pending at a time. filePathCallback
     * comes from the openFileChooser overloads, and filePathsCallback comes from
     * onShowFileChooser. Each is answered once and then set to null.
     */
    public ValueCallback<Uri> filePathCallback;//上传文件
    public ValueCallback<Uri[]> filePathsCallback;
    /**
     * These flags are set just before the user leaves for settings or another screen. onResume
     * reports to the page and clears them, so each report is sent once per return.
     */
    public boolean notifyPending = false;
    public boolean coralPending = false;
    public boolean statusPending = false;
    public CoralDownload coralDownload = null;
    /**
     * The task type starts as "TASK". PopViewSuperEvent and handleRewardedAdvert overwrite it, and
     * sendRewardedResult sends it as the first argument of rewardedAdvertResult.
     */
    public String taskType = "TASK";
    public String platform = "";
    public String taskName = "";
    /**
     * toBingWX, toBingQQ and toBingWeibo all share this listener. onComplete sends the authorised
     * profile to the server, and the other callbacks only close the loading dialog and show a
     * toast.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each profile field that is absent becomes an empty string, so bindThirdAccount never
            // receives null.
            String uid = data.get("uid");
            uid = uid == null ? "" : uid;
            final String name = data.get("name") == null ? "" : data.get("name");
            String iconurl = data.get("iconurl");
            iconurl = iconurl == null ? "" : iconurl;
            String gender = data.get(("gender"));
            gender = gender == null ? "" : gender;
            String city = data.get("city");
            city = city == null ? "" : city;

            // The outcome sets the fragment's platform and taskName fields. If the platform is not
            // one of the three checked, both fields keep their values from the previous binding.
            // For WEIXIN the openid replaces the uid.
            if (SHARE_MEDIA.QQ == platform) {
                GiftWebFragment.this.platform = "qq";
                GiftWebFragment.this.taskName = "BIND_QQ";
            } else if (SHARE_MEDIA.SINA == platform) {
                GiftWebFragment.this.platform = "weibo";
                GiftWebFragment.this.taskName = "BIND_WEIBO";
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                GiftWebFragment.this.platform = "wechat";
                GiftWebFragment.this.taskName = "BIND_WECHAT";
                String openid = data.get("openid");
                openid = openid == null ? "" : openid;
                uid = openid;
            }
            final String nickname = name;
            // The four empty strings are passed through unchanged. The loading dialog is dismissed
            // on success and on failure alike.
            ApiRequests.getInstance().bindThirdAccount(GiftWebFragment.this.platform, uid, name, iconurl, gender, city,
                    "", "", "", "",
                    new ResultCallback<BindWX>() {
                        @Override
                        public void onSuccess(BindWX data) {
                            LoadingDialog.getInstance().dismiss();
                            // A null response only closes the dialog, and the page gets no
                            // taskResult call.
                            if (data != null) {
                                if (data.isStatus()) {
                                    AppToast.showMessage(activity, data.getData() + "");
                                    // Inside this callback, platform is the onComplete parameter,
                                    // which shadows the field of the same name. The nickname is
                                    // stored only for a WEIXIN binding.
                                    if (SHARE_MEDIA.WEIXIN == platform) {
                                        ShuaApplication.wechatBound = true;
                                        UserManager.getInstance().setWebchatName(nickname);
                                    }
                                    // The page is told taskResult(taskName, "true") only when the
                                    // server reports success.
                                    runJsCallback("taskResult", null, new String[]{GiftWebFragment.this.taskName, "true"});
                                } else {
                                    AppToast.showMessage(activity, data.getMessage() + "");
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

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.getInstance().dismiss();
            Toast.makeText(activity, "绑定取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public boolean isLazyLoadEnabled()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_h5;
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 4 comes from loadWebEvent, toWing and redirectEvent. When that screen finishes with
        // RESULT_OK, the host MainActivity switches to home.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) activity).openHome();
            }
        } else if (requestCode == REQUEST_WALLET) {
            if (resultCode == Activity.RESULT_OK) {
                // If the intent is missing, or reading the extra fails, the exception is caught
                // and the fallback sends the user home.
                try {
                    String taskType = data.getStringExtra("taskType");
                    handleTaskType(taskType);
                } catch (Exception e) {
                    ((MainActivity) activity).openHome();
                }
            }
        } else if (requestCode == REQUEST_REFRESH) {
            if (resultCode == Activity.RESULT_OK) {
                refreshData();
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (filePathCallback != null || filePathsCallback != null) {
                // The value -1 is Activity.RESULT_OK. The single Uri is null on cancel or when no
                // intent came back, and it is used only by the older single-file callback.
                Uri result = data == null || resultCode != -1 ? null : data.getData();
                // When the multi-file callback is pending, handleFileResult builds the array
                // instead.
                if (filePathsCallback != null) {
                    handleFileResult(requestCode, resultCode, data);
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }
            }
        } else {
            // Any other request code answers a pending chooser with null, so the page is not left
            // waiting for a file.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            } else if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(webView != null)
        {
            // The WebView is destroyed after the fragment's own teardown. The RxBus subscription
            // made in bindViews is then disposed, so no further BIND_WECHAT events reach a dead
            // page.
            webView.destroy();
        }

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * This method does nothing in this class. It is reached after a successful sign-in, from
     * onVisible when today is not signed, and from openSignPop.
     */
    public void onSignInDone() {
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's history. The fragment or host handles it only when the
        // history is empty.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBEvent(EventMessage event) {
        // Both checks run, so one message can trigger both page calls if it matches both.
        if (event.hasSameMessage(EventHolder.INSTANCE.getRecommendApplySuccess())) {
            runJsCallback("taskResult", null, new String[]{"CORAL_SUCCESS", "true"});
        }
        if (event.hasSameMessage(EventHolder.INSTANCE.getSpeechViceSuccess())) {
            runJsCallback("taskStatusCallEvent", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyPending is set by toNotify, so this sends the notification state as it is after
        // the user returns from system settings.
        if (notifyPending) {
            runJsCallback("taskResult", null, new String[]{"OPEN_NOTIFICATION", NotchUtils.isNotificationEnabled(activity) + ""});
            notifyPending = false;
        }
        if (coralPending) {
            runJsCallback("taskStatusCallEvent", null);
            coralPending = false;
        }
        if (statusPending) {
            runJsCallback("taskStatusCallEvent", null);
            statusPending = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments or an empty url the WebView is left unconfigured and blank.
        // runJsCallback still finds a non-null webView from bindViews.
        if (getArguments() == null)
            return;
        url = getArguments().getString("url");
        if (TextUtils.isEmpty(url))
            return;

        initWebView();
        // The cache is cleared only when the stored page version differs from the app's version.
        // The new version is stored after loadUrl, so later loads with the same version keep the
        // cache.
        if (UserManager.getInstance().getH5Version() != ShuaApplication.h5Version) {
            webView.clearCache(true);
        }
        webView.loadUrl(url);
        UserManager.getInstance().setH5Version(ShuaApplication.h5Version);
    }

    /**
     * 如果未登录，跳转到登录
     * @return true 代表处理了登录
     */
    private boolean checkLoginRedirect() {
        // Callers stop when this returns true. The login screen has already been started, and the
        // original action is not resumed afterwards.
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    private String getAppVersionName() {
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ContextUtil.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This fallback is reached only when the package lookup throws NameNotFoundException.
        return "1.0";
    }

    //处理任务切换
    private void handleTaskType(String taskType) {
        // An empty value and "task" both scroll to the task module. "friend", "home" and "game"
        // open their screens, and any other value does nothing.
        if(TextUtils.isEmpty(taskType))
        {
            scrollToModule("theTaskMod");
        }else{
            if("task".equals(taskType))
            {
                scrollToModule("theTaskMod");
            }else if("friend".equals(taskType))
            {
                openInviteFriend();
            }else if("home".equals(taskType))
            {
                ((MainActivity)activity).openHome();
            }else if("game".equals(taskType))
            {
                GameAdHelper.getInstance().openGameList(activity);
            }
        }
    }

    private void dismissPopupFragment() {
        if(popupFragment == null)
            return;

        // The reference is cleared so that isPopupShowing returns false and the next PopViewEvent
        // starts fresh.
        removeChildFragment(popupFragment);
        popupFragment = null;
    }

    /**
     * 生成 Fragment 实例
     *
     * @param url 入口地址
     * @return curFrag
     */
    public static GiftWebFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        args.putString("url", url);
        GiftWebFragment curFrag = new GiftWebFragment();
        curFrag.setArguments(args);
        return curFrag;
    }

    /**
     * 初始化WebView设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView()
    {
        WebSettings settings = webView.getSettings();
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
        settings.setDomStorageEnabled(true); //开启 DOM storage 功能

        // A fixed 100 percent text zoom keeps the page layout independent of the system font size.
        // Mixed-content compatibility mode is applied only on API 21 and up, where the setting
        // exists.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setTextZoom(100);

        // The page reaches every JsBridge method marked @JavascriptInterface through the global
        // name "android".
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page does not load over a failed
                // certificate check.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A link on the entry page's host loads inside this WebView. Any other host goes
                // to LinkOpener. An empty url falls back to the default handling.
                if(!TextUtils.isEmpty(url)) {
                    if (!isEntryHost(url)) {
                        LinkOpener.open(activity, url);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the callback will be answered.
                // onActivityResult or the ActivityNotFoundException path answers it.
                filePathsCallback = filePathCallback;
                openImagePicker();
                return true;
            }

            // These overloads carry no @Override. Each stores the single-Uri callback and opens
            // the same image picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                filePathCallback = uploadMsg;
                openImagePicker();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                filePathCallback = uploadMsg;
                openImagePicker();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
                filePathCallback = uploadMsg;
                openImagePicker();
            }

        });
    }

    private void sendPopViewCallback(String data) {
        runJsCallback("PopViewCallbackEvent", null, new String[]{data});
    }

    private boolean isEntryHost(String target) {
        // Hosts are compared case-insensitively against the entry url. If neither has a host the
        // result is true; if only one has a host it is false.
        String entryHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        if (entryHost == null || targetHost == null) {
            return entryHost == null && targetHost == null;
        }
        return entryHost.equalsIgnoreCase(targetHost);
    }

    //打开邀请好友
    private void openInviteFriend() {
        // This starts the same screen as JsBridge.toFriend, with the same refresh-on-return code.
        if (!checkLoginRedirect()) {
            startActivityForResult(new Intent(activity, H5Activity.class)
                            .putExtra("money", AppConfig.cdnUrl + "helpEarn")
                            .putExtra("title", "邀请好友")
                            .putExtra("Refresh", true),
                    REQUEST_REFRESH);
        }
    }

    private void sendRewardedResult(String data) {
        // The current taskType field goes first, so the result carries whichever task last set it.
        runJsCallback("rewardedAdvertResult", null, new String[]{taskType, data});
    }

    /**
     * These static forwarders expose private helpers and the popup and WebView fields to code
     * outside the fragment.
     */
    public static void sendRewardResult(GiftWebFragment fragment, String result) {
        fragment.sendRewardedResult(result);
    }

    public static void forwardPopViewCallback(GiftWebFragment fragment, String data) {
        fragment.sendPopViewCallback(data);
    }

    public static void closeRewardPopup(GiftWebFragment fragment) {
        fragment.dismissPopupFragment();
    }

    public static RewardPopupFragment getRewardPopup(GiftWebFragment fragment) {
        return fragment.popupFragment;
    }

    public static WebView getWebView(GiftWebFragment fragment) {
        return fragment.webView;
    }

    /***
     * 打开图片选择器
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the page refreshes its data. Only logged-in
        // users who have not signed today reach onSignInDone.
        refreshData();
        if (!UserManager.getInstance().isLoggedIn())
            return;

        if (!UserManager.getInstance().isTodaySign()) {
            onSignInDone();
        }
    }

    public boolean isPopupShowing() {
        // The check is false when there is no popup, and also when a popup exists but is not
        // currently visible.
        return popupFragment == null ? false : popupFragment.isVisible();
    }

    public void refreshData() {
        if (webView != null) {
            runJsCallback("refreshData", null);
        }
    }

    public void openGiftPopup() {
        ExposureReporter.getInstance().showPopupForType(activity, "popup_gift");
    }

    public void scrollToModule(String moduleName) {
        ScrollModle scrollModle = new ScrollModle();
        scrollModle.setModName(moduleName);
        // The page function name "scrollToModle" and the ScrollModle JSON must match what the page
        // defines, including the spelling.
        runJsCallback("scrollToModle", null, new String[]{ParseJsonUtils.toJson(scrollModle)});
    }
    private void submitSignIn(final BaseData<SignInfoBean> signInfo) {
        String id = signInfo.getData().getId() + "";
        ApiRequests.getInstance().doSign(id, new ResultCallback<BaseData<UserSignBean>>() {
            @Override
            public void onSuccess(BaseData<UserSignBean> data) {
                // Only code 200 with non-null data marks today as signed. Failures and other codes
                // are dropped silently.
                if (data.getCode() != 200 || data.getData() == null) {
                    return;
                }
                UserManager.getInstance().setTodaySign(true);
                onSignInDone();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void prepare()
    {
    }

    @Override
    public void bindViews(View view) {
        // The title view id comes from a library's R class, and the text is fixed.
        titleView = view.findViewById(com.bytedance.pangrowthsdk.R.id.tv_title);
        webView = view.findViewById(R.id.webview);
        titleView.setText("赚金币");

        // Every BindWX posted on RxBus reports BIND_WECHAT success to the page, whatever its
        // content.
        subscription = RxBus.getInstance().toObservable(BindWX.class).subscribe(bindWX -> {
            runJsCallback("taskResult", null, new String[]{"BIND_WECHAT", "true"});
        });
    }

    private void runJsCallback(String functionName, ValueCallback<String> valueCallback, String... params) {
        StringBuilder script = new StringBuilder();
        // With no params, "refreshData" becomes "javascript:refreshData()". Otherwise
        // JsonUtils.toArguments supplies the text between the parentheses.
        script.append("javascript:"+functionName);
        if(params == null || params.length == 0){
            script.append("()");
        }else{
            script.append("(");
            script.append(JsonUtils.toArguments(params));
            script.append(")");
        }
        evaluateScript(script.toString(), valueCallback);
    }

    private void evaluateScript(String script, ValueCallback<String> valueCallback) {
        if (webView != null) {
            // The valueCallback argument is not passed on, so callers never see a return value.
            // evaluateJavascript has to run on the main thread, which is why bridge methods post
            // to the UI thread before calling it.
            webView.evaluateJavascript(script, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_PICK_IMAGE || filePathsCallback == null) {
            return;
        }
        Uri[] results = null;
        // The result stays null on cancel or when no intent came back, and the page receives null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Each clip item's Uri is collected first. If getDataString is also set, it replaces
            // the whole array with one Uri: a clip of 3 items plus data gives an array of length
            // 1.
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
        filePathsCallback.onReceiveValue(results);
        filePathsCallback = null;
    }

    public class JsBridge {

        /**
         * These locks are per bridge instance. They debounce repeated page calls: 1500 ms for
         * popups and 2000 ms for rewarded ads.
         */
        public boolean isPopViewLocked;
        public GiftWebFragment getFragment() {
            return GiftWebFragment.this;
        }

        public boolean isRewardLocked = false;
        /**
         * This reports the type of a finished super-double reward back to the page.
         */
        private void sendSuperCallback(String data) {
            runJsCallback("PopViewSuperCallbackEvent", null, new String[]{data});
        }
        @JavascriptInterface
        public void PopViewEvent(String message) {
            // Bridge calls arrive off the main thread, so all fragment and view work is posted to
            // the UI thread.
            activity.runOnUiThread(() -> {
                if (SuperDoubleManger.Companion.getInstance().isShowing()) {
                    return;
                }
                if (isPopViewLocked)
                    return;
                // The lock is released by a delayed post on the WebView. Without a WebView it is
                // released at once, so it never stays stuck.
                isPopViewLocked = true;
                if (webView != null) {
                    webView.postDelayed(() -> isPopViewLocked = false, 1500);
                } else {
                    isPopViewLocked = false;
                }
                // Any existing popup is removed first, so only one reward popup is attached to
                // fl_popup.
                dismissPopupFragment();
                Giftjson giftjson = ParseJsonUtils.fromJson(message + "", Giftjson.class);
                popupFragment = RewardPopupFragment.newInstance(giftjson.getTitle(),
                        giftjson.getSubTitle(),
                        giftjson.getValue(),
                        giftjson.getUiType() + "",
                        giftjson.getPopType()
                );

                popupFragment.setOnButtonClickListener(new PopupButtonListener(this, giftjson));
                addChildFragment(R.id.fl_popup, popupFragment);
                // After a 400 ms delay, the patch ad loads at the popup's ad container height. It
                // uses 270 if the popup was dismissed in the meantime.
                webView.postDelayed(() -> {
                    int height = 270;
                    if (popupFragment != null) {
                        height = popupFragment.getAdContainerHeight();
                    }
                    PatchAdManager.getInstance().loadPatchAdWithTimeout(activity, "native_encourage", height, new PopupAdCallback(this));
                }, 400);

            });

        }

        @JavascriptInterface
        public void PopViewSuperEvent(String message) {
            ThreadUtils.runOnUiThread(() -> {
                Giftjson giftjson = ParseJsonUtils.fromJson(message + "", Giftjson.class);
                String type = giftjson.getType();
                String reward = giftjson.getValue();
                SuperDoubleManger.EnterState enterState = SuperDoubleManger.EnterState.SIGN_IN;
                // The page's type string selects the entry state, and any unmatched type keeps
                // SIGN_IN.
                switch (type) {
                    case "SHARE_VIDEO":
                        enterState = SuperDoubleManger.EnterState.DAY_FIRST_SHARE;
                        break;
                    case "LIKE":
                        enterState = SuperDoubleManger.EnterState.DAY_LIKE_VIDEO;
                        break;
                    case "FIRST_GET":
                        enterState = SuperDoubleManger.EnterState.DAY_WATCH_VIDEO;
                        break;
                    case "MYSTERY_SUPER_TASK":
                        enterState = SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK;
                        EventTracker.getInstance().onEvent("mystery_super_task_showing");
                        break;
                    case "TASK":
                        enterState = SuperDoubleManger.EnterState.RECEIVE_WELFARE_ADVERT;
                        break;
                    default:
                        break;
                }
                // The type is stored before the manager is shown, so a later rewardedAdvertResult
                // carries this type.
                taskType = type;
                // The mystery task uses its own point value from the VIP config, and every other
                // type uses the normal super point.
                int rewardPoint = "MYSTERY_SUPER_TASK".equals(type) ? VipUtils.getConfig().getMystery_super_point() : VipUtils.getConfig().getSuper_normal_point();
                SuperDoubleManger manger = Objects.requireNonNull(SuperDoubleManger.Companion.getInstance()).initAndShow(activity,
                        rewardPoint + "", "", enterState, reward, type
                );

                // Closing the ad reports rewardedAdvertResult(taskType, "true"). Earning the
                // reward reports PopViewSuperCallbackEvent with the type. Both lambdas return null
                // to satisfy the Kotlin function type.
                manger.setCloseAdCallback(() -> {
                    sendRewardedResult("true");
                    return null;
                });

                manger.setRewardCallback(() -> {
                    EventTracker.getInstance().onEvent("mystery_super_task_success");
                    sendSuperCallback(type);
                    return null;
                });
            });
        }

        @JavascriptInterface
        public void SuperEvent(String message) {
            // The whole message is passed to the manager as is. On reward, the page reloads with
            // "rotor_pro_super".
            SuperDoubleManger manger = SuperDoubleManger.Companion.getInstance().showWithState(activity, message, "", SuperDoubleManger.EnterState.ROTOR_PRO_SUPER);

            manger.setRewardCallback(() -> {
                runJsCallback("reloadData", null, new String[]{"rotor_pro_super"});
                return null;
            });
        }
        @JavascriptInterface
        public void jumpEvent(String params) {
            activity.runOnUiThread(() -> {
                if(TextUtils.isEmpty(params))
                {
                    return ;
                }

                JumpJson json = ParseJsonUtils.fromJson(params+"", JumpJson.class);
                if(json == null)
                    return ;
                // A parsed JumpJson is sent on EventBus for other subscribers to handle. An empty
                // or unparsable message is dropped.
                EventBus.getDefault().post(json);
            });
        }
        @JavascriptInterface
        public void PopNationDayEvent(String message) {
            activity.runOnUiThread(() -> {
                NationalBean nationalBean = ParseJsonUtils.fromJson(message+"", NationalBean.class);
            });
        }

        @JavascriptInterface
        public void reportAdvertAction(int posId, String ad, String euuid) {
            // The ad string is logged as the event name.
            activity.runOnUiThread(() -> EventTracker.getInstance().onEvent(ad));
        }

        @JavascriptInterface
        public boolean isSuper()
        {
            return VipUtils.isSuper();
        }

        @JavascriptInterface
        public void login()
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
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
        public String getBalance()
        {
            return ShuaApplication.balance;
        }

        @JavascriptInterface
        public void openWeChat() {
            if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK starts the app's launcher component as its own task. The
                // install check runs first, so the explicit component is only started when it
                // should exist.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(cmp);
                startActivity(intent);
            } else {
                Toast.makeText(activity, "您没有安装微信，请先安装", Toast.LENGTH_SHORT).show();
            }

        }

        @JavascriptInterface
        public void logout()
        {
            UserManager.getInstance().exitToLogin(activity);
        }

        @JavascriptInterface
        public void openHot() {
            activity.runOnUiThread(() -> {
                // The host check makes these calls do nothing when the fragment is not inside
                // MainActivity.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openGame();
                }
            });
        }

        @JavascriptInterface
        public void openHome() {
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                }
            });
        }
        @JavascriptInterface
        public void openMoku() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!checkLoginRedirect()) {
                        MokuManager.getInstance().requestPermissionsAndStart(activity, getContext());
                    }
                }
            });
        }

        @JavascriptInterface
        public void share() {
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                    // The host first switches to home and then posts ToShare, so home-side
                    // subscribers receive it.
                    EventBus.getDefault().post(new ToShare());
                }
            });
        }

        @JavascriptInterface
        public void loadWebEvent(String url, String title) {
            Intent intent = new Intent(activity, H5Activity.class).
                    putExtra("money", url).
                    putExtra("title", title);
            // Request code 4 means that RESULT_OK from this screen sends the user home.
            startActivityForResult(intent, 4);
        }

        @JavascriptInterface
        public void rewardedAdvertEvent(final String taskType, final String taskName) {
            handleRewardedAdvert(taskType, taskName);
        }

        @JavascriptInterface
        public void rewardedAdvert(final String taskType) {
            // This is the same path as rewardedAdvertEvent, with an empty task name.
            handleRewardedAdvert(taskType, "");
        }

        @JavascriptInterface
        public void prizePoolEvent() {

        }

        @JavascriptInterface
        public void openSignPop() {
            ThreadUtils.runOnUiThread(() -> {
                // The double-click guard drops rapid repeats before the login check runs.
                if (DoubleClickUtils.Companion.getInstance().isDoubleClick()) {
                    return;
                }
                if(checkLoginRedirect())
                {
                    return;
                }

                onSignInDone();
            });
        }

        @JavascriptInterface
        public void openGame() {
            ThreadUtils.runOnUiThread(() -> {
                if(checkLoginRedirect())
                    return;

                // Setting coralPending before leaving makes onResume ask the page, through
                // taskStatusCallEvent, to refresh task status when the user comes back.
                coralPending = true;
                GameAdHelper.getInstance().openGameList(activity);
            });
        }

        @JavascriptInterface
        public void jumpAdDetail(String id) {
            ThreadUtils.runOnUiThread(() -> {
                if(checkLoginRedirect())
                    return;

                coralPending = true;
                GameAdHelper.getInstance().openPlacementPage(activity, id);
            });
        }
        @JavascriptInterface
        public void jumpHome(String params) {
            activity.runOnUiThread(() -> {
                if(TextUtils.isEmpty(params))
                {
                    return ;
                }

                DailyJson json = ParseJsonUtils.fromJson(params+"", DailyJson.class);
                if(json == null)
                    return ;

                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                    // DailyJson is posted only after the host has switched home, and only when the
                    // host is MainActivity.
                    EventBus.getDefault().post(json);
                }
            });
        }

        @JavascriptInterface
        public void jumpToWallet(String coin) {
            if (!checkLoginRedirect()) {
                // The coin value is appended unchanged as the action query parameter. On return,
                // REQUEST_WALLET routes through handleTaskType.
                Intent intent = new Intent(activity, MyH5Money.class).
                        putExtra("money", AppConfig.cdnUrl + "withdraw?action=" + coin).
                        putExtra("title", "我的钱包");
                startActivityForResult(intent, REQUEST_WALLET);
            }
        }

        @JavascriptInterface
        public void toFriend() {
            if (!checkLoginRedirect()) {
                startActivityForResult(new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + "helpEarn")
                                .putExtra("title", "邀请好友")
                                .putExtra("Refresh", true),
                        REQUEST_REFRESH);
            }
        }

        @JavascriptInterface
        public void toNotify() {
            // The flag is set before settings open, so the next onResume reports the notification
            // state.
            notifyPending = true;
            NotifySettings.openNotificationSettings(activity);
        }

        @JavascriptInterface
        public void comment() {
            MarketLauncher.getInstance().launchMarket(activity);
        }

        @JavascriptInterface
        public void toWing() {
            if (!checkLoginRedirect()) {
                startActivityForResult(new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + "wallet?tabs=1")
                                .putExtra("title", "我的金豆"),
                        4);
            }
        }

        @JavascriptInterface
        public void toPersonal() {
            if (!checkLoginRedirect()) {
                startActivityForResult(new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + "setInfo")
                                .putExtra("title", "完善信息")
                                .putExtra("Refresh", true),
                        REQUEST_REFRESH);
            }
        }

        @JavascriptInterface
        public void toWallet() {
            if (!checkLoginRedirect()) {
                // When the wallet finishes with RESULT_OK, its taskType extra decides the next
                // screen, as handleTaskType shows.
                startActivityForResult(new Intent(activity, MyH5Money.class)
                                .putExtra("money", AppConfig.cdnUrl + "withdraw")
                                .putExtra("title", "我的钱包"),
                        REQUEST_WALLET);
            }
        }

        @JavascriptInterface
        public void toCode() {
            if (!checkLoginRedirect()) {
                startActivityForResult(new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + "invite")
                                .putExtra("title", "补填邀请码")
                                .putExtra("Refresh", true),
                        REQUEST_REFRESH);
            }
        }

        @JavascriptInterface
        public void recommendApply(String message) {
            // The status is parsed and stored on the bridge thread, before the login check, so it
            // is saved even for logged-out users.
            int coralStatus = new JsonParser().parse(message).getAsJsonObject().get("coralStatus").getAsInt();
            UserManager.getInstance().setSuccessCount(coralStatus);

            ThreadUtils.runOnUiThread(() -> {
                if(checkLoginRedirect())
                    return ;
                // Two limits block a new load. A status equal to the finish status asks the user
                // to claim the reward, and a load count at or above the request limit shows a
                // short toast.
                if (coralStatus == ShuaApplication.coralFinishStatus) {
                    ToastUtils.showLong("应用体验次数已达上限，快去领取奖励吧");
                    return;
                }
                if (UserManager.getInstance().getCoralLoadCount() >= ShuaApplication.coralRequestLimit) {
                    ToastUtils.showShort("应用体验次数已达上限");
                    return;
                }

                coralDownload = new CoralDownload(activity, 103, coralStatus, CoralDownload.CoralDownloadEnterState.APPLICATION_FEATURED);

                // When the download dialog is dismissed, the page is told CORAL_SUCCESS.
                coralDownload.setOnDismissCallback(() -> {
                    runJsCallback("taskResult", null, new String[]{"CORAL_SUCCESS", "true"});
                    return null;
                });

                coralDownload.loadAd(3,null,null,null, null, null, false, true);
                EventTracker.getInstance().onEvent("coral_task_click");
            });
        }

        @JavascriptInterface
        public void openArticle() {
            ThreadUtils.runOnUiThread(() -> {
                if(!checkLoginRedirect())
                    startActivity(new Intent(activity, ArticleH5Activity.class));
            });
        }

        @JavascriptInterface
        public void openExternalLink(String url) {
            activity.runOnUiThread(() -> LinkOpener.open(activity, url));
        }

        @JavascriptInterface
        public boolean isSpeechEnable() {
            return false;
        }

        @JavascriptInterface
        public void openSpeechVoice() {

        }

        @JavascriptInterface
        public boolean isCalendarReminded() {
            // This answers with whether calendar permission is held, not with the flag that
            // setCalendarReminded stores.
            return CalendarReminder.getInstance().hasCalendarPermission();
        }

        @JavascriptInterface
        public void startCalendarRemind() {
            CalendarReminder.getInstance().requestCalendarPermission(getActivity());
        }

        @JavascriptInterface
        public void setCalendarReminded() {
            CalendarReminder.getInstance().setCalendarFlag(true);
        }

        @JavascriptInterface
        public String getApiVersion() {
            return "1";
        }

        @JavascriptInterface
        public String getAppVersion() {
            return getAppVersionName();
        }

        @JavascriptInterface
        public String getDeviceId() {
            return DeviceHelper.getDeviceId(activity);
        }

        @JavascriptInterface
        public void redirectEvent(String url, String title) {
            if (!checkLoginRedirect()) {
                // The page's path is appended to the CDN base, and code 4 sends the user home on
                // RESULT_OK.
                startActivityForResult(new Intent(activity, H5Activity.class)
                                .putExtra("money", AppConfig.cdnUrl + url)
                                .putExtra("title", title),
                        4);
            }
        }

        @JavascriptInterface
        public String getBlackBox() {
            return ShuaApplication.blackBox;
        }
        @JavascriptInterface
        public String getChannel() {
            return ShuaApplication.channel;
        }
        @JavascriptInterface
        public void checkUpgrade() {
            activity.runOnUiThread(() -> Beta.checkUpgrade());
        }
        @JavascriptInterface
        public String getCity() {
            return DeviceHelper.getCity();
        }

         @JavascriptInterface
        public boolean isShanHuOpen() {
            return UserManager.getInstance().isShanhuOpen();
        }
        @JavascriptInterface
        public String getImei() {
            // Stored identifiers go through DeviceHelper.formatValue before the page sees them.
            return DeviceHelper.formatValue(ShuaApplication.imei);
        }
        @JavascriptInterface
        public String getAndroidId() {
            return DeviceHelper.formatValue(ShuaApplication.androidId);
        }
        @JavascriptInterface
        public String getMonitorType() {
            return DeviceHelper.getMonitorType() + "";
        }
        @JavascriptInterface
        public String getOaId() {
            return DeviceHelper.formatValue(ShuaApplication.oaid);
        }

        @JavascriptInterface
        public String getSf() {
            return ShuaApplication.getSf();
        }

        @JavascriptInterface
        public String getSystemModel() {
            return Build.MODEL;
        }

        @JavascriptInterface
        public String getUniqueId() {
            return DeviceHelper.formatValue(ShuaApplication.uniqueId);
        }

        @JavascriptInterface
        public void toBingWX() {
            activity.runOnUiThread(() -> {
                UMShareConfig config = new UMShareConfig();
                // The three bind methods differ only in the platform constant and the toast text.
                // Auth on getting user info is turned on before the profile request, and the
                // outcome lands in authListener.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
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
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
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
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
                    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
                } else {
                    Toast.makeText(activity, "您的设备未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void isNotifyEnabled() {
            // The delayed post runs on the UI thread, where evaluateJavascript is allowed, and
            // reports the current notification state after 100 ms.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runJsCallback("taskResult", null, new String[]{"OPEN_NOTIFICATION", "" + NotchUtils.isNotificationEnabled(activity)});
                }
            }, 100);
        }

        private void handleRewardedAdvert(String taskType, String taskName) {
            activity.runOnUiThread(() -> {
                if (isRewardLocked) {
                    return;
                }
                // The lock is taken before the login check. A logged-out tap still blocks repeats
                // for 2000 ms.
                isRewardLocked = true;
                if (webView != null) {
                    webView.postDelayed(() -> isRewardLocked = false, 2000);
                } else {
                    isRewardLocked = false;
                }
                if(checkLoginRedirect())
                    return ;
                GiftWebFragment.this.taskType = taskType;
                // The field is set first so that sendRewardedResult reports this task type.
                // RewardAdvertCallback receives this bridge.
                RewardAdManager.getInstance().requestReward(activity, GiftWebFragment.this.taskType, taskName, new RewardAdvertCallback(this));
            });
        }
    }

}
