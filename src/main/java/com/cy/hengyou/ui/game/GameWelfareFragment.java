/*
 * Hosts the game-welfare web page in a WebView and exposes a JavaScript bridge named "android"
 * through which the page reads app data, opens native screens, requests rewarded videos and shows
 * reward popups. Bridge methods are invoked off the UI thread, so most of them hop onto the
 * activity's UI thread; those that need an account go through redirectToLoginIfNeeded, which opens
 * LoginActivity and stops the action. Token, access token, balance, black box, device ID and jump
 * requests are honoured only while the last started page shares scheme, host and port with
 * AppConfig.h5BaseUrl. Native results flow back to the page through callJavascript, and screens
 * opened for a result are routed by request code in onActivityResult.
 */
package com.cy.hengyou.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.base.BaseFragment;
import com.cy.hengyou.bean.GameJson;
import com.cy.hengyou.bean.Giftjson;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.NationalBean;
import com.cy.hengyou.bean.ToShare;
import com.cy.hengyou.ui.MyH5Money;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.popup.RewardPopupFragment;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.utils.ContextUtil;

import app.ads.PatchAdManager;
import app.ads.RewardAdManager;
import app.api.AppConfig;
import app.api.UserManager;
import app.promo.CalendarReminder;
import app.promo.GameAdHelper;
import app.event.DeviceHelper;
import app.event.JsonUtils;
import app.web.callback.NativeEncourageCallback;
import app.web.callback.PopViewCallback;
import app.web.callback.RewardedAdvertCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * 游戏福利页
 */
public class GameWelfareFragment extends BaseFragment {

    /**
     * Request code for H5 screens opened from the bridge for a result; a RESULT_OK reply makes the
     * page reload its data.
     */
    public static final int REQUEST_CODE_REFRESH = 5;
    /**
     * Request code for the wallet screen; its reply carries value, comeFrom and flag extras that
     * handleWelfareAction turns into navigation.
     */
    public static final int REQUEST_CODE_WALLET = 8;

    public WebView webView;
    /**
     * Page loaded in bindViews: h5BaseUrl followed by the path "my_game".
     */
    public String homeUrl = AppConfig.h5BaseUrl + "my_game";
    /**
     * Popup currently placed in fl_popup, or null after dismissRewardPopup; isRewardPopupShowing
     * reads it.
     */
    public RewardPopupFragment rewardPopup;
    /**
     * Task name of the latest rewarded-video request, echoed back as the first argument of
     * rewardedAdvertResult; "TASK" until the page requests one.
     */
    public String taskType = "TASK";
    /**
     * Written in onPageStarted and read by bridge methods on another thread, hence volatile;
     * isAppPage checks it before any account data is handed out.
     */
    private volatile String currentPageUrl;

