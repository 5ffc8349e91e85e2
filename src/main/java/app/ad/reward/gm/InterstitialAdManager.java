/*
 * Loads a full-screen video ad through the mediation SDK and shows it as soon as it is cached.
 * Each stage is reported through AdReporter with ad type 8 and position code "80". load stores the
 * activity weakly, the slot id and the error callback, then either calls loadFullVideo at once or,
 * if the SDK config is not loaded yet, registers configCallback to start it later. loadFullVideo
 * creates a fresh request id and ad and sends the request report; on caching it shows the ad on
 * the UI thread and reports the load. The instance fields are shared state, and every report reads
 * requestId and slotId as they stand when it is sent.
 */
package app.ad.reward.gm;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import app.ads.AdErrorCallback;
import app.api.UserManager;
import app.event.DeviceHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {

    public static final String TAG = "NewInterGmManager";
    public static final String POSITION_CODE = "80";
    public static final int AD_TYPE = 8;
    public static InterstitialAdManager instance;
    public GMFullVideoAd fullVideoAd;
    public WeakReference<Activity> activityRef;
    /**
     * Fallback slot, used until load sets another; load puts it back when it is given an empty id.
     */
    public String slotId = "948134112";
    /**
     * Regenerated at the start of each loadFullVideo, so show, click and error reports tie to the
     * latest request.
     */
    public String requestId;
    public AdErrorCallback callback;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once the SDK config finishes loading after load registered it; it uses the slotId
     * field, which load has already set.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadFullVideo(slotId);

        }
    };

    /**
     * 上报广告请求
     */
    private void reportLoadStart() {
        AdReporter.getInstance().reportAdRequest(requestId, AD_TYPE, slotId, POSITION_CODE);
    }

    /**
     * 上报渲染错误事件
     */
    private void reportErrorEvent(String errorCode, String errorMsg) {
        AdReporter.getInstance().reportRenderError(requestId, AD_TYPE, slotId, errorCode, errorMsg, POSITION_CODE);
    }

    /**
     * The fields are written before the config check so that the deferred path through
     * configCallback sees the same activity, slot and callback. Example: load(activity, "", cb)
     * stores "948134112" as the slot.
     */
    public void load(Activity activity, String slotId, AdErrorCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.slotId = slotId;
        this.callback = callback;
        if (TextUtils.isEmpty(slotId)) {
            this.slotId = "948134112";
        }
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullVideo(this.slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadFullVideo(String slotId) {
        requestId = DeviceHelper.createUuid();
        this.fullVideoAd = new GMFullVideoAd(activityRef.get(), slotId);
        Map<String, String> customData = new HashMap<>();
        customData.put("gdt", "gdt custom data");
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(UserManager.getInstance().getUserId())
                .setOrientation(1)
                .setRewardName("金币")
                .setRewardAmount(100)
                .setCustomData(customData)
                .build();
        // Only load failure and caching are handled; onFullVideoAdLoad does nothing, so showing
        // waits until the video is cached.
        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(@NonNull AdError error) {
                // The failure is reported before the caller's onError runs, and onError is called
                // directly on the SDK callback's thread, not posted to the UI thread.
                if (error != null) {
                    reportLoadError("" + error.code, error.message);
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onFullVideoAdLoad() {

            }

            @Override
            public void onFullVideoCached() {
                // If the activity has already been collected, the ad is neither shown nor reported
                // as loaded.
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                // Showing runs on the UI thread, and the loaded report is sent after the show
                // attempt in the same task.
                activity.runOnUiThread(() -> {
                    InterstitialAdManager.this.showAdIfReady();
                    onAdCachedReport();
                });
            }
        });
        // The request report goes out after loadAd has been issued; AdReporter.reportAdRequest
        // also adds one to AdRequestCounter.
        reportLoadStart();
    }

    /**
     * 上报广告加载成功
     */
    private void onAdCachedReport() {
        AdReporter.getInstance().reportAdLoaded(requestId, AD_TYPE, slotId, POSITION_CODE);
    }

    /**
     * Does nothing unless the ad exists and reports ready. Only show ("5") and click ("7") events
     * produce reports; the other listener callbacks are empty.
     */
    private void showAdIfReady() {
        if (fullVideoAd != null && fullVideoAd.isReady()) {
            fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    reportAdEvent("5");
                }

                @Override
                public void onFullVideoAdClick() {
                    reportAdEvent("7");
                }

                @Override
                public void onFullVideoAdClosed() {
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                }

                @Override
                public void onFullVideoAdShowFail(@NonNull AdError error) {
                }
            });
            fullVideoAd.showFullAd(activityRef.get());
        }
    }

    /**
     * 上报广告事件（展示、点击）
     */
    private void reportAdEvent(String eventType) {
        // Uses the eCPM info of the shown ad when the SDK provides it, converting the bidding type
        // and platform id to strings. Otherwise the event is still sent, with all network fields
        // empty.
        if (fullVideoAd != null && fullVideoAd.getShowEcpm() != null) {
            GMAdEcpmInfo ecpm = fullVideoAd.getShowEcpm();
            AdReporter.getInstance().reportAdEvent(requestId, AD_TYPE, slotId, POSITION_CODE,
                    eventType, ecpm.getAdNetworkRitId(), ecpm.getPreEcpm(),
                    ecpm.getReqBiddingType() + "", ecpm.getAdNetworkPlatformName(),
                    ecpm.getAdNetworkPlatformId() + "");
        } else {
            AdReporter.getInstance().reportAdEvent(requestId, AD_TYPE, slotId, POSITION_CODE,
                    eventType, "", "", "", "", "");
        }
    }

    /**
     * 上报加载错误
     */
    private void reportLoadError(String errorCode, String errorMsg) {
        AdReporter.getInstance().reportAdError(requestId, AD_TYPE, slotId, errorCode, errorMsg, POSITION_CODE);
    }
}
