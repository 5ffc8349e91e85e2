/*
 * Loads and shows rewarded video ads through the mediation SDK's GMRewardAd, reporting each step
 * under a session ID and a task key. A caller runs init or initWithCodeId on the single shared
 * instance, and prepareLoad then loads at once if the mediation config is ready or waits for
 * configCallback otherwise. loadRewardAd shows a loading popup and sends the request. When the ad
 * is cached, it calls showRewardAd, which attaches rewardAdListener. The rewardVerified flag, set
 * during playback, decides whether closing the ad is reported, and the caller hears onAdClose only
 * after the server accepts that report.
 */
package app.ad.reward.gm;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.RewardConfigBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import app.core.TaskConfig;
import app.ads.VideoAdListener;
import app.api.UserManager;
import app.event.DeviceHelper;
import net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RewardAdvertGmManager {

    private static final String TAG = "RewardAdvertGmManager";

    private static RewardAdvertGmManager instance;

    private WeakReference<Activity> activityRef;
    private GMRewardAd rewardAd;
    /**
     * The caller's listener from the latest prepareLoad. Every load, show and close callback reads
     * this field rather than a copy, so a newer init redirects them.
     */
    private VideoAdListener callback;
    /**
     * Set by the load and cache callbacks, and checked together with isReady in showRewardAd
     * before showing.
     */
    private boolean adLoaded;
    private String taskType = "TASK";
    /**
     * Regenerated at the start of each loadRewardAd and sent with every report, tying a request to
     * its load, show, click, error and close events.
     */
    private String sessionId;
    private String codeId = "YOUR_REWARD_CODE_ID";
    private String extraData = "";
    /**
     * Becomes true on onRewardVerify or onVideoComplete and is reset by both init methods. While
     * it is false, closing the ad sends no report and the caller gets no onAdClose.
     */
    private boolean rewardVerified = false;

    /**
     * Registered by prepareLoad when the mediation config is not loaded yet. Once the config
     * loads, it loads with whatever codeId holds at that moment.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadRewardAd(codeId);
        }
    };

    private GMRewardedAdListener rewardAdListener = new GMRewardedAdListener() {

        @Override
        public void onRewardClick() {
            //激励视频广告被点击
            if (callback != null) {
                callback.onAdClick();
            }
            reportRewardEvent("6");
        }
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            //奖励验证通过
            rewardVerified = true;
        }

        @Override
        public void onRewardedAdShow() {
            //激励视频广告页面展示
            reportRewardEvent("1");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            //激励视频广告页面展示失败
            if (adError != null) {
                // Uses the third-party network's code and message, unlike the load-failure path,
                // which reads the plain code and message fields.
                int code = adError.thirdSdkErrorCode;
                String msg = adError.thirdSdkErrorMessage;
                reportRewardError(code + "", msg);
            }
            Activity activity = activityRef.get();
            if (activity != null) activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onVideoError();
                }
            });
        }

        @Override
        public void onVideoComplete() {
            //激励视频广告视频播放完毕
            rewardVerified = true;
            if (callback != null) {
                callback.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            //激励视频广告跳过视频
        }
        @Override
        public void onRewardedAdClosed() {
            //激励视频广告页面关闭
            reportRewardClose(callback);
        }
        @Override
        public void onVideoError() {
            //激励视频广告视频播放错误
            Activity activity = activityRef.get();
            if (activity != null) activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onVideoError();
                }
            });
            // Fixed code "10", because this callback carries no error object.
            reportRewardError("10", "video error");
        }
    };

    public static RewardAdvertGmManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdvertGmManager.class) {
                if (instance == null) {
                    instance = new RewardAdvertGmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the ad code from the loaded config before loading; resolveCodeId holds the fallbacks.
     * Resetting rewardVerified keeps a previous ad's verification from making this ad's close
     * reportable.
     */
    public void init(Activity activity, String type, String extra, VideoAdListener callback) {
        this.activityRef = new WeakReference<>(activity);
        this.taskType = type;
        this.extraData = extra;
        this.rewardVerified = false;
        this.codeId = resolveCodeId();
        prepareLoad(activity, callback);
    }

    /**
     * 由任务类型和附加数据生成的任务标识。
     */
    private String buildTaskKey() {
        // Sent with every report in this class. It depends on taskType and extraData, so it
        // changes when a new init sets them.
        return TaskConfig.getTaskCode(taskType, extraData);
    }

    private void reportAdRequest() {
        AdReporter.getInstance().reportAdRequest(sessionId, 2, codeId, buildTaskKey());
    }

    private void reportAdLoaded() {
        AdReporter.getInstance().reportAdLoaded(sessionId, 2, codeId, buildTaskKey());
    }

    private void reportRewardEvent(String action) {
        // When the shown ad exposes ecpm info, its network slot, pre-ecpm, bidding type and
        // platform are reported; otherwise those five fields go as empty strings. The action codes
        // used here are "1" for show and "6" for click.
        if (rewardAd != null && rewardAd.getShowEcpm() != null) {
            GMAdEcpmInfo ecpm = rewardAd.getShowEcpm();
            AdReporter.getInstance().reportAdEvent(sessionId, 2, codeId, buildTaskKey(), action,
                    ecpm.getAdNetworkRitId(), ecpm.getPreEcpm(), ecpm.getReqBiddingType() + "",
                    ecpm.getAdNetworkPlatformName(), ecpm.getAdNetworkPlatformId() + "");
        } else {
            AdReporter.getInstance().reportAdEvent(sessionId, 2, codeId, buildTaskKey(), action,
                    "", "", "", "", "");
        }
    }

    private void reportRewardError(String code, String message) {
        AdReporter.getInstance().reportRenderError(sessionId, 2, codeId, code, message, buildTaskKey());
    }

    private void reportRewardClose(VideoAdListener listener) {
        // Without reward verification the close is dropped entirely: nothing is reported and the
        // listener never gets onAdClose.
        if (!rewardVerified) {
            return;
        }
        if (rewardAd != null && rewardAd.getShowEcpm() != null) {
            GMAdEcpmInfo ecpm = rewardAd.getShowEcpm();
            AdReporter.getInstance().reportAdEventWithCallback(sessionId, 2, codeId, buildTaskKey(), "3",
                    ecpm.getAdNetworkRitId(), ecpm.getPreEcpm(), ecpm.getReqBiddingType() + "",
                    ecpm.getAdNetworkPlatformName(), ecpm.getAdNetworkPlatformId() + "", new ResultCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData baseData) {
                            // The listener hears onAdClose only when the server answers with a
                            // true status, posted to the main looper. A false status or onFail
                            // leaves it uncalled.
                            if (baseData != null && baseData.isStatus()) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        } else {
            // Sends the same close report with empty ecpm fields when the shown ad has no ecpm
            // info.
            AdReporter.getInstance().reportAdEventWithCallback(sessionId, 2, codeId, buildTaskKey(), "3",
                    "", "", "", "", "", new ResultCallback<BaseData>() {
                        @Override
                        public void onSuccess(BaseData baseData) {
                            if (baseData != null && baseData.isStatus()) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (listener != null) {
                                        listener.onAdClose();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 指定广告平台id，加载广告。
     */
    public void initWithCodeId(Activity activity, String type, String extra, String codeId, VideoAdListener callback) {
        this.activityRef = new WeakReference<>(activity);
        this.taskType = type;
        this.extraData = extra;
        this.rewardVerified = false;
        this.codeId = codeId;
        //未指定id时使用配置中的id或默认id
        if (TextUtils.isEmpty(codeId)) {
            this.codeId = resolveCodeId();
        }
        prepareLoad(activity, callback);
    }

    /**
     * Must run after codeId is set, since both the direct load and the deferred configCallback
     * read that field.
     */
    private void prepareLoad(Activity activity, VideoAdListener callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(codeId);
        } else {
            //注册配置加载监听
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }


    private void loadRewardAd(String id) {
        // The popup is built on the stored activity and dismissed by the load-success and
        // load-failure callbacks; the cache callback does not dismiss it.
        LoadingPopupView popupView = new XPopup.Builder(activityRef.get()).asLoading();
        popupView.show();
        // A new session is created for each load, before reportAdRequest below, so the request and
        // all later events share it.
        sessionId = DeviceHelper.generateSessionId();
        rewardAd = new GMRewardAd(activityRef.get(), id);

        //各平台的扩展字段
        Map<String, String> map = new HashMap<>();
        map.put("pangle", "pangle media_extra");
        map.put("gdt", "gdt custom data");
        map.put("ks", "ks custom data");
        // Ads play muted at volume 0 in portrait, with a reward of 100 金币 and the current user ID.
        // The map adds custom data for each network, keyed by network name.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                //静音
                .setMuted(true)
                //音量
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(map)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)   //奖励的数量
                .setUserID(UserManager.getInstance().getUserId())//用户id
                .setUseSurfaceView(true)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置期望激励视频的播放方向为竖版
                .build();
        //请求广告，调用激励视频广告异步请求接口
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //广告请求成功，可进行广告展示
                if (popupView != null) {
                    popupView.dismiss();
                }
                // Loading alone does not show the ad; showing waits for onRewardVideoCached.
                adLoaded = true;
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    reportAdLoaded();
                });
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                //广告请求失败
                if (popupView != null) {
                    popupView.dismiss();
                }
                adLoaded = false;
                Activity activity = activityRef.get();
                // Both the caller's error callback and the failure report run only while the
                // activity is still alive.
                if (activity != null) activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onVideoError();
                    }
                    if (adError != null) {
                        int code = adError.code;
                        String msg = adError.message;
                        reportLoadError(code + "", msg);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                adLoaded = true;
                //缓存成功时展示
                Activity activity = activityRef.get();
                // Shows the ad as soon as the video is cached, on the UI thread.
                if (activity != null) activity.runOnUiThread(() -> {
                    showRewardAd();
                });
            }
        });
        // Sent after loadAd is issued, using the sessionId generated above.
        reportAdRequest();
    }

    private void reportLoadError(String code, String message) {
        AdReporter.getInstance().reportAdError(sessionId, 2, codeId, code, message, buildTaskKey());
    }

    private void showRewardAd() {
        // Reads the field once so that the checks and the show use the same ad object.
        GMRewardAd rewardAd = this.rewardAd;
        if (adLoaded && rewardAd != null && rewardAd.isReady()) {
            //设置激励视频广告行为监听
            rewardAd.setRewardAdListener(rewardAdListener);
            rewardAd.showRewardAd(activityRef.get());
        }
    }

    /**
     * Falls back to the default code when no advert config is loaded, when the config has no
     * reward entry, or when getRandomPangleAdd returns null. Otherwise it uses that entry's origin
     * id as is.
     */
    private String resolveCodeId() {
        if (ShuaApplication.advertConfigList == null) {
            return "YOUR_REWARD_CODE_ID";
        }
        RewardConfigBean rewordConfig = ShuaApplication.advertConfigList.getReword();
        if (rewordConfig == null) {
            return "YOUR_REWARD_CODE_ID";
        }
        AdvertConfigBean config = rewordConfig.getRandomPangleAdd();
        if (config != null) {
            return config.getOrigin_id();
        }
        return "YOUR_REWARD_CODE_ID";
    }
}
