/*
 * Runs the app's start screen. It gates entry to MainActivity behind privacy consent, on-device
 * environment checks, a server device-status check and runtime permissions, and then shows at most
 * one opening ad. The path runs from onCreate to checkAndStart and checkDeviceSafety, then through
 * getAdvertDidStatus (skipped when ChannelAdvertGate is forced), requestPermissions,
 * initStatisticsAndStart and loadAdConfig. From there dispatchAdSource hands off to the
 * self-hosted, Kuaishou or GroMore loader, and the GDT callbacks on this class feed back into the
 * same flow. Successful routes end in startMainActivity, which finishes this screen, while
 * refusals end in a dialog whose button finishes it. The resume flag, the skip countdown and the
 * requestId, slotToken and adUnitId fields are shared by every loader and its report callbacks.
 */
package com.cy.hengyou;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertList;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.ExtraBean;
import com.cy.hengyou.bean.SimStatus;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.OpenConfigBean;
import com.cy.hengyou.ui.home.PrivacyPopup;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lxj.xpopup.XPopup;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.core.TaskConfig;
import app.ads.AdConfigLoader;
import app.ads.AdvertReporter;
import app.ads.ChannelAdvertGate;
import app.ad.reward.gm.AdReporter;
import app.ad.reward.gm.PangleRequestFactory;
import app.api.ApiRequests;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.core.link.LinkOpener;
import app.promo.AdReportManager;
import app.promo.ApkDownloader;
import app.promo.AppInitializer;
import app.promo.StatusManager;
import app.promo.events.EventTracker;
import app.mine.callback.AppLog;
import app.popup.redenvelope.PopupListener;
import app.event.DeviceHelper;
import app.event.ImageLoader2;
import app.common.core.util.RootChecker;
import app.accessibility.guard.DeviceSecurityChecker;

import app.toolkit.data.common.AnalyticsHelper;
import net.callback.ResultCallback;
import app.toolkit.ui.dialog.DialogHelper;
import lib.statusbar.StatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用启动页
 */
public class SplashActivity extends UmengNotifyClickActivity implements SplashADListener {
    /**
     * Load timeout in milliseconds, passed to the GroMore slot through setTimeOut.
     */
    public static final int SPLASH_TIMEOUT = 4000;
    /**
     * Parsed with Long.parseLong in loadKsSplashAd, so it must stay a numeric string. It also
     * serves as the reported placement id for the Kuaishou path.
     */
    public static final String KS_SPLASH_SLOT_ID = "0000000000";
    public FrameLayout splashContainer, advertContainer;
    public TextView skipText;
    public ImageView signImage;
    /**
     * Created by startSkipCountdown and cancelled in onDestroy, so a pending onFinish cannot
     * navigate after the screen is gone.
     */
    public SkipCountDownTimer countDownTimer;
    public boolean initialized = false;
    /**
     * Seconds shown on the skip button and used to size the countdown. It defaults to 5 and is
     * replaced by length + 1 for self-hosted videos.
     */
    public int recLen = 5;
    /**
     * Set by whichever check fails, then sent as the "reason" parameter of the device_abnormal
     * tracking event.
     */
    public String reason; //设备异常原因
    /**
     * True between onResume and onPause. jumpToMainIfResumed also sets it when it is false, so
     * that the next onResume navigates.
     */
    public boolean resume = false;
    /**
     * Incremented by both loadGromore and loadTencentSplashAd. onNoAD retries with GroMore only
     * while this is below 2.
     */
    public int loadCount = 0;
    /**
     * Set true by the GroMore click callback and by clicks on self-hosted image or video ads.
     */
    public boolean adClicked = false;
    public boolean isTurn = false;
    public int delayMillis = 2000;
    /**
     * Created only in showVideoAd; stopped and released in onDestroy.
     */
    public AliPlayer mAliyunVodPlayer;

    /**
     * Overwritten by loadGromore and loadKsSplashAd and read later by their asynchronous report
     * callbacks, so each report carries whichever id the most recent load set.
     */
    public String adUnitId = "YOUR_GROMORE_SPLASH_ID";
    //广点通ID
    public String gdtPosId = "YOUR_GDT_SPLASH_POS_ID";
    //开屏广告二
    public SplashAD splashAD2;
    //GroMore开屏广告
    public GMSplashAd splashAd;
    /**
     * Set to the device id on the Kuaishou path and to the SplashAD identity hash on the GDT path,
     * then passed to reportWithExtra.
     */
    public String slotToken;
    /**
     * Reassigned to the device id by each loader before its request is sent.
     */
    public String requestId;

