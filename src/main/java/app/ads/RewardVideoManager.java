/*
 * Loads a reward video for a task through KsAdSDK, shows it as soon as it arrives, tracks whether
 * the reward was earned and reports each step. requestRewardVideo resets the reward flag and
 * resolves the slot. fetchRewardVideo then creates fresh request ids and starts the load, and the
 * load listener stores the first ad and calls showRewardAd. The play listener forwards clicks,
 * completion and errors to the caller and marks the reward as granted. On dismissal,
 * reportVideoEnd sends a VideoEnd report and calls onAdClose only after a successful server reply.
 * Request state sits in singleton fields that each request overwrites; the static helpers give the
 * anonymous listeners access to it.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import net.callback.ResultCallback;
import app.core.TaskConfig;
import app.event.DeviceHelper;
import app.promo.AdReportManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能描述：激励视频
 */

public class RewardVideoManager {

    public static RewardVideoManager instance;
    /**
     * Kept as a string for reports; fetchRewardVideo parses it to a long only to build the scene.
     */
    public String slotId = getDefaultSlotId();

    public VideoAdListener listener;

    public String requestId;
    public String sessionKey;
    /**
     * With these defaults getTaskCode resolves to TaskConfig's code for TASK, "4". A non-empty
     * taskCodeOverride replaces that code.
     */
    public String taskType = "TASK";
    public String taskCodeOverride = "";

    public KsRewardVideoAd rewardAd;
    public WeakReference<Activity> activityRef;
    /**
     * Set by onRewardVerify or onVideoPlayEnd and reset on each request; reportVideoEnd sends
     * nothing while it is false.
     */
    public boolean rewardGranted = false;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty slot falls back to the default slot id. The reward flag is reset first, so a
     * grant from an earlier video cannot carry over.
     */
    public void requestRewardVideo(Activity act, String type, String codeOverride, String slot, VideoAdListener callback) {
        activityRef = new WeakReference<>(act);
        taskType = type;
        taskCodeOverride = codeOverride;
        rewardGranted = false;
        slotId = slot;
        if (TextUtils.isEmpty(slot)) {
            slotId = getDefaultSlotId();
        }
        fetchRewardVideo(callback);
    }

