/*
 * Shows one full-screen opening ad and closes itself when that ad ends, fails, is skipped or times
 * out. onCreate reads the shared ShuaApplication.openConfig and picks one source: the app's own
 * image or video plan from ApiRequests, the KsAdSDK splash, or the GMSplashAd splash, which is
 * also used with a default slot when no config exists. Each source reports request, load, show,
 * click and failure through the reporter singletons, keyed by requestId and splashId. The fields
 * wasPaused, skipTimer and player are shared by the ad callbacks and the lifecycle methods, which
 * together decide when finish may run.
 */
package com.cy.hengyou.advert;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertList;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.OpenConfigBean;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.core.TaskConfig;
import app.ads.AdvertReporter;
import app.ad.reward.gm.AdReporter;
import app.ad.reward.gm.PangleRequestFactory;
import app.api.ApiRequests;
import app.mine.callback.AppLog;
import app.event.DeviceHelper;
import app.event.ImageLoader2;
import app.promo.AdReportManager;
import app.promo.ApkDownloader;
import app.core.link.LinkOpener;
import net.callback.ResultCallback;
import lib.statusbar.StatusBarHelper;

/**
 * 开屏广告页
 */
public class OpenAdvertActivity extends AppCompatActivity implements SplashADListener {

    /**
     * Passed to GMAdSlotSplash.setTimeOut; if the GM load goes past it, onAdLoadTimeout closes the
     * page.
     */
    public static final int TIMEOUT_MS = 4000; //穿山甲请求超时时间

    public static final String KS_AD_ID = "9134000079"; //快手开屏广告位ID

    /**
     * Reassigned by each loader before it requests, so report calls made later in the callbacks
     * use the slot that was actually loaded.
     */
    public String adId = "887722987";       //穿山甲广告位

    public FrameLayout splashContainer; //开屏承载布局
    /**
     * Overwritten in loadSplashAd, falling back to TaskConfig.getExtraPositionId() when the given
     * id is empty.
     */
    public String splashPosId = "2042526011111077"; //广点通广告位
    public SplashAD splashAd;
    public GMSplashAd gmSplashAd;

    public FrameLayout advertLayout;
    public TextView skipView;
    public ImageView adSignView;

    public AliPlayer player;    //阿里播放器
    public SkipCountDownTimer skipTimer;

    /**
     * Fresh for each load attempt, so events from a retry are reported under a different id than
     * the failed attempt.
     */
    public String requestId;
    public String splashId;

    /**
     * Seconds shown on the skip label for the app's own ads; a video with a positive length
     * replaces it with length + 1.
     */
    public int skipSeconds = 5;
    /**
     * Despite its name, true means the page is in the foreground and may close now; onPause clears
     * it, so an ad that ends while the user is away only sets it, and the next onResume does the
     * finish.
     */
    public boolean wasPaused = false;

    /**
     * Counts loads started through loadGmSplashAd and loadSplashAd; onNoAD stops retrying once it
     * reaches 2.
     */
    public int loadAttempts = 0; //加载次数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //进入动画
        overridePendingTransition(R.anim.bottom_in,0);
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening transition.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        setContentView(R.layout.activity_open_advert);

