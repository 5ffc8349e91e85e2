/*
 * Loads and immediately shows one Mimo reward video at a time through a shared singleton, and
 * reports each stage of its life to the app's ad-reporting services. load stores the activity, ad
 * type and extra seed, creates a fresh RewardVideoAd and hands off to loadAd, which registers the
 * load callbacks and sends the request report. A successful load moves to the UI thread and shows
 * the ad with adListener, whose callbacks read the shared requestId, adInstanceId, callback and
 * loaded fields. The VideoEnd report, and the onAdClose that depends on it, is only sent after
 * onVideoComplete has set loaded to true.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import app.core.TaskConfig;
import app.promo.AdReportManager;
import app.event.DeviceHelper;
import net.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class MimoRewardAd {

    /**
     * Lazily created by getInstance; every caller shares it, so a new load replaces the listener,
     * ids and ad object of any earlier one.
     */
    public static MimoRewardAd instance;

    /**
     * Held weakly so a pending ad does not keep a finished activity alive; the load callbacks
     * re-read it and skip their UI work when it has been cleared.
     */
    public WeakReference<Activity> activityRef;
    public String adType = "TASK";
    public String extraSeed = "";
    public String posId = "YOUR_MIMO_REWARD_POS_ID";
    public String adInstanceId;
    public String requestId;
    public RewardVideoAd rewardVideoAd;
    public VideoAdListener callback;
    /**
     * Set only by onVideoComplete and reset by load; reportAdEnd sends nothing while it is false,
     * so a video closed early produces no VideoEnd report and no onAdClose.
     */
    public boolean loaded = false;

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static MimoRewardAd getInstance() {
        if (instance == null) {
            synchronized (MimoRewardAd.class) {
                if (instance == null) {
                    instance = new MimoRewardAd();
                }
            }
        }
        return instance;
    }

    /**
     * Resets loaded before each request so a completion from an earlier ad cannot unlock the end
     * report for this one.
     */
    public void load(Activity activity, String adType, String extra, VideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adType = adType;
        this.extraSeed = extra;
        this.loaded = false;
        // The position id comes from TaskConfig.getFormalKey through generateRequestId and
        // replaces the field's initial value on every load.
        String pid = generateRequestId();
        this.posId = pid;
        // A new RewardVideoAd per load means the identity hash stored in adInstanceId differs from
        // one load to the next.
        this.rewardVideoAd = new RewardVideoAd();
        loadAd(listener);
    }

    private void loadAd(VideoAdListener listener) {
        // requestId and adInstanceId are fixed here and then reused by every start, click and end
        // report for this ad.
        requestId = DeviceHelper.generateId();
        adInstanceId = "" + System.identityHashCode(rewardVideoAd);
        // Stored in the field because adListener, created once with the object, cannot see this
        // method's parameter.
        callback = listener;
        rewardVideoAd.loadAd(posId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                // If the activity is gone when loading finishes, the ad is dropped silently and
                // the listener gets no callback.
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    showAdNow(MimoRewardAd.this);
                });
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                Activity activity = activityRef.get();
                // The listener is told only while the activity still exists, but the load failure
                // is reported in either case, with the SDK code turned into a string.
                if (activity != null) activity.runOnUiThread(() -> {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                });
                reportLoadError(MimoRewardAd.this, "" + code, msg);
            }
        });
        // The request report goes out right after loadAd is called, not after loading succeeds.
        reportRequest();
    }

    private String generateRequestId() {
        return TaskConfig.getFormalKey();
    }

    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(6, 2,
                posId, 1, buildExtraParams());
    }

    public static void showAdNow(MimoRewardAd self) {
        self.showLoadedAd();
    }

    /**
     * Shows the ad with the shared adListener, then records the show through reportRequestSuccess
     * with code 1.
     */
    private void showLoadedAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd(activityRef.get(), adListener);
        }
        reportShow(1);
    }

    /**
     * Created once per instance and reused across loads; its callbacks read the fields when they
     * fire, so they use the values set by the most recent load.
     */
    public RewardVideoAd.RewardVideoInteractionListener adListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {
            AdReporter.getInstance().reportWithExtra(requestId, adInstanceId,
                    AdvertReport.EventType.VideoStart, buildExtraParams(), "6", posId);
        }

        @Override
        public void onAdDismissed() {
            reportVideoEndAndClose(MimoRewardAd.this, adInstanceId, callback);
        }

        // Playback failure reaches the listener on the UI thread and is reported through
        // reportRequestRender with the fixed code and message passed here.
        @Override
        public void onAdFailed(String error) {
            Activity activity = activityRef.get();
            if (activity != null) activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onVideoError();
                }
            });
            reportPlayError(MimoRewardAd.this, "10", "video error");
        }

        @Override
        public void onAdClick() {
            if (callback != null) {
                callback.onAdClick();
            }
            AdReporter.getInstance().reportWithExtra(requestId, adInstanceId,
                    AdvertReport.EventType.VideoClick, buildExtraParams(), "6", posId);
        }

        // Marks the video as watched through; this is the flag reportAdEnd checks when the ad is
        // dismissed.
        @Override
        public void onVideoComplete() {
            loaded = true;
            if (callback != null) {
                callback.onVideoComplete();
            }
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onPicAdEnd() {
        }
    };

    public static void reportVideoEndAndClose(MimoRewardAd self, String adInstanceId, VideoAdListener listener) {
        self.reportAdEnd(adInstanceId, listener);
    }

    // The end is only reported once the video has been watched to completion
    private void reportAdEnd(String adInstanceId, VideoAdListener listener) {
        if (!loaded) {
            return;
        }
        // onAdClose is sent only when the server answers with a true status, and is posted to the
        // main looper so the listener runs on the UI thread whatever thread the result arrives on;
        // a failed report leaves the caller without onAdClose.
        AdReporter.getInstance().reportWithExtraCallback(requestId, adInstanceId,
                AdvertReport.EventType.VideoEnd, buildExtraParams(), "6", posId,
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
        AdReportManager.getInstance().reportRequestRender(6, 2,
                posId, errorCode, errorMsg, buildExtraParams());
    }

    private void reportShow(int errorCode) {
        AdReportManager.getInstance().reportRequestSuccess(6, 2,
                posId, errorCode, buildExtraParams());
    }

    public static void reportLoadError(MimoRewardAd self, String errorCode, String errorMsg) {
        self.reportLoadErrorEvent(errorCode, errorMsg);
    }

    public static void reportPlayError(MimoRewardAd self, String errorCode, String errorMsg) {
        self.reportVideoError(errorCode, errorMsg);
    }

    private void reportLoadErrorEvent(String errorCode, String errorMsg) {
        AdReportManager.getInstance().reportRequestFail(6, 2,
                posId, 1, errorCode, errorMsg, buildExtraParams());
    }

    /**
     * Every report carries this value, built by TaskConfig.getTaskCode from the ad type and extra
     * seed that load stored.
     */
    private String buildExtraParams() {
        return TaskConfig.getTaskCode(adType, extraSeed);
    }
}
