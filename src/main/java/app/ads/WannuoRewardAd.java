/*
 * Loads and plays a Wannuo reward video and reports its life cycle. initAd resets the reward flag,
 * picks a placement and calls loadAd. loadAd builds a slot and asks WnAdSdkInit's manager for a
 * reward video; once the video loads, it attaches an interaction listener and shows the video on
 * the UI thread. WnAdSdkInit.initSdk must have run first, because getAdManager throws otherwise.
 * Ids and the placement live in the singleton's fields, so a new load replaces the values that
 * later reports read.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.wannuosili.sdk.WNAdDownloadListener;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

import app.core.TaskConfig;
import app.event.DeviceHelper;
import app.promo.AdReportManager;
import net.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class WannuoRewardAd {

    public static WannuoRewardAd instance;
    public WeakReference<Activity> activityRef;
    public String traceId;
    public WNRewardVideoAd rewardAd;
    public String adPosition = "TASK";
    public String placementId = "YOUR_WN_SLOT_ID";
    public String extra = "";
    public String instanceId;
    public VideoAdListener listener;
    /**
     * Set by onRewardVerify regardless of the verified value, and cleared by initAd. Only a
     * rewarded session reports its close.
     */
    public boolean rewarded = false;

    public static WannuoRewardAd getInstance() {
        if (instance == null) {
            synchronized (WannuoRewardAd.class) {
                if (instance == null) {
                    instance = new WannuoRewardAd();
                }
            }
        }
        return instance;
    }

    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(13, 2, this.placementId, 1, buildExtra());
    }

    private void reportStatus(int status) {
        AdReportManager.getInstance().reportRequestSuccess(13, 2, this.placementId, status, buildExtra());
    }

    private void reportLoadError(String code, String msg) {
        AdReportManager.getInstance().reportRequestFail(13, 2, this.placementId, 1, code, msg, buildExtra());
    }

    private void reportTaskError(String code, String msg) {
        AdReportManager.getInstance().reportRequestRender(13, 2, this.placementId, code, msg, buildExtra());
    }

    private String buildExtra() {
        return TaskConfig.getTaskCode(this.adPosition, this.extra);
    }

    /**
     * Slot id used when the caller gives none.
     */
    private String getDefaultExtra() {
        return TaskConfig.getDefaultSlotId();
    }

    public void initAd(Activity activity, String adPosition, String extra, String placementId, VideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adPosition = adPosition;
        this.extra = extra;
        this.rewarded = false;
        // A null or empty placementId falls back to TaskConfig.getDefaultSlotId().
        if (TextUtils.isEmpty(placementId)) {
            this.placementId = getDefaultExtra();
        } else {
            this.placementId = placementId;
        }
        loadAd(listener);
    }

    // Reports the finished video; the listener is told about the close only once the server accepts it.
    private void reportClose(String adInstanceId, VideoAdListener closeListener) {
        if (!this.rewarded) {
            return;
        }
        // Reported with style "13", the same code this class passes to AdReportManager. onAdClose
        // reaches the listener on the main thread only when the server answers with a true status.
        AdReporter.getInstance().reportWithExtraCallback(
                this.traceId,
                adInstanceId,
                AdvertReport.EventType.VideoEnd,
                buildExtra(),
                "13",
                this.placementId,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        if (data != null && data.isStatus()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (closeListener != null) {
                                    closeListener.onAdClose();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }
        );
    }

    /**
     * Every callback below uses the listener parameter, which shadows the field. A later load that
     * replaces the field therefore does not redirect this ad's callbacks.
     */
    private void loadAd(VideoAdListener listener) {
        this.traceId = DeviceHelper.generateTraceId();
        this.listener = listener;
        WNAdSlot slot = new WNAdSlot.Builder()
                .setSlotId(this.placementId)
                .setOrientation(1)
                .build();
        // Provisional value. onLoad replaces it with the loaded ad's identity hash before the ad
        // is shown, so the show, click and end reports carry that later value.
        this.instanceId = "" + System.identityHashCode(slot);
        WnAdSdkInit.getAdManager().loadRewardVideoAd(slot, new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                });
                reportLoadError("" + code, message);
            }

            @Override
            public void onLoad(WNRewardVideoAd ad) {
                ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    @Override
                    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName) {
                        // Sets the outer field, so reportClose will report this session.
                        rewarded = true;
                    }

                    @Override
                    public void onAdShow() {
                        // traceId, instanceId and placementId are read from the fields when the
                        // event fires. If another load has started, they reflect that newer load.
                        AdReporter.getInstance().reportWithExtra(
                                traceId,
                                instanceId,
                                AdvertReport.EventType.VideoStart,
                                buildExtra(),
                                "13",
                                placementId
                        );
                    }

                    @Override
                    public void onAdClick() {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                        AdReporter.getInstance().reportWithExtra(
                                traceId,
                                instanceId,
                                AdvertReport.EventType.VideoClick,
                                buildExtra(),
                                "13",
                                placementId
                        );
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        reportClose(instanceId, listener);
                    }
                });
                // For type 5 ads, download progress is received but not acted on.
                if (ad.getType() == 5) {
                    ad.setDownloadListener(new WNAdDownloadListener() {
                        @Override
                        public void onDownloadStarted(long contentLength, String fileName, String url) {
                        }

                        @Override
                        public void onDownloadFinished(long contentLength, String fileName, String url) {
                        }

                        @Override
                        public void onDownloadFailed(String fileName, String url) {
                        }
                    });
                }
                // rewardAd and instanceId are set before the show is posted, because the UI-thread
                // lambda reads rewardAd when it runs.
                rewardAd = ad;
                instanceId = "" + System.identityHashCode(rewardAd);
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> rewardAd.showRewardVideoAd(activity));
                reportStatus(1);
            }
        });
        // Sent right after loadRewardVideoAd is called. The load callbacks send their own status
        // or error reports when they arrive.
        reportRequest();
    }
}