    /**
     * Before consent the privacy popup decides whether to continue; after consent the checks start
     * at once without requesting app initialisation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarStyle(this, true);
        if (!UserManager.getInstance().isPrivacy()) {
            showPrivacyPopup();
        } else {
            checkAndStart(false);
        }
    }

    private void showPrivacyPopup() {
        // Shortens the XPopup animation to 10 ms for every popup shown after this call.
        XPopup.setAnimationDuration(10);
        PrivacyPopup privacyPopup = new PrivacyPopup(SplashActivity.this);
        privacyPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                // Waits 100 ms after the confirm button before starting the checks. The true
                // argument asks for AppInitializer.init, but checkAndStart keeps it only when the
                // channel gate is forced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAndStart(true);
                    }
                }, 100);
            }

            @Override
            public void onClose() {
                // Declining consent closes the start screen without entering the app.
                finish();
            }
        });
        // Outside touches and the back key are disabled, so only the popup's confirm or close
        // action leaves it.
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(privacyPopup).show();
    }

    // <editor-fold desc="广点通开屏广告">
    @Override
    public void onNoAD(AdError adError) {
        // Runs on the UI thread because the fallback touches views and may start an activity.
        runOnUiThread(() -> {
            // Falls back once to GroMore with its default id. A first GDT load makes loadCount 1;
            // after a failure loadGromore raises it to 2, so a failure at that point goes straight
            // to MainActivity instead of retrying again.
            if (loadCount < 2) {
                loadGromore("");
                if (adError != null) {
                    // Recorded under channel 2 with the GDT position id and the SDK's error code
                    // and message.
                    reportAdEventDetail(2, gdtPosId, adError.getErrorCode() + "", adError.getErrorMsg() + "");
                }
            } else {
                startMainActivity();
            }
        });
    }

    @Override
    public void onADLoaded(long l) {
    }

    @Override
    public void onADPresent() {
        // Records a show twice: once as an ImageShow with the GDT slot token and once as a
        // request-success count of 1.
        app.ads.AdReporter.getInstance().reportWithExtra(requestId, slotToken, AdvertReport.EventType.ImageShow, "1", "2", adUnitId);
        reportAdEventCount(2, gdtPosId, 1);
    }

    @Override
    public void onADClicked() {
        app.ads.AdReporter.getInstance().reportWithExtra(requestId, slotToken, AdvertReport.EventType.ImageClick, "1", "2", adUnitId);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADTick(long l) {
        // The remaining time arrives in milliseconds and is rounded to the nearest second; for
        // example, 3600 ms shows 4 and 3400 ms shows 3.
        int i = Math.round(l / 1000.0f);
        updateSkipText(i);
    }


    @Override
    public void onADDismissed() {
        // Goes through the resume check so the hand-off waits if the screen is in the background.
        jumpToMainIfResumed();
    }

    //</editor-fold>

    /**
     * 安全检查
     */
    private boolean checkDeviceSafety() {
        // Checks run in a fixed order, and the first hit records reason, shows a dialog that
        // finishes the activity and returns false. Any exception thrown while checking is
        // swallowed and the method returns true.
        try {
            // A forced channel gate bypasses every environment check.
            if (ChannelAdvertGate.isForceEnabled()) {
                return true;
            }
            if (EmulatorDetectUtil.isEmulator() || DeviceUtils.isEmulator()) {
                reason = "模拟器";
                showDialogAndFinish("你使用的是模拟器，请关闭");
                return false;
            }
            if (RootChecker.isRooted()) {
                reason = "root";
                showRootDialog();
                return false;
            }
            if (DeviceSecurityChecker.INSTANCE.isXposedFrameworkPresent()) {
                reason = "xPose";
                showDialogAndFinish("你使用的是Xposed设备，请关闭");
                return false;
            }
            // A non-empty result is the id of a matched accessibility service and is stored as the
            // reason.
            String foundServiceId = DeviceSecurityChecker.INSTANCE.findBlockingAccessibilityService(this);
            if (!TextUtils.isEmpty(foundServiceId)) {
                reason = foundServiceId;
                showDialogAndFinish("请关闭所有无障碍辅助功能");
                return false;
            }

            if (DeviceSecurityChecker.INSTANCE.isAdbEnabled(this)) {
                reason = "USB调试";
                showDialogAndFinish("检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件");
                return false;
            }
            String device_model = DeviceHelper.getModel();
            // Exact, case-sensitive comparison against one model string from
            // DeviceHelper.getModel.
            if ("Unsupported MI Cancro".equals(device_model)) {
                reason = "不支持的设备机型：" + device_model;
                showDialogAndFinish("该设备不支持");
                return false;
            }

        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Non-cancelable root warning; its only button dismisses it and finishes the activity.
     */
    private void showRootDialog() {
        DialogHelper
                .createDialog(SplashActivity.this, "提醒", "你的手机已经被Root，不能使用本产品，请关闭Root之后再试")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private void startSkipCountdown() {
        // Prints the "0" prefix before recLen, so a value of 5 reads "跳过 05".
        skipText.setText("跳过 0" + recLen);
        if (skipText.getVisibility() != View.VISIBLE)
            skipText.setVisibility(View.VISIBLE);
        // Runs for recLen seconds plus 1300 ms, ticking once a second. With recLen 5 the timer
        // lasts 6300 ms, and onTick shows 5, 4, 3, 2 and 1 as the remaining time passes 6300,
        // 5300, 4300, 3300 and 2300 ms. At 1300 ms the computed value is 0 and the text is left at
        // "01", and onFinish follows about 1.3 s later.
        countDownTimer = new SkipCountDownTimer((recLen * 1000) + 1300L, 1000L);
        countDownTimer.start();
    }

    /**
     * 初始化向上活动的相干信息
     */
    private void initShuaConfig() {
        // Copies three cached user values into static ShuaApplication fields before any ad path
        // runs.
        ShuaApplication.lastLocation = UserManager.getInstance().getLastLocation();
        ShuaApplication.advertShanhuCount = UserManager.getInstance().getAdvertShanhuCount();
        ShuaApplication.coralTaskNum = UserManager.getInstance().getCoralTaskNum();
    }

    /**
     * Used from SDK load callbacks that may arrive off the main thread.
     */
    private void jumpToMainOnUiThread() {
        runOnUiThread(() -> startMainActivity());
    }

    private void initStatisticsAndStart() {
        // If any step throws, the catch block sets up HTTP with initHttp and repeats the ad,
        // start-report and config steps, skipping analytics and the Umeng start event. An
        // exception thrown in the catch block is not caught here.
        try {
            AnalyticsHelper.init();
            initAdManager();

            reportAppStart();
            //友盟统计启动次数
            MobclickAgent.onEvent(this, "start", "启动次数统计");
            loadAdConfig();
        } catch (Exception e) {
            AppInitializer.getInstance().initHttp(this);
            initAdManager();
            reportAppStart();
            loadAdConfig();
        }

    }

    /**
     * Reads the ad configuration cached in UserManager rather than fetching it, then branches the
     * same way as the network path in fetchAdConfig.
     */
    private void loadAdConfig() {
        initShuaConfig();
        // A forced channel gate skips opening ads entirely.
        if (ChannelAdvertGate.isForceEnabled()) {
            startMainActivity();
            return;
        }
        List<AdvertConfigBean> list = UserManager.getInstance().getAdvertConfigs();
        // A null or empty configuration list goes straight to MainActivity.
        if (list != null && list.size() > 0) {
            dispatchAdSource(list);
        } else {
            startMainActivity();
        }
    }

    /**
     * 初始化AdManager及其他
     */
    private void initAdManager() {
        AdConfigLoader.getInstance().loadAll();
    }

    /**
     * Finishing here keeps the start screen out of the back stack. Several callbacks can reach
     * this method.
     */
    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void bindViews() {
        splashContainer = findViewById(R.id.splash_container);
        splashContainer.setVisibility(View.VISIBLE);
        advertContainer = findViewById(R.id.fl_advert);
        signImage = findViewById(R.id.iv_ad_sign);
        skipText = findViewById(R.id.tv_skip);
        // The skip button leaves immediately, without the resume check used when an ad finishes on
        // its own.
        skipText.setOnClickListener((v) -> {
            startMainActivity();
        });
    }

    /**
     * 获取广告配置
     */
    private void fetchAdConfig() {
        // Stores the server configuration through applyAdvertConfig and then reads it back from
        // UserManager. An empty list here falls back to GroMore with its default id rather than
        // skipping ads, and a request error goes to MainActivity.
        ApiRequests.getInstance().getAdvertSourceData(new BaseDataObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void handleData(BaseData<AdvertConfigList> baseData) {
                AdConfigLoader.getInstance().applyAdvertConfig(baseData);
                if (ChannelAdvertGate.isForceEnabled()) {
                    startMainActivity();
                    return;
                }
                List<AdvertConfigBean> advertList = UserManager.getInstance().getAdvertConfigs();
                if (advertList != null && advertList.size() > 0) {
                    dispatchAdSource(advertList);
                } else {
                    loadGromore("");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                startMainActivity();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that an ad finishing while the user is on a landing page defers navigation
        // instead of navigating from the background.
        resume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume is already true here only if jumpToMainIfResumed ran while paused. For example,
        // the user opens an ad link, which runs onPause, and the ad then ends, which sets the
        // flag. The user comes back, onResume sees true and navigation happens now. On the first
        // onResume the flag is false, so this branch is skipped.
        if (resume) {
            jumpToMainIfResumed();
        }
        resume = true;
    }

    /**
     * Navigates when visible; otherwise it only raises the flag so that onResume performs the jump
     * later.
     */
    private void jumpToMainIfResumed() {
        if (resume) {
            startMainActivity();
        } else {
            resume = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents SkipCountDownTimer.onFinish from calling jumpToMainIfResumed after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        try {
            // Stops and releases the self-hosted video player. Any exception during release is
            // ignored.
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.stop();
                mAliyunVodPlayer.release();
                mAliyunVodPlayer = null;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home so the start screen cannot be left with those keys while checks
        // or ads run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            // Handles a notification-click message: the "body" extra is JSON for a UMessage, and
            // its extra string is parsed again as a JSON object.
            String ocr = intent.getStringExtra("body");
            if (ocr != null) {
                UMessage uMessage = ParseJsonUtils.fromJson(ocr, UMessage.class);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(uMessage.extra);
                    // Types 1, 2 and 3 carry one integer id under open_id, user_id and video_id
                    // respectively, and types 4 to 7 carry only the type. Any other type posts
                    // nothing. A missing key throws JSONException, which is printed, and nothing
                    // is posted.
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        int openId = jsonObject.getInt("open_id");
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        extraBean.setOpen_id(openId);
                        // Sticky posting keeps the event on EventBus so that a subscriber
                        // registering after this screen closes still receives it.
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 2) {
                        int openId = jsonObject.getInt("user_id");
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        extraBean.setUser_id(openId);
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 3) {
                        int openId = jsonObject.getInt("video_id");
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        extraBean.setVideo_id(openId);
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 4) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 5) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 6) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        EventBus.getDefault().postSticky(extraBean);
                    } else if (type == 7) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        EventBus.getDefault().postSticky(extraBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The cast binds to l before the division, and the subtraction of 1 makes the text
            // match the 1300 ms padding added in startSkipCountdown. Values of 0 or less leave the
            // previous text unchanged.
            int i = (int) l / 1000;
            i = i - 1;
            if (i <= 0) {
                return;
            }
            if (skipText != null) {
                skipText.setText("跳过 0" + i);
            }
        }

        @Override
        public void onFinish() {
            // The end of the countdown, not the end of the video, is what leaves the start screen
            // for self-hosted ads.
            jumpToMainIfResumed();
        }
    }

    /**
     * 上报开屏信息
     */
    private void reportAppStart() {
        // Reports a start status to the server through StatusManager, with code 2.
        StatusManager.getInstance().reportStatus(2);
    }

    /**
     * 开始加载快手广告
     */
    private void loadKsSplashAd() {
        // On this path requestId and slotToken are both the device id.
        requestId = DeviceHelper.getDeviceId();
        slotToken = DeviceHelper.getDeviceId();
        adUnitId = KS_SPLASH_SLOT_ID;
        //使用 Scene 代替 Position
        KsScene scene = new KsScene.Builder(Long.parseLong(KS_SPLASH_SLOT_ID)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On a load error the container is hidden, the failure is reported under channel
                // 17 and the app moves on without trying another source.
                splashContainer.setVisibility(View.GONE);
                AppLog.debug("开屏广告请求失败" + code + msg);
                reportAdEventDetail(17, KS_SPLASH_SLOT_ID, "" + code, msg);
                startMainActivity();

            }

            @Override
            public void onRequestResult(int adNumber) {
                AppLog.debug("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                splashContainer.setVisibility(View.VISIBLE);
                AppLog.debug("开始数据返回成功");
                showKsAd(ksSplashScreenAd);
                // The success count is reported only after the ad view has been attached.
                reportAdEventCount(17, KS_SPLASH_SLOT_ID, 1);
            }
        });
        // The request-start report is issued right after the asynchronous load call, before any of
        // its callbacks can run.
        reportAdEventBasic(17, KS_SPLASH_SLOT_ID);
    }

    private void checkAndStart(boolean intialize) {
        // The initialise flag survives only when the channel gate is forced, so on other channels
        // AppInitializer.init is never called from here.
        if (!ChannelAdvertGate.isForceEnabled()) {
            intialize = false;
        }
        // The failing check has already shown its finishing dialog; this only records the
        // device_abnormal event with the reason.
        if (!checkDeviceSafety()) {
            Map<String, Object> params = new HashMap<>();
            params.put("reason", reason);
            EventTracker.getInstance().onEventWithParams("device_abnormal", params);
            return;
        }

        // A forced gate skips the server status check and goes straight to permissions.
        if (ChannelAdvertGate.isForceEnabled()) {
            initSplashLayout(intialize);
            return;
        }
        setContentView(R.layout.activity_splash);
        if (intialize) {
            AppInitializer.getInstance().init(this);
        }
        bindViews();
        try {
            AnalyticsHelper.init();
        } catch (Exception e) {

        }

        // Asks the server whether this device may continue. If the response or its data is null,
        // neither branch runs and the screen stays as it is.
        ApiRequests.getInstance().getAdvertDidStatus(new BaseDataObserver<BaseData<SimStatus>>() {
            @Override
            public void handleData(BaseData<SimStatus> response) {
                if (response != null) {
                    if (response.getData() != null) {
                        if (response.getData().isStatus()) {
                            // Runtime permissions exist only from API 23 (M), so older devices
                            // start directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions();
                            } else {
                                initStatisticsAndStart();
                            }

                        } else {
                            // A server message is shown as is; an empty one becomes a SIM-card
                            // hint. The message is also recorded as the abnormal-device reason.
                            String tipsStr = response.getData().getTips();
                            if (TextUtils.isEmpty(tipsStr)) {
                                tipsStr = "请检查sim卡";
                            }
                            reason = tipsStr;
                            showDialogAndFinish(tipsStr);

                            Map<String, Object> params = new HashMap<>();
                            params.put("reason", reason);
                            EventTracker.getInstance().onEventWithParams("device_abnormal", params);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

                // Any request error ends the start screen with a network hint.
                showDialogAndFinish("请检查网络");
            }
        });

    }

    /**
     * Same layout and optional initialisation as the non-forced path, minus the server status
     * check.
     */
    private void initSplashLayout(boolean intialize) {
        setContentView(R.layout.activity_splash);
        if (intialize) {
            AppInitializer.getInstance().init(this);
        }
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initStatisticsAndStart();
        }
    }

    private void requestPermissions() {
        // Requests phone-state and external-storage read/write permissions together; both
        // callbacks decide whether the start flow continues.
        PermissionUtils.permission("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        initStatisticsAndStart();
                    }

                    @Override
                    public void onDenied() {
                        // On a forced channel, denial is ignored and startup continues.
                        if (ChannelAdvertGate.isForceEnabled()) {
                            initStatisticsAndStart();
                        } else {
                            showPermissionDialog();
                        }
                    }
                }).request();
    }

    private void showPermissionDialog() {
        DialogHelper
                .createDialog(SplashActivity.this, "提醒", "为了更好的应用体验,请打开'电话'和'存储'权限!")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Opens the system details page for this package and finishes, so the user
                    // must relaunch after granting permissions.
                    Intent intent = new Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    /**
     * Shared non-cancelable dialog for blocking conditions; its only button finishes the activity.
     */
    private void showDialogAndFinish(String msg) {
        DialogHelper
                .createDialog(SplashActivity.this, "提醒", msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    /**
     * 根据config配置去调用广告显示
     *
     * @param advertList
     */
    private void dispatchAdSource(List<AdvertConfigBean> advertList) {
        // Wraps the list with the consecutive-open count and stores it in the static
        // ShuaApplication.openConfig for later screens. getOpenConfig picks the entry used now.
        OpenConfigBean openConfigBean = new OpenConfigBean();
        openConfigBean.setOpen(advertList);
        //首页连续开屏广告数
        openConfigBean.setIndexOpen(UserManager.getInstance().getIndexOpen());
        ShuaApplication.openConfig = openConfigBean;
        AdvertConfigBean advertConfigBean = openConfigBean.getOpenConfig();
        String originId = advertConfigBean.getOrigin_id();
        // A self-hosted entry uses its origin id as the plan id, Kuaishou ignores it, and any
        // other entry passes it to GroMore, where an empty id falls back to the default unit.
        if (advertConfigBean.isSelf()) {
            loadSelfAd(originId);
        } else if (advertConfigBean.isKs()) {
            loadKsSplashAd();
        } else {
            loadGromore(originId);
        }
    }

    /**
     * 加载自己服务器的开屏广告
     *
     * @param id
     */
    private void loadSelfAd(String id) {
        ApiRequests.getInstance().getAdvertPlan(id, new ResultCallback<BaseData<AdvertList>>() {
            @Override
            public void onSuccess(BaseData<AdvertList> response) {
                // Only the first item is used, and the list's uuid is copied onto it so that later
                // reports carry it. Null data or an empty item list goes to MainActivity.
                if (response != null && response.getData() != null) {
                    AdvertList advertList = response.getData();
                    if (advertList.getItems() != null && advertList.getItems().size() >= 1) {
                        AdvertInfo advertInfo = advertList.getItems().get(0);
                        advertInfo.setUuid(advertList.getUuid());
                        if (advertInfo != null) {
                            // Video items show through the player; every other item is treated as
                            // an image.
                            if (advertInfo.isVideo()) {
                                showVideoAd(advertInfo);
                                return;
                            }
                            showImageAd(advertInfo);

                        } else {
                            startMainActivity();
                        }
                        return;
                    }
                }
                startMainActivity();
            }

            @Override
            public void onError(int errorCode, String msg) {
                startMainActivity();
            }
        });
    }


    /**
     * 加载联盟广告
     *
     * @param posId
     */
    private void loadGromore(String posId) {
        // An empty position id uses the default GroMore unit. The chosen id is kept in adUnitId
        // for the reports below.
        adUnitId = TextUtils.isEmpty(posId) ? "YOUR_GROMORE_SPLASH_ID" : posId;
        // Counts toward the two-load limit that onNoAD checks.
        loadCount++;
        requestId = DeviceHelper.getDeviceId();
        // Each call replaces the previous GMSplashAd held in splashAd.
        splashAd = new GMSplashAd(this, adUnitId);
        splashAd.setAdSplashListener(new GMSplashAdListener() {

            @Override
            public void onAdShow() {
                // Show events include the ecpm details when the SDK provides them; otherwise the
                // same event is sent with empty strings.
                if (splashAd != null && splashAd.getShowEcpm() != null) {
                    GMAdEcpmInfo ecpmInfo = splashAd.getShowEcpm();
                    AdReporter.getInstance().reportAdEvent(requestId, 1, adUnitId, "1", "5", ecpmInfo.getAdNetworkRitId(), ecpmInfo.getPreEcpm(),
                            ecpmInfo.getReqBiddingType() + "", ecpmInfo.getAdNetworkPlatformName(), ecpmInfo.getAdNetworkPlatformId() + "");
                } else {
                    AdReporter.getInstance().reportAdEvent(requestId, 1, adUnitId, "1", "5", "", "", "", "", "");
                }
            }

            // Skip and dismiss leave directly, without the resume check used by the other
            // networks.
            @Override
            public void onAdSkip() {
                startMainActivity();
            }

            @Override
            public void onAdDismiss() {
                startMainActivity();
            }

            @Override
            public void onAdClicked() {
                adClicked = true;
                // Click events follow the same ecpm-or-empty pattern as show events, using a
                // different event code.
                if (splashAd != null && splashAd.getShowEcpm() != null) {
                    GMAdEcpmInfo ecpmInfo = splashAd.getShowEcpm();
                    AdReporter.getInstance().reportAdEvent(requestId, 1, adUnitId, "1", "7", ecpmInfo.getAdNetworkRitId(), ecpmInfo.getPreEcpm(),
                            ecpmInfo.getReqBiddingType() + "", ecpmInfo.getAdNetworkPlatformName(), ecpmInfo.getAdNetworkPlatformId() + "");
                } else {
                    AdReporter.getInstance().reportAdEvent(requestId, 1, adUnitId, "1", "7", "", "", "", "", "");
                }
            }

            @Override
            public void onAdShowFail(@NonNull com.bytedance.msdk.api.AdError error) {
                startMainActivity();
            }
        });
        // Requests a full-screen ad sized to the device's screen in pixels, with the 4000 ms
        // timeout.
        final GMAdSlotSplash adSlotSplash =
                new GMAdSlotSplash.Builder()
                        .setImageAdSize(UIUtils.getScreenWidth(SplashActivity.this), UIUtils.getScreenHeight(SplashActivity.this))
                        .setTimeOut(SPLASH_TIMEOUT)
                        .setSplashButtonType(1)
                        .setDownloadType(1)
                        .build();
        GMNetworkRequestInfo networkRequestInfo = PangleRequestFactory.createRequestInfo();
        splashAd.loadAd(adSlotSplash, networkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                // Navigation is scheduled before the failure is reported; the report uses the
                // SDK's code and message.
                jumpToMainOnUiThread();
                if (adError != null) {
                    AdReporter.getInstance().reportAdError(requestId, 1, adUnitId, adError.code + "", adError.message, "1");
                }
            }

            @Override
            public void onAdLoadTimeout() {
                jumpToMainOnUiThread();
                // A timeout is recorded as code "408" with the message "time out".
                reportAdEventDetail(1, adUnitId, "408", "time out");
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // The request is reported first, then the ad is rendered into splashContainer.
                AdReporter.getInstance().reportAdRequest(requestId, 1, adUnitId, "1");
                splashAd.showAd(splashContainer);
            }

        });
        // The loaded event is reported right after the asynchronous loadAd call, before its
        // outcome is known.
        AdReporter.getInstance().reportAdLoaded(requestId, 1, adUnitId, "1");
    }

    private void loadGdtSplash(String posId) {
        // This activity itself receives the GDT callbacks defined above, with a timeout argument
        // of 0.
        loadTencentSplashAd(this, this, 0, posId);
    }

    /**
     * 展示开屏广告
     *
     * @param activity
     * @param listener
     * @param timeout
     * @param posId
     */
    private void loadTencentSplashAd(Activity activity, SplashADListener listener, int timeout, String posId) {
        // An empty posId falls back to TaskConfig.getExtraPositionId().
        gdtPosId = TextUtils.isEmpty(posId) ? TaskConfig.getExtraPositionId() : posId;
        // Shares loadCount with GroMore, so a GDT load uses up one of the two attempts.
        loadCount++;
        requestId = DeviceHelper.getDeviceId();
        splashContainer.setVisibility(View.VISIBLE);
        splashAD2 = new SplashAD(activity, gdtPosId, listener, timeout);
        // Fetches and renders straight into splashContainer; results arrive through onADPresent,
        // onNoAD, onADTick and onADDismissed.
        splashAD2.fetchAndShowIn(splashContainer);
        // The object's identity hash becomes the slot token for this load's show and click
        // reports.
        slotToken = System.identityHashCode(splashAD2) + "";
        reportAdEventBasic(2, gdtPosId);
    }
    /**
     * 自己广告
     * @param advertInfo 广告实体
     */
    private void showVideoAd(AdvertInfo advertInfo) {
        // Swaps the third-party container for the self-hosted layout before playback.
        splashContainer.setVisibility(View.GONE);
        advertContainer.setVisibility(View.VISIBLE);
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(this);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.setVisibility(View.VISIBLE);

        // Taps report a VideoClick, then either download and install the APK or open the link,
        // depending on isDownloadType.
        surfaceView.setOnClickListener(v -> {
            adClicked = true;
            AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.VideoClick, "1");
            if (advertInfo.isDownloadType()) {
                ApkDownloader.getInstance().downloadAndInstall(SplashActivity.this, advertInfo.click_url);
            } else {
                LinkOpener.getInstance().openUrl(SplashActivity.this, advertInfo.click_url);
            }
        });
        // Binds the player to the surface when it exists and unbinds it when the surface goes. The
        // null checks cover callbacks that arrive after onDestroy has released the player.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(advertInfo.origin_url);
        mAliyunVodPlayer.setDataSource(urlSource);
        // Completion only reports the end; leaving the screen is driven by the countdown.
        mAliyunVodPlayer.setOnCompletionListener(() -> {
                    AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.VideoEnd, "1");
                }
        );
        // A playback error goes straight to MainActivity.
        mAliyunVodPlayer.setOnErrorListener(errorInfo -> {
            startMainActivity();
        });
        mAliyunVodPlayer.setOnPreparedListener(() -> {
        });
        // The countdown starts at the first rendered frame, not at prepare. A length of 5 gives
        // recLen 6, a 7300 ms timer and a first label of "跳过 06"; a length of 0 or less keeps the
        // default of 5.
        mAliyunVodPlayer.setOnRenderingStartListener(() -> {
            signImage.setVisibility(View.VISIBLE);
            AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.VideoStart, "1");
            int length = advertInfo.length;
            if (length > 0) {
                recLen = length + 1;
            }
            startSkipCountdown();
        });
        // Fits the video inside the surface while keeping its aspect ratio; prepare then start
        // begin playback from origin_url.
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        mAliyunVodPlayer.prepare();
        mAliyunVodPlayer.start();
    }
    /**
     * 自己广告
     * @param advertInfo 广告实体
     */
    private void showImageAd(AdvertInfo advertInfo) {
        splashContainer.setVisibility(View.GONE);
        advertContainer.setVisibility(View.VISIBLE);
        signImage.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.ad_image);
        imageView.setVisibility(View.VISIBLE);
        // The show is reported when the view is bound, before the thumbnail has finished loading.
        AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.ImageShow, "1");
        ImageLoader2.load(SplashActivity.this, advertInfo.thumbnail, imageView);
        // Clicks report an ImageClick, then download the APK or open the link, the same way as the
        // video ad.
        imageView.setOnClickListener(v -> {
            adClicked = true;
            AdvertReporter.getInstance().reportAdvert(advertInfo, AdvertReport.EventType.ImageClick, "1");
            if (advertInfo.isDownloadType()) {
                ApkDownloader.getInstance().downloadAndInstall(SplashActivity.this, advertInfo.click_url);
            } else {
                LinkOpener.getInstance().openUrl(SplashActivity.this, advertInfo.click_url);
            }
        });
        // Image ads use the default recLen of 5, so they leave after about 6.3 s unless skipped or
        // clicked.
        startSkipCountdown();
    }

    /**
     * 展示快手广告
     *
     * @param splashScreenAd
     */
    private void showKsAd(KsSplashScreenAd splashScreenAd) {
        // Shows and clicks are reported under channel 17. A show error or a skip leaves at once,
        // while a normal end goes through the resume check.
        View view = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onAdClicked() {
                AppLog.debug("开屏广告点击");
                app.ads.AdReporter.getInstance().reportWithExtra(requestId, slotToken,
                        AdvertReport.EventType.ImageClick, "1", "17", adUnitId);
            }

            @Override
            public void onAdShowError(int i, String s) {
                AppLog.debug("开屏广告显示错误 " + i + " extra " + s);
                startMainActivity();
            }

            @Override
            public void onSkippedAd() {
                AppLog.debug("用户跳过开屏广告");
                startMainActivity();
            }

            @Override
            public void onAdShowEnd() {
                AppLog.debug("开屏广告显示结束");
                jumpToMainIfResumed();
            }

            @Override
            public void onAdShowStart() {
                AppLog.debug("开屏广告显示开始");
                app.ads.AdReporter.getInstance().reportWithExtra(requestId, slotToken,
                        AdvertReport.EventType.ImageShow, "1", "17", adUnitId);
            }
        });
        // The SDK view is attached only if the activity is not already finishing; the container is
        // cleared first so the ad fills it alone.
        if (!isFinishing()) {
            ViewGroup container = findViewById(R.id.splash_container);
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            container.addView(view);
        }
    }

    private void updateSkipText(int i) {  // 更新跳过按钮的倒计时
        // Values of 0 or less are ignored so the last shown number stays on the button.
        if (i > 0) {
            skipText.setText("跳过 0" + i);
        }
    }

    /**
     * Thin wrappers over AdReportManager that fix the second argument to 1 and the trailing
     * argument to "1". The request-start and failure wrappers always pass a count of 1.
     */
    private void reportAdEventBasic(int adChannel, String adPlacementId) {
        AdReportManager.getInstance().reportRequestStart(adChannel, 1, adPlacementId, 1, "1");
    }

    private void reportAdEventCount(int adChannel, String adPlacementId, int adNum) {
        AdReportManager.getInstance().reportRequestSuccess(adChannel, 1, adPlacementId, adNum, "1");
    }

    private void reportAdEventDetail(int adChannel, String adPlacementId, String errorCode, String errorDesc) {
        AdReportManager.getInstance().reportRequestFail(adChannel, 1, adPlacementId, 1, errorCode, errorDesc, "1");
    }
}
