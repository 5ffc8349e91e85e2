/*
 * Loads and shows one Sigmob rewarded video at a time through a shared singleton, reporting each
 * stage to the app's ad-reporting services. loadAd stores the activity, type and seed and resolves
 * the placement id, then loadRewardedAd builds a WindRewardedVideoAd request with the current user
 * id, attaches a listener, starts loading and sends the request report. The listener shows the ad
 * on the UI thread once it is loaded and ready, reports start and click, and on close reports
 * VideoEnd only when the reward info says the video was completed. onAdClose reaches the caller
 * only after that report succeeds.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import app.core.TaskConfig;
import app.api.UserManager;
import app.promo.AdReportManager;
import app.event.DeviceHelper;
import net.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class SigmobRewardAd {

    public static SigmobRewardAd instance;

    public WeakReference<Activity> activityRef;
    public String adType = "TASK";
    public String extraSeed = "";
    public String posId = "YOUR_SIGMOB_PLACEMENT_ID";
    public String adId;
    public String requestId;
    /**
     * Holds the same listener that the load callbacks capture from loadRewardedAd's parameter.
     */
    public VideoAdListener callback;
    /**
     * Set only in onVideoAdClosed when the reward is complete and reset by loadAd; reportAdClose
     * does nothing while it is false.
     */
    public boolean loaded = false;
    public WindRewardedVideoAd rewardedAd;

    public static SigmobRewardAd getInstance() {
        if (instance == null) {
            synchronized (SigmobRewardAd.class) {
                if (instance == null) {
                    instance = new SigmobRewardAd();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty posId is replaced by getPosIdDefault, so the request never goes out with an
     * empty placement id.
     */
    public void loadAd(Activity activity, String adType, String extra, String posId, VideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adType = adType;
        this.extraSeed = extra;
        this.loaded = false;
        this.posId = posId;
        if (TextUtils.isEmpty(posId)) {
            this.posId = getPosIdDefault();
        }
        loadRewardedAd(listener);
    }

    private String getPosIdDefault() {
        return "YOUR_SIGMOB_PLACEMENT_ID";
    }

    private void loadRewardedAd(VideoAdListener listener) {
        // Each load builds a new ad object and fresh request and ad ids, so reports from one load
        // do not share ids with the next.
        rewardedAd = null;
        requestId = DeviceHelper.generateId();
        adId = DeviceHelper.generateId();
        callback = listener;

        // The request carries the placement id and the user id from UserManager.
        WindRewardAdRequest request = new WindRewardAdRequest(
                posId,
                UserManager.getInstance().getUserId(),
                null
        );
        rewardedAd = new WindRewardedVideoAd(activityRef.get(), request);

        rewardedAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            // The show-success report with code 1 is sent on preload success, before the ad is
            // loaded or shown.
            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    reportShowStart(SigmobRewardAd.this, 1);
                });
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
            }

            // Show runs on the UI thread and only when rewardedAd is set and reports ready;
            // otherwise the load ends with no listener callback.
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    if (rewardedAd != null && rewardedAd.isReady()) {
                        rewardedAd.show(activityRef.get(), null);
                    }
                });
            }

            @Override
            public void onVideoAdLoadError(WindAdError err, String placementId) {
                // The caller hears of the failure only while the activity exists, and the failure
                // report is sent only when the SDK supplies an error object.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (listener != null) {
                            listener.onVideoError();
                        }
                    });
                }
                if (err != null) {
                    reportLoadError(SigmobRewardAd.this, "" + err.getErrorCode(), err.getMessage());
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                AdReporter.getInstance().reportWithExtra(requestId, adId,
                        AdvertReport.EventType.VideoStart, buildExtraParams(), "21", posId);
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (listener != null) {
                    listener.onAdClick();
                }
                AdReporter.getInstance().reportWithExtra(requestId, adId,
                        AdvertReport.EventType.VideoClick, buildExtraParams(), "21", posId);
            }

            // Playback errors are reported through reportRequestRender, but the listener gets no
            // onVideoError for this case.
            @Override
            public void onVideoAdPlayError(WindAdError err, String placementId) {
                if (err != null) {
                    reportVideoErrorFor(SigmobRewardAd.this, "" + err.getErrorCode(), err.getMessage());
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
                // Closing before completion sets nothing and calls nothing, so the caller never
                // gets onAdClose for an incomplete view.
                if (rewardInfo.isComplete()) {
                    loaded = true;
                    reportEndAndClose(SigmobRewardAd.this, adId, listener);
                }
            }
        });
        rewardedAd.loadAd();
        // The request report is sent as soon as loading starts, not when it finishes.
        reportRequest();
    }

    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(21, 2, posId, 1, buildExtraParams());
    }

    // The end is only reported once the video has been watched to completion
    private void reportAdClose(String adId, VideoAdListener listener) {
        if (!loaded) {
            return;
        }
        // onAdClose is posted to the main looper only when the server response has a true status;
        // a failed report leaves the caller without a close callback.
        AdReporter.getInstance().reportWithExtraCallback(requestId, adId,
                AdvertReport.EventType.VideoEnd, buildExtraParams(), "21", posId,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        if (data != null && data.isStatus()) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
    }

    private void reportVideoError(String errorCode, String errorMsg) {
        AdReportManager.getInstance().reportRequestRender(21, 2,
                posId, errorCode, errorMsg, buildExtraParams());
    }

    private void reportShowEvent(int errorCode) {
        AdReportManager.getInstance().reportRequestSuccess(21, 2,
                posId, errorCode, buildExtraParams());
    }

    public static void reportShowStart(SigmobRewardAd self, int errorCode) {
        self.reportShowEvent(errorCode);
    }

    public static void reportVideoErrorFor(SigmobRewardAd self, String errorCode, String errorMsg) {
        self.reportVideoError(errorCode, errorMsg);
    }

    private void reportLoadErrorEvent(String errorCode, String errorMsg) {
        AdReportManager.getInstance().reportRequestFail(21, 2,
                posId, 1, errorCode, errorMsg, buildExtraParams());
    }

    public static void reportLoadError(SigmobRewardAd self, String errorCode, String errorMsg) {
        self.reportLoadErrorEvent(errorCode, errorMsg);
    }

    public static void reportEndAndClose(SigmobRewardAd self, String adId, VideoAdListener listener) {
        self.reportAdClose(adId, listener);
    }

    /**
     * Every report carries this task code built by TaskConfig.getTaskCode from the type and seed
     * that loadAd stored.
     */
    private String buildExtraParams() {
        return TaskConfig.getTaskCode(adType, extraSeed);
    }
}