    public static GameWelfareFragment newInstance() {
        Bundle args = new Bundle();
        GameWelfareFragment fragment = new GameWelfareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isRewardPopupShowing() {
        if (rewardPopup == null) return false;
        // A popup that is stored but not added, or hidden, counts as not showing.
        return rewardPopup.isVisible();
    }

    public void refreshWebData() {
        if (webView != null) {
            // Calls the page's global refreshData() with no arguments; does nothing before
            // bindViews creates the WebView.
            callJavascript("refreshData", null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_welfare;
    }

    @Override
    public void bindViews(View root) {
        // configureWebView runs before loadUrl so the bridge and the client are in place for the
        // first page.
        webView = root.findViewById(R.id.webview);
        configureWebView();
        webView.loadUrl(homeUrl);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 comes from redirectEvent and toWing; a RESULT_OK reply calls
        // MainActivity.openHome.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) mActivity).openHome();
            }
        } else if (requestCode == REQUEST_CODE_WALLET) {
            if (resultCode == Activity.RESULT_OK) {
                // Any exception here, such as one caused by a missing data intent, falls back to
                // openHome.
                try {
                    String value = data.getStringExtra("value");
                    String comeFrom = data.getStringExtra("comeFrom");
                    // The "flag" extra is read as the task ID, 0 when absent.
                    int task_id = data.getIntExtra("flag", 0);
                    handleWelfareAction(value, task_id, comeFrom);
                } catch (Exception e) {
                    ((MainActivity) mActivity).openHome();
                }
            }
        } else if (requestCode == REQUEST_CODE_REFRESH) {
            if (resultCode == Activity.RESULT_OK && webView != null) {
                refreshWebData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's resources together with the fragment.
            webView.destroy();
        }
    }

    public class JsBridge {
        /**
         * Gives objects handed this bridge, such as the callbacks built in PopViewEvent and
         * requestRewardedAdvert, access to the enclosing fragment.
         */
        public GameWelfareFragment getFragment() {
            return GameWelfareFragment.this;
        }

        // 弹窗防重复点击标记
        public boolean popupBusy;
        // 激励视频防重复请求标记
        public boolean advertBusy = false;

        @JavascriptInterface
        public String getApiVersion() {
            // Bridge version the page can check; always "1".
            return "1";
        }

        @JavascriptInterface
        public String getToken() {
            // Returns null instead of the token whenever the current page is not on the app's H5
            // origin.
            return isAppPage(currentPageUrl) ? ShuaApplication.s : null;
        }

        @JavascriptInterface
        public String getAccessToken() {
            return isAppPage(currentPageUrl) ? ShuaApplication.accessToken : null;
        }

        @JavascriptInterface
        public String getBalance() {
            return isAppPage(currentPageUrl) ? ShuaApplication.balance : null;
        }

        @JavascriptInterface
        public void openHome() {
            // Runs on the UI thread and acts only when the fragment is hosted by MainActivity;
            // otherwise the call does nothing.
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                }
            });
        }