    private String getTaskCode() {
        return TaskConfig.getTaskCode(taskType, taskCodeOverride);
    }

    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(17, 2, slotId, 1, getTaskCode());
    }

    private void reportError(String retCode, String retMsg) {
        AdReportManager.getInstance().reportRequestRender(17, 2, slotId, retCode, retMsg, getTaskCode());
    }

    private void reportShowCount(int count) {
        AdReportManager.getInstance().reportRequestSuccess(17, 2, slotId, count, getTaskCode());
    }

    private void reportEventDetail(String retCode, String retMsg) {
        AdReportManager.getInstance().reportRequestFail(17, 2, slotId, 1, retCode, retMsg, getTaskCode());
    }

    /**
     * Without a granted reward nothing is sent and the caller never gets onAdClose. Otherwise
     * onAdClose is posted to the main thread only when the server result is non-null with a true
     * status; a failed call is ignored.
     */
    private void reportVideoEnd(String eventCode, final VideoAdListener callback) {
        if (!rewardGranted) {
            return;
        }
        AdReporter.getInstance().reportWithExtraCallback(requestId, eventCode, AdvertReport.EventType.VideoEnd, getTaskCode(), "17", slotId, new ResultCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData result) {
                if (result != null && result.isStatus()) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    private void fetchRewardVideo(VideoAdListener callback) {
        // Clearing the old ad keeps showRewardAd from playing a stale one. Both ids are
        // regenerated, so every report of this request shares the new pair.
        rewardAd = null;
        requestId = DeviceHelper.createRequestId();
        sessionKey = DeviceHelper.createRequestId();
        listener = callback;

        long sId;
        // A non-numeric slot loads scene 9134000077, the same value as the default slot, while
        // reports still carry the unparsed slotId: slot "abc" loads 9134000077 but reports "abc".
        try {
            sId = Long.parseLong(slotId);
        } catch (Exception e) {
            sId = 9134000077L;
        }
        KsScene build = new KsScene.Builder(sId).screenOrientation(1).build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(build, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                // On a load failure the caller gets onVideoError on the main thread, and the
                // failure goes to reportRequestFail through reportEventDetail.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onVideoError();
                    }
                });
                reportEventDetailFor(RewardVideoManager.this, i + "", str);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Reports a success count of 1, whatever adNumber the SDK gives.
                new Handler(Looper.getMainLooper()).post(() -> {
                    reportShowCountFor(RewardVideoManager.this, 1);
                });
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Shows the first ad at once with a null play config. A null or empty list
                // triggers no caller callback at all.
                if (list != null && list.size() > 0) {
                    setRewardAd(RewardVideoManager.this, list.get(0));
                    showRewardAdFor(RewardVideoManager.this, null);
                }
            }
        });

        reportRequest();
    }

    private void showRewardAd(KsVideoPlayConfig ksVideoPlayCfg) {
        // Does nothing unless an ad is stored and isAdEnable() is true. The handlers read the
        // listener field when each event fires, so they reach whichever callback the latest
        // request set. The activity may be null if it has been collected.
        if (rewardAd != null && rewardAd.isAdEnable()) {
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onRewardStepVerify(int step, int total) {
                }

                @Override
                public void onVideoSkipToEnd(long duration) {
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    // Click and start reports put requestId and sessionKey first. onPageDismiss
                    // passes sessionKey as eventCode, so the end report carries the same pair.
                    AdReporter.getInstance().reportWithExtra(getRequestId(RewardVideoManager.this), getSessionKey(RewardVideoManager.this), AdvertReport.EventType.VideoClick, getTaskCodeOf(RewardVideoManager.this), "17", getSlotId(RewardVideoManager.this));
                }

                @Override
                public void onPageDismiss() {
                    reportVideoEndFor(RewardVideoManager.this, getSessionKey(RewardVideoManager.this), getListener(RewardVideoManager.this));
                }

                @Override
                public void onRewardVerify() {
                    // Either reward verification or reaching the end of playback counts as earning
                    // the reward.
                    setRewardGranted(RewardVideoManager.this, true);
                }

                @Override
                public void onVideoPlayEnd() {
                    setRewardGranted(RewardVideoManager.this, true);
                    if (listener != null) {
                        // Unlike errors, completion is delivered on the SDK's calling thread
                        // without being posted to the main thread.
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (listener != null) {
                            listener.onVideoError();
                        }
                    });
                    // Playback errors use the render report with the fixed code "10".
                    reportErrorFor(RewardVideoManager.this, "10", "video error");
                }

                @Override
                public void onVideoPlayStart() {
                    AdReporter.getInstance().reportWithExtra(getRequestId(RewardVideoManager.this), getSessionKey(RewardVideoManager.this), AdvertReport.EventType.VideoStart, getTaskCodeOf(RewardVideoManager.this), "17", getSlotId(RewardVideoManager.this));
                }
            });
            rewardAd.showRewardVideoAd(activityRef.get(), ksVideoPlayCfg);
        }
    }

    private String getDefaultSlotId() {
        return "9134000077";
    }

    /**
     * Static accessors used by the anonymous listeners; the setters below return the value they
     * just stored.
     */
    public static String getRequestId(RewardVideoManager instance) {
        return instance.requestId;
    }

    public static String getSessionKey(RewardVideoManager instance) {
        return instance.sessionKey;
    }

    public static String getTaskCodeOf(RewardVideoManager instance) {
        return instance.getTaskCode();
    }

    public static String getSlotId(RewardVideoManager manager) {
        return manager.slotId;
    }

    public static void reportEventDetailFor(RewardVideoManager manager, String retCode, String retMsg) {
        manager.reportEventDetail(retCode, retMsg);
    }

    public static void reportErrorFor(RewardVideoManager manager, String retCode, String retMsg) {
        manager.reportError(retCode, retMsg);
    }

    public static VideoAdListener getListener(RewardVideoManager manager) {
        return manager.listener;
    }

    public static void reportShowCountFor(RewardVideoManager manager, int count) {
        manager.reportShowCount(count);
    }

    public static void reportVideoEndFor(RewardVideoManager manager, String eventCode, VideoAdListener callback) {
        manager.reportVideoEnd(eventCode, callback);
    }

    public static boolean setRewardGranted(RewardVideoManager manager, boolean granted) {
        manager.rewardGranted = granted;
        return manager.rewardGranted;
    }

    public static void showRewardAdFor(RewardVideoManager manager, KsVideoPlayConfig config) {
        manager.showRewardAd(config);
    }

    public static KsRewardVideoAd setRewardAd(RewardVideoManager manager, KsRewardVideoAd ksRewardVideoAd) {
        manager.rewardAd = ksRewardVideoAd;
        return manager.rewardAd;
    }

    public static WeakReference getActivityRef(RewardVideoManager instance) {
        return instance.activityRef;
    }
}