        // Views must be bound before loading, because every loader and callback writes into
        // splashContainer, advertLayout or skipView.
        initView();
        loadAdByConfig();
    }

    private void initView() {
        splashContainer = findViewById(R.id.splash_container);
        splashContainer.setVisibility(View.VISIBLE);
        advertLayout = findViewById(R.id.fl_advert);
        adSignView = findViewById(R.id.iv_ad_sign);
        skipView = findViewById(R.id.tv_skip);
        // The skip label always closes the page at once, whatever the countdown shows.
        skipView.setOnClickListener(v -> finish());
    }

    //根据配置加载
    private void loadAdByConfig() {
        OpenConfigBean openConfig = ShuaApplication.openConfig;
        // A missing config, a null open list or an empty one all fall back to the GM splash with
        // an empty id, which loadGmSplashAd turns into its default slot.
        if (openConfig == null || openConfig.getOpen() == null || openConfig.getOpen().size() <= 0) {
            loadGmSplashAd("");//加载穿山甲开屏广告
            return;
        }

        // Uses the entry returned by getOpenConfig; its origin_id becomes the plan id for the
        // app's own ads or the slot id for the GM SDK, and the Ks branch ignores it.
        AdvertConfigBean config = openConfig.getOpenConfig();
        String originId = config.getOrigin_id();
        if (config.isSelf()) { //加载自有广告
            fetchAdList(originId);
        } else if (config.isKs()) { //快手SDK开屏广告
            loadKsSplashAd();
        } else {//加载聚合广告开屏
            loadGmSplashAd(originId);
        }
    }

    //加载广点通广告
    private void loadGdtAd(String originId) {
        // Passes this activity as both host and SplashADListener, so the onAD* methods below
        // receive the events; 0 is the fetch delay.
        loadSplashAd(this, this, 0, originId);
    }

    //加载快手开屏广告
    private void loadKsSplashAd() {
        requestId = DeviceHelper.generateId();
        splashId = DeviceHelper.generateId();
        // Sets adId to the fixed Ks slot so the click and show reports in showKsSplashAd carry it.
        adId = KS_AD_ID;
        KsScene scene = new KsScene.Builder(Long.parseLong(KS_AD_ID)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onRequestResult(int adNumber) {
                AppLog.debug("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onError(int code, String msg) {
                // A Ks load error closes the page with no fallback to another source, unlike
                // onNoAD.
                splashContainer.setVisibility(View.GONE);
                AppLog.debug("开屏广告请求失败" + code + msg);
                reportAdFailure(17, KS_AD_ID, code + "", msg);
                OpenAdvertActivity.this.finish();
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
                splashContainer.setVisibility(View.VISIBLE);
                AppLog.debug("开始数据返回成功");
                showKsSplashAd(splashScreenAd);
                reportAdLoadResult(17, KS_AD_ID, 1);
            }
        });
        // Reported right after loadSplashScreenAd returns, so a very fast callback could log its
        // result before this request entry.
        reportAdRequest(17, KS_AD_ID);
    }

    private void showKsSplashAd(KsSplashScreenAd splashScreenAd) {
        View view = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog.debug("开屏广告点击");
                app.ads.AdReporter.getInstance().reportWithExtra(requestId, splashId, AdvertReport.EventType.ImageClick, "1", "17", adId);
            }

            @Override
            public void onAdShowError(int i, String s) {
                AppLog.debug("开屏广告显示错误 " + i + " extra " + s);
                OpenAdvertActivity.this.finish();
            }

            @Override
            public void onAdShowStart() {
                AppLog.debug("开屏广告显示开始");
                app.ads.AdReporter.getInstance().reportWithExtra(requestId, splashId, AdvertReport.EventType.ImageShow, "1", "17", adId);
            }

            @Override
            public void onAdShowEnd() {
                AppLog.debug("开屏广告显示结束");
                // Ending goes through finishIfResumed so that, if the user left by tapping the ad,
                // the page waits for their return before closing.
                finishIfResumed();
            }

            @Override
            public void onSkippedAd() {
                AppLog.debug("用户跳过开屏广告");
                OpenAdvertActivity.this.finish();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // The view is attached only if the page is still open; an earlier error or skip may
        // already have started finish.
        if (!isFinishing()) {
            splashContainer.removeAllViews();
            // MATCH_PARENT makes the Ks view fill the container, which is made visible in
            // onSplashScreenAdLoad.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashContainer.addView(view);
        }
    }

    //加载聚合广告，SDK
    private void loadGmSplashAd(String adId) {
        // An empty or null id falls back to the fixed default slot, the same value the adId field
        // starts with.
        this.adId = TextUtils.isEmpty(adId) ?
                "887722987" : adId;

        loadAttempts++;
        requestId = DeviceHelper.generateId();

        // 创建GMSplashAd对象，并设置广告监听
        gmSplashAd = new GMSplashAd(this, this.adId); //此处传入activity和广告位id
        //设置SplashAd的事件监听器
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // getShowEcpm is checked before use; when it returns null the same event is still
                // reported, with empty strings in place of the pricing fields.
                if (gmSplashAd != null && gmSplashAd.getShowEcpm() != null) {
                    GMAdEcpmInfo adEcpmInfo = gmSplashAd.getShowEcpm();
                    AdReporter.getInstance().reportAdEvent(requestId, 1,
                            OpenAdvertActivity.this.adId, "1", "5", adEcpmInfo.getAdNetworkRitId(),
                            adEcpmInfo.getPreEcpm(), adEcpmInfo.getReqBiddingType() + "", adEcpmInfo.getAdNetworkPlatformName(),
                            adEcpmInfo.getAdNetworkPlatformId() + "");
                } else {
                    AdReporter.getInstance().reportAdEvent(requestId, 1,
                            OpenAdvertActivity.this.adId, "1", "5", "", "", "",
                            "", "");
                }

            }

            @Override
            public void onAdShowFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                // GM show failure, skip and dismiss all close at once rather than through
                // finishIfResumed.
                finish();
            }

            @Override
            public void onAdSkip() {
                finish();
            }

            @Override
            public void onAdClicked() {

                if (gmSplashAd != null && gmSplashAd.getShowEcpm() != null) {
                    GMAdEcpmInfo adEcpmInfo = gmSplashAd.getShowEcpm();
                    AdReporter.getInstance().reportAdEvent(requestId, 1,
                            OpenAdvertActivity.this.adId, "1", "7", adEcpmInfo.getAdNetworkRitId(),
                            adEcpmInfo.getPreEcpm(), adEcpmInfo.getReqBiddingType() + "", adEcpmInfo.getAdNetworkPlatformName(),
                            adEcpmInfo.getAdNetworkPlatformId() + "");
                } else {
                    AdReporter.getInstance().reportAdEvent(requestId, 1,
                            OpenAdvertActivity.this.adId, "1", "7", "", "", "", "", "");
                }
            }

            @Override
            public void onAdDismiss() {
                finish();
            }
        });

        // Asks for an image the size of the screen and bounds the wait with TIMEOUT_MS; the button
        // and download types are passed as given.
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this))
                .setTimeOut(TIMEOUT_MS)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();
        // 创建联盟配置信息
        GMNetworkRequestInfo gmNetworkRequestInfo = PangleRequestFactory.createRequestInfo();
        // 加载广告
        gmSplashAd.loadAd(gmAdSlotSplash, gmNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                // Finish is posted through runOnUiThread and then the timeout is logged as a
                // failure with code "408".
                OpenAdvertActivity.this.finishOnUiThread();
                OpenAdvertActivity.this.reportAdFailure(1, OpenAdvertActivity.this.adId,
                        "408", "time out");
            }

            @Override
            public void onSplashAdLoadFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                OpenAdvertActivity.this.finishOnUiThread();
                // Only a non-null error is reported; the page closes either way.
                if (adError != null) {
                    AdReporter.getInstance().reportAdError(requestId, 1,
                            OpenAdvertActivity.this.adId, adError.code + "", adError.message, "1"
                    );
                }

            }

            @Override
            public void onSplashAdLoadSuccess() {

                AdReporter.getInstance().reportAdLoaded(requestId, 1,
                        OpenAdvertActivity.this.adId, "1");

                // Showing happens inside the success callback, into the same container every
                // source uses.
                gmSplashAd.showAd(splashContainer);
            }
        });

        // Sent after loadAd has been called; the load callbacks report against the same requestId.
        AdReporter.getInstance().reportAdRequest(requestId, 1,
                this.adId, "1");
    }

    /**
     * Wraps finish in runOnUiThread for the GM load callbacks, so closing is always done on the
     * main thread.
     */
    private void finishOnUiThread() {
        runOnUiThread(() -> finish());
    }

    @Override
    public void finish() {
        // Sets the exit animation after super.finish so every close path, including the skip
        // button, slides out the same way.
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    //加载我们自定义的广告
    private void fetchAdList(String adId) {
        ApiRequests.getInstance().getAdvertPlan(adId, new ResultCallback<BaseData<AdvertList>>() {
            @Override
            public void onSuccess(BaseData<AdvertList> baseData) {
                // A null response, null data or an empty item list each close the page without
                // trying an SDK ad.
                if (baseData == null || baseData.getData() == null) {
                    OpenAdvertActivity.this.finish();
                } else {
                    AdvertList list = baseData.getData();
                    if (list.getItems() == null || list.getItems().size() < 1) {
                        OpenAdvertActivity.this.finish();
                    } else {
                        // Only the first item of the plan is shown; the list's uuid is copied onto
                        // it so later reports can carry it.
                        AdvertInfo adInfo = list.getItems().get(0);
                        adInfo.setUuid(list.getUuid());
                        if (adInfo != null) {
                            // isVideo picks between the SurfaceView player and the static image;
                            // both use advertLayout and hide the SDK container.
                            if (adInfo.isVideo()) {
                                showVideoAd(adInfo);
                            } else {
                                showImageAd(adInfo);
                            }
                        } else {
                            OpenAdvertActivity.this.finish();
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                OpenAdvertActivity.this.finish();
            }
        });
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(Activity activity, SplashADListener adListener, int fetchDelay, String adId) {
        // Bumps loadAttempts and makes a new requestId before the SDK object exists, so onNoAD
        // sees the count for this attempt.
        splashPosId = TextUtils.isEmpty(adId) ? TaskConfig.getExtraPositionId() : adId;
        loadAttempts++;
        requestId = DeviceHelper.generateId();
        splashAd = new SplashAD(activity, splashPosId, adListener, fetchDelay);
        // fetchAndShowIn both loads and renders into splashContainer; results arrive in the onAD*
        // methods of this activity.
        splashAd.fetchAndShowIn(splashContainer);
        // splashId comes from the SDK object's identity hash, so show and click reports from one
        // SplashAD share it.
        splashId = System.identityHashCode(splashAd) + "";
        reportAdRequest(2, splashPosId);
    }

    //显示我们自定义的广告
    private void showImageAd(AdvertInfo adInfo) {
        splashContainer.setVisibility(View.GONE);
        advertLayout.setVisibility(View.VISIBLE);
        adSignView.setVisibility(View.VISIBLE);

        ImageView imageView = findViewById(R.id.ad_image);
        imageView.setVisibility(View.VISIBLE);

        // The show event is reported before the image is loaded, so it is logged even if the image
        // later fails to load.
        AdvertReporter.getInstance().reportAdvert(adInfo, AdvertReport.EventType.ImageShow, "1");
        ImageLoader2.loadImage(this, adInfo.thumbnail, imageView);

        imageView.setOnClickListener(v -> {
            AdvertReporter.getInstance().reportAdvert(adInfo, AdvertReport.EventType.ImageClick, "1");

            // Download-type ads hand click_url to ApkDownloader; other types open it through
            // LinkOpener.
            if (adInfo.isDownloadType()) {
                ApkDownloader.getInstance().downloadAndInstall(this, adInfo.click_url);
            } else {
                LinkOpener.getInstance().open(this, adInfo.click_url);
            }
        });

        // The countdown starts at once for images; for videos it waits until the first frame
        // renders.
        startSkipCountdown();
    }

    //显示视频广告
    private void showVideoAd(AdvertInfo adInfo) {
        splashContainer.setVisibility(View.GONE);
        advertLayout.setVisibility(View.VISIBLE);

        //初始化播放器
        player = AliPlayerFactory.createAliPlayer(this);

        //设置SurfaceView并预览
        SurfaceView sfView = findViewById(R.id.surface_view);
        sfView.setVisibility(View.VISIBLE);

        sfView.setOnClickListener(v -> {
            AdvertReporter.getInstance().reportAdvert(adInfo, AdvertReport.EventType.VideoClick, "1");

            if (adInfo.isDownloadType()) {
                ApkDownloader.getInstance().downloadAndInstall(this, adInfo.click_url);
            } else {
                LinkOpener.getInstance().open(this, adInfo.click_url);
            }
        });

        // The player is attached to the surface only once the surface exists and is detached when
        // it is destroyed; the null checks cover a player already released in onDestroy.
        sfView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });

        //数据源
        UrlSource source = new UrlSource();
        //设置视频播放地址
        source.setUri(adInfo.origin_url);
        //设置视频播放源
        player.setDataSource(source);
        //播放监听
        player.setOnCompletionListener(() -> AdvertReporter.getInstance().reportAdvert(adInfo, AdvertReport.EventType.VideoEnd, "1"));
        // Any playback error closes the page without reporting a failure event.
        player.setOnErrorListener(errorInfo -> finish());
        player.setOnPreparedListener(() -> {

        });
        player.setOnRenderingStartListener(() -> {
            adSignView.setVisibility(View.VISIBLE);
            AdvertReporter.getInstance().reportAdvert(adInfo, AdvertReport.EventType.VideoStart, "1");

            // A length of 0 or less keeps the default skipSeconds; e.g. length 15 gives 16
            // seconds, a 17300 ms timer.
            if (adInfo.length > 0) {
                skipSeconds = adInfo.length + 1;
            }
            startSkipCountdown();
        });

        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);//缩放模式

        // prepare and start are called back to back, and the countdown waits for the first
        // rendered frame.
        player.prepare(); //准备
        player.start();   //开始播放
    }

    private void startSkipCountdown() {
        skipView.setText("跳过 0" + skipSeconds); //默认开始5秒
        if (skipView.getVisibility() != View.VISIBLE) skipView.setVisibility(View.VISIBLE);
        // Adds 1300 ms on top of the whole seconds, so for 5 seconds the timer runs 6300 ms and
        // the first tick shows 05 (6300 / 1000 − 1); the label stops changing once the count
        // reaches 0, and onFinish then calls finishIfResumed.
        skipTimer = new SkipCountDownTimer(skipSeconds * 1000 + 1300, 1000);
        skipTimer.start();
    }

    private void updateSkipText(int seconds) {
        // Zero and negative counts leave the label as it is.
        if (seconds > 0) {
            skipView.setText("跳过 0" + seconds);
        }
    }

    //广告加载成功
    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    //广告展示
    @Override
    public void onADPresent() {
        // Show events carry the same requestId and splashId as the request; the load success is
        // reported here, on display, not in onADLoaded.
        app.ads.AdReporter.getInstance().reportWithExtra(requestId, splashId, AdvertReport.EventType.ImageShow, "1", "2",adId);
        reportAdLoadResult(2, splashPosId, 1);
    }

    //广告倒计时
    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second, so 3400 ms shows 3 and 3600 ms shows 4.
        updateSkipText(Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        app.ads.AdReporter.getInstance().reportWithExtra(requestId, splashId, AdvertReport.EventType.ImageClick, "1", "2", adId);
    }

    //广告关闭
    @Override
    public void onADDismissed() {
        // Closing waits through finishIfResumed when the user has left the page by tapping the ad.
        finishIfResumed();
    }

    //没有广告
    @Override
    public void onNoAD(AdError adError) {
        // Runs on the main thread because it may start a new GM load and may finish.
        runOnUiThread(() -> {
            // After a first load through loadSplashAd the count is 1, so one fallback GM load
            // runs; a second no-ad callback then finds 2 and closes.
            if (loadAttempts >= 2) {
                finish();
                return;
            }

            // The empty id makes the fallback use the default GM slot.
            loadGmSplashAd("");    //加载聚合广告

            if (adError != null) {
                reportAdFailure(2, splashPosId, adError.getErrorCode() + "", adError.getErrorMsg() + "");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag so that an ad that ends while the page is hidden only marks it, and does
        // not finish off screen.
        wasPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the ad ended while the page was hidden, the flag is set again, so this resume closes
        // the page; otherwise it only marks the page as able to close.
        if (wasPaused) finishIfResumed();
        wasPaused = true;
    }

    /**
     * Closes at once when the page is in the foreground; otherwise it sets the flag so the next
     * onResume does the closing.
     */
    private void finishIfResumed() {
        if (wasPaused) {
            finish();
        } else {
            wasPaused = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from calling finishIfResumed on a destroyed page.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }

        // Stop and release are wrapped in the try so an exception from the player cannot interrupt
        // destroy; the field is cleared so the surface callbacks skip it.
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }

    //启动后拦截返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the back key does not close the page; it closes only
        // through the skip label and ad events.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //上报请求
    private void reportAdRequest(int sdkId, String adId) {
        // All three report helpers pass the given SDK number and slot id and fix the remaining
        // arguments.
        AdReportManager.getInstance().reportRequestStart(sdkId, 1, adId, 1, "1");
    }

    //成功上报
    private void reportAdLoadResult(int sdkId, String adId, int size) {
        AdReportManager.getInstance().reportRequestSuccess(sdkId, 1, adId, size, "1");
    }

    //上报失败
    private void reportAdFailure(int sdkId, String adId, String code, String message) {
        AdReportManager.getInstance().reportRequestFail(sdkId, 1, adId, 1, code, message, "1");
    }

    /**
     * Inner class so onFinish and onTick can reach the activity's skipView and finishIfResumed.
     */
    public class SkipCountDownTimer extends CountDownTimer {

        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finishIfResumed();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so 6300 ms gives 6 − 1 = 5 and 1300 ms gives
            // 0, which the check below leaves off the label.
            int leftSeconds = ((int) millisUntilFinished / 1000) - 1;
            if (leftSeconds > 0 && OpenAdvertActivity.this.skipView != null) {
                skipView.setText("跳过 0" + leftSeconds);
            }
        }
    }
}