        @JavascriptInterface
        public void openHot() {
            // Forwards to MainActivity.openGame.
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openGame();
                }
            });
        }

        @JavascriptInterface
        public void share() {
            activity.runOnUiThread(() -> {
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openHome();
                    // After switching home, posts a ToShare event for EventBus subscribers.
                    EventBus.getDefault().post(new ToShare());
                }
            });
        }

        /**
         * 版本名称
         */
        @JavascriptInterface
        public String getAppVersion() {
            // Version name from the package manager, or "1.0" if the lookup fails.
            return getAppVersionName(GameWelfareFragment.this);
        }

        /**
         * 渠道
         */
        @JavascriptInterface
        public String getChannel() {
            return ShuaApplication.channel;
        }

        /**
         * 系统型号
         */
        @JavascriptInterface
        public String getSystemModel() {
            return android.os.Build.MODEL;
        }

        /**
         * 黑匣子
         */
        @JavascriptInterface
        public String getBlackBox() {
            // Same origin gate as getToken.
            return isAppPage(currentPageUrl) ? ShuaApplication.blackBox : null;
        }

        /**
         * 跳转
         */
        @JavascriptInterface
        public void jumpEvent(String data) {
            // The origin check runs on the calling thread before anything is scheduled; empty or
            // unparsable JSON is then dropped silently, and a parsed JumpJson is posted to
            // EventBus for its subscribers.
            if (!isAppPage(currentPageUrl)) return;
            getActivityForJump(GameWelfareFragment.this).runOnUiThread(() -> {
                if (TextUtils.isEmpty(data)) return;
                JumpJson jumpJson = ParseJsonUtils.fromJson("" + data, JumpJson.class);
                if (jumpJson == null) return;
                EventBus.getDefault().post(jumpJson);
            });
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void checkUpgrade() {
            // Runs the upgrade check on the UI thread.
            getActivityForUpgrade(GameWelfareFragment.this).runOnUiThread(() -> {
                Beta.checkUpgrade();
            });
        }

        /**
         * 开屏游戏
         */
        @JavascriptInterface
        public void openGame() {
            // Without a login, the login screen opens and the game list is not shown.
            if (needsLogin(GameWelfareFragment.this)) return;

            GameAdHelper.getInstance().openGameList(getActivityForOpenGame(GameWelfareFragment.this));
        }

        /**
         * 广告详情
         */
        @JavascriptInterface
        public void jumpAdDetail(String data) {
            // Opens the placement page only when the JSON parses and names a non-empty advertId;
            // anything else is ignored.
            if (TextUtils.isEmpty(data)) return;
            GameJson gameJson = ParseJsonUtils.fromJson("" + data, GameJson.class);
            if (gameJson != null && !TextUtils.isEmpty(gameJson.getAdvertId())) {
                GameAdHelper.getInstance().openPlacementPage(getActivityForAdDetail(GameWelfareFragment.this), gameJson.getAdvertId());
            }
        }

        /**
         * 补填邀请码
         */
        @JavascriptInterface
        public void toCode() {
            if (!needsLogin(GameWelfareFragment.this)) {
                // H5Activity receives its URL in the "money" extra and a title; a RESULT_OK return
                // under REQUEST_CODE_REFRESH triggers refreshWebData.
                startActivityForResult(new Intent(getActivityForInvite(GameWelfareFragment.this), H5Activity.class)
                        .putExtra("money", AppConfig.h5BaseUrl + "invite")
                        .putExtra("title", "补填邀请码")
                        .putExtra("Refresh", true), REQUEST_CODE_REFRESH);
            }
        }

        /**
         * 请求激励视频
         */
        @JavascriptInterface
        public void rewardedAdvert(String task) {
            // The single-argument form passes an empty extra.
            requestRewardedAdvert(task, "");
        }

        /**
         * 请求激励视频
         */
        @JavascriptInterface
        public void rewardedAdvertEvent(String task, String extra) {
            requestRewardedAdvert(task, extra);
        }

        /**
         * 去赚金币（邀请好友）
         */
        @JavascriptInterface
        public void toFriend() {
            if (!needsLogin(GameWelfareFragment.this)) {
                startActivityForResult(new Intent(getActivityForFriend(GameWelfareFragment.this), H5Activity.class)
                        .putExtra("money", AppConfig.h5BaseUrl + "helpEarn")
                        .putExtra("title", "邀请好友")
                        .putExtra("Refresh", true), REQUEST_CODE_REFRESH);
            }
        }

        /**
         * 完善信息
         */
        @JavascriptInterface
        public void toPersonal() {
            if (!needsLogin(GameWelfareFragment.this)) {
                startActivityForResult(new Intent(getActivityForPersonal(GameWelfareFragment.this), H5Activity.class)
                        .putExtra("money", AppConfig.h5BaseUrl + "setInfo")
                        .putExtra("title", "完善信息")
                        .putExtra("Refresh", true), REQUEST_CODE_REFRESH);
            }
        }

        /**
         * 我的钱包
         */
        @JavascriptInterface
        public void toWallet() {
            if (!needsLogin(GameWelfareFragment.this)) {
                // Opens MyH5Money at the withdraw page; its result goes through
                // REQUEST_CODE_WALLET to handleWelfareAction.
                startActivityForResult(new Intent(getActivityForWallet(GameWelfareFragment.this), MyH5Money.class)
                        .putExtra("money", AppConfig.h5BaseUrl + "withdraw")
                        .putExtra("title", "我的钱包"), REQUEST_CODE_WALLET);
            }
        }

        /**
         * 服务跳转
         */
        @JavascriptInterface
        public void redirectEvent(String extra1, String extra2) {
            if (!needsLogin(GameWelfareFragment.this)) {
                // extra1 is appended to h5BaseUrl as a path and extra2 becomes the title; under
                // request code 4 a RESULT_OK return calls openHome.
                startActivityForResult(new Intent(getActivityForRedirect(GameWelfareFragment.this), H5Activity.class)
                        .putExtra("money", AppConfig.h5BaseUrl + extra1)
                        .putExtra("title", extra2), 4);
            }
        }

        /**
         * 我的金豆
         */
        @JavascriptInterface
        public void toWing() {
            if (!needsLogin(GameWelfareFragment.this)) {
                // The path carries its own query string, "tabs=1".
                startActivityForResult(new Intent(getActivityForWing(GameWelfareFragment.this), H5Activity.class)
                        .putExtra("money", AppConfig.h5BaseUrl + "wallet?tabs=1")
                        .putExtra("title", "我的金豆"), 4);
            }
        }

        @JavascriptInterface
        public void PopNationDayEvent(String data) {
            getActivityForNationDay(GameWelfareFragment.this).runOnUiThread(() -> {
                NationalBean nationalBean = ParseJsonUtils.fromJson("" + data, NationalBean.class);
            });
        }

        /**
         * 弹出奖励弹窗
         */
        @JavascriptInterface
        public void PopViewEvent(String data) {
            // Whole popup flow on the UI thread: debounce, remove any previous popup, build the
            // new one from the JSON, attach it, then load its ad 400 ms later.
            getActivityForPopView(GameWelfareFragment.this).runOnUiThread(() -> {
                if (popupBusy) return;
                popupBusy = true;
                if (getWebView(GameWelfareFragment.this) != null) {
                    // Clears the flag after 1500 ms on the WebView's handler; without a WebView it
                    // is cleared at once, so no debounce applies.
                    getWebView(GameWelfareFragment.this).postDelayed(() -> popupBusy = false, 1500);
                } else {
                    popupBusy = false;
                }
                // Removes the previous popup first so only one reward popup sits in fl_popup.
                closeRewardPopup(GameWelfareFragment.this);
                Giftjson giftjson = ParseJsonUtils.fromJson("" + data, Giftjson.class);
                // uiType is turned into a string by concatenation with "".
                RewardPopupFragment popup = RewardPopupFragment.newInstance(giftjson.getTitle(), giftjson.getSubTitle(), giftjson.getValue(), "" + giftjson.getUiType(), giftjson.getPopType());
                setRewardPopup(GameWelfareFragment.this, popup);
                // The callback receives this bridge and the parsed gift data.
                getRewardPopup(GameWelfareFragment.this).setPopViewCallback(new PopViewCallback(this, giftjson));
                replaceChildFragment(R.id.fl_popup, getRewardPopup(GameWelfareFragment.this));
                //延时加载弹窗内的广告
                getWebView(GameWelfareFragment.this).postDelayed(() -> {
                    // Loads the "native_encourage" patch ad into the popup's ad container;
                    // rewardPopup is read again when the delay ends, so the ad goes to whichever
                    // popup is current then.
                    PatchAdManager.getInstance().loadPatchAdByType(getActivityForNativeEncourage(GameWelfareFragment.this), "native_encourage", getRewardPopup(GameWelfareFragment.this).getAdContainer(),
                            new NativeEncourageCallback(this));
                }, 400);
            });

        }

        /**
         * 打开日历提醒
         */
        @JavascriptInterface
        public void startCalendarRemind() {
            // Unlike most bridge methods, this runs on the calling thread without hopping to the
            // UI thread.
            CalendarReminder.getInstance().addSignReminder(getActivity());
        }

        /**
         * 是否已设置日历提醒
         */
        @JavascriptInterface
        public boolean isCalendarReminded() {
            // Answers with CalendarReminder's permission check, not with the flag that
            // setCalendarReminded stores.
            return CalendarReminder.getInstance().hasCalendarPermission();
        }

        /**
         * 标记已设置日历提醒
         */
        @JavascriptInterface
        public void setCalendarReminded() {
            CalendarReminder.getInstance().setCalendarFlag(true);
        }

        /**
         * 获取设备ID
         */
        @JavascriptInterface
        public String getDeviceId() {
            if (!isAppPage(currentPageUrl)) return null;
            // Same origin gate as getToken; the ID comes from DeviceHelper.
            return DeviceHelper.getDeviceId(getActivityForDeviceId(GameWelfareFragment.this));
        }

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(getActivityForLogin(GameWelfareFragment.this), LoginActivity.class);
            // Opens LoginActivity without checking whether a user is already logged in.
            startActivity(intent);
        }

        /**
         * 请求激励视频广告
         */
        private void requestRewardedAdvert(String task, String extra) {
            // A second request within 2000 ms is ignored; the login check comes after the flag is
            // set, so a request stopped for login still blocks others for that window.
            getActivityForRewardedAdvert(GameWelfareFragment.this).runOnUiThread(() -> {
                if (advertBusy) return;
                advertBusy = true;
                if (getWebView(GameWelfareFragment.this) != null) {
                    getWebView(GameWelfareFragment.this).postDelayed(() -> advertBusy = false, 2000);
                } else {
                    advertBusy = false;
                }
                if (needsLogin(GameWelfareFragment.this)) return;
                // Stores the task so sendRewardedAdvertResult can echo it; the result is sent with
                // whatever task is stored when it is reported.
                setTaskType(GameWelfareFragment.this, task);
                RewardAdManager.getInstance().requestReward(getActivityForAdvertResult(GameWelfareFragment.this), getTaskType(GameWelfareFragment.this), extra, new RewardedAdvertCallback(this));
            });
        }
    }

    /**
     * These static accessors let the bridge and the callbacks reach the fragment's activity,
     * WebView, popup and task type; every activity getter here returns the same mActivity.
     */
    public static FragmentActivity getActivityForInvite(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForNationDay(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForNativeEncourage(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    private void sendPopViewCallback(String s) {
        // Calls the page's PopViewCallbackEvent with s as its single argument.
        callJavascript("PopViewCallbackEvent", null, s);
    }

    /**
     * Static route to sendPopViewCallback.
     */
    public static void forwardPopViewCallback(GameWelfareFragment gameWelfareFragment, String s) {
        gameWelfareFragment.sendPopViewCallback(s);
    }

    public static RewardPopupFragment getRewardPopup(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.rewardPopup;
    }

    public static void closeRewardPopup(GameWelfareFragment gameWelfareFragment) {
        gameWelfareFragment.dismissRewardPopup();
    }

    public static FragmentActivity getActivityForPopView(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static WebView getWebView(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.webView;
    }

    /**
     * Returns the stored popup so the caller can chain on it.
     */
    public static RewardPopupFragment setRewardPopup(GameWelfareFragment gameWelfareFragment, RewardPopupFragment popup) {
        gameWelfareFragment.rewardPopup = popup;
        return popup;
    }

    public static FragmentActivity getActivityForOpenGame(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    /**
     * True means the login screen was opened and the caller should stop.
     */
    public static boolean needsLogin(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.redirectToLoginIfNeeded();
    }

    public static FragmentActivity getActivityForAdDetail(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForRewardedAdvert(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;

    }

    public static String getTaskType(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.taskType;
    }

    public static FragmentActivity getActivityForAdvertResult(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static String setTaskType(GameWelfareFragment gameWelfareFragment, String task) {
        gameWelfareFragment.taskType = task;
        return task;
    }

    public static FragmentActivity getActivityForFriend(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForPersonal(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForWallet(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForRedirect(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForWing(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    /**
     * Static route to sendRewardedAdvertResult.
     */
    public static void forwardRewardResult(GameWelfareFragment gameWelfareFragment, String msg) {
        gameWelfareFragment.sendRewardedAdvertResult(msg);
    }

    public static FragmentActivity getActivityForJump(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static FragmentActivity getActivityForUpgrade(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;

    }

    public static FragmentActivity getActivityForLogin(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;

    }

    public static FragmentActivity getActivityForDeviceId(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.mActivity;
    }

    public static String getAppVersionName(GameWelfareFragment gameWelfareFragment) {
        return gameWelfareFragment.queryVersionName();
    }

    private void sendRewardedAdvertResult(String msg) {
        // Example: after rewardedAdvert("sign"), reporting "ok" runs rewardedAdvertResult with
        // arguments built from "sign" and "ok" by JsonUtils.toArguments.
        callJavascript("rewardedAdvertResult", null, taskType, msg);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAppCacheEnabled(true);
        // cache
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        //允许js使用 不要修改
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //允许本地存存储
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists from Lollipop on; compatibility mode lets the WebView
            // load some insecure subresources on a secure page, as mainstream browsers do.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //不要修改强制将文字大小调整至100%
        settings.setTextZoom(100);

        // Registers the bridge as window.android before the first load.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView, so navigation stays in the app and
                // onPageStarted records each new URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL that isAppPage checks for the data-returning bridge methods.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    /**
     * Same-origin test against h5BaseUrl: equal scheme, host equal ignoring case, and equal port.
     * Uri.getPort is -1 when no port is written, so the same host with an explicit default port
     * such as 443 does not match an address that omits it.
     */
    private boolean isAppPage(String url) {
        // An empty or null URL, as before the first page starts, counts as not an app page.
        if (TextUtils.isEmpty(url)) return false;
        Uri base = Uri.parse(AppConfig.h5BaseUrl);
        Uri page = Uri.parse(url);
        return base.getHost() != null
                && TextUtils.equals(base.getScheme(), page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    private void dismissRewardPopup() {
        if (rewardPopup == null) return;
        removeFragmentIfAdded(rewardPopup);
        // Clearing the field makes isRewardPopupShowing report false.
        rewardPopup = null;
    }

    private void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Does nothing when no WebView exists.
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    private void callJavascript(String function, ValueCallback<String> callback, String... params) {
        StringBuilder script = new StringBuilder();
        // Builds "javascript:name()" when there are no params, otherwise "javascript:name(args)"
        // with args from JsonUtils.toArguments; for example, callJavascript("refreshData", null)
        // gives "javascript:refreshData()".
        script.append("javascript:" + function);
        if (params == null || params.length == 0) {
            script.append("()");
        } else {
            script.append("(");
            script.append(JsonUtils.toArguments(params));
            script.append(")");
        }
        evaluateJavascript(script.toString(), callback);
    }

    private String queryVersionName() {
        // Returned unchanged when the package lookup throws.
        String versionName = "1.0";
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void handleWelfareAction(String value, int task_id, String comeFrom) {
        // An empty value, or a reply that came from "activity_cash", does nothing.
        if (TextUtils.isEmpty(value)) return;
        if ("activity_cash".equals(comeFrom)) return;//不跳转

        // Task IDs 4 and 5 take precedence over value: 4 opens the invite page, 5 calls openHome,
        // and value is then ignored.
        if (task_id == 4 || task_id == 5) {
            if (task_id == 4) {
                openInvitePage();
            } else if (task_id == 5) {
                ((MainActivity) mActivity).openHome();
            }
            return;
        }
        // Otherwise value selects the action: "5" opens the invite page, "10", "50" and "100" call
        // openHome, and any other value, including "0.3" and "3", leaves the screen as it is.
        if ("0.3".equals(value)) {
        } else if ("5".equals(value)) {
            openInvitePage();
        } else if ("3".equals(value)) {

        } else if ("10".equals(value)) {
            ((MainActivity) mActivity).openHome();
        } else if ("50".equals(value)) {
            ((MainActivity) mActivity).openHome();
        } else if ("100".equals(value)) {
            ((MainActivity) mActivity).openHome();
        }
    }

    private void openInvitePage() {
        // Same login gate as the bridge methods.
        if (redirectToLoginIfNeeded()) return;

        startActivityForResult(new Intent(mActivity, H5Activity.class)
                .putExtra("money", AppConfig.h5BaseUrl + "helpEarn")
                .putExtra("title", "邀请好友")
                .putExtra("Refresh", true), REQUEST_CODE_REFRESH);
    }

    public boolean redirectToLoginIfNeeded() {
        // Returns true after opening LoginActivity when no user is logged in, so callers abort
        // their action.
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first walks the WebView's history; the fragment's default handling runs only when
        // there is no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
