/*
 * Loads and plays a Tencent reward video for a task position and reports its life cycle. initAd or
 * initAdWithPlacement resets the reward flag, stores the activity, position, extra and listener in
 * the singleton's fields, and starts a load. The SDK then calls back into this class, which shows
 * the ad as soon as it loads. Request, load and error results go to AdReportManager, while show,
 * click and finish events go to AdReporter. All state lives in fields of one instance, so starting
 * a new ad replaces the listener and ids of any earlier one.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import app.core.TaskConfig;
import app.event.DeviceHelper;
import app.promo.AdReportManager;
import net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

public class TencentRewardAd implements RewardVideoADListener {

    public static TencentRewardAd instance;
    public WeakReference<Activity> activityRef;
    public String traceId;
    public RewardVideoAD rewardVideoAd;
    public String adPosition = "TASK";
    public String placementId = "YOUR_GDT_PLACEMENT_ID";
    public String extra = "";
    public String instanceId;
    public VideoAdListener listener;
    /**
     * Set by onReward and cleared by each init. Without it, the close is not reported and the
     * listener never receives onAdClose.
     */
    public boolean rewarded = false;

    public static TencentRewardAd getInstance() {
        if (instance == null) {
            synchronized (TencentRewardAd.class) {
                if (instance == null) {
                    instance = new TencentRewardAd();
                }
            }
        }
        return instance;
    }

    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(2, 2, this.placementId, 1, buildExtra());
    }

    private void reportStatus(int status) {
        AdReportManager.getInstance().reportRequestSuccess(2, 2, this.placementId, status, buildExtra());
    }

    private void reportError(String code, String msg) {
        AdReportManager.getInstance().reportRequestFail(2, 2, this.placementId, 1, code, msg, buildExtra());
    }

    private void reportFailure(String code, String msg) {
        AdReportManager.getInstance().reportRequestRender(2, 2, this.placementId, code, msg, buildExtra());
    }

    /**
     * Task code sent with every report, built from the current position and extra.
     */
    private String buildExtra() {
        return TaskConfig.getTaskCode(this.adPosition, this.extra);
    }

    private String getAdPositionKey() {
        return TaskConfig.getPositionIdForType(this.adPosition);
    }

    /**
     * traceId is regenerated for each load. instanceId is the identity hash of the new
     * RewardVideoAD and tags every later AdReporter event for this load.
     */
    private void loadAd() {
        this.traceId = DeviceHelper.generateTraceId();
        this.rewardVideoAd = new RewardVideoAD(this.activityRef.get(), this.placementId, this);
        this.instanceId = "" + System.identityHashCode(this.rewardVideoAd);
        this.rewardVideoAd.loadAD();
        reportRequest();
    }

    public void initAd(Activity activity, String adPosition, String extra, VideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adPosition = adPosition;
        this.extra = extra;
        this.listener = listener;
        this.rewarded = false;
        // The placement is derived from the position through TaskConfig, whereas
        // initAdWithPlacement takes it as given.
        this.placementId = getAdPositionKey();
        loadAd();
    }

    public void initAdWithPlacement(Activity activity, String adPosition, String extra, String placementId, VideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adPosition = adPosition;
        this.extra = extra;
        this.listener = listener;
        this.rewarded = false;
        this.placementId = placementId;
        loadAd();
    }

    // Reports the finished video; the listener is told about the close only once the server accepts it.
    private void notifyClose(VideoAdListener closeListener) {
        if (!this.rewarded) {
            return;
        }
        // Uses style "2", the same code this class passes to AdReportManager as its first
        // argument. If the report fails or the server answers with a false status, onAdClose is
        // never called.
        AdReporter.getInstance().reportWithExtraCallback(
                this.traceId,
                this.instanceId,
                AdvertReport.EventType.VideoEnd,
                buildExtra(),
                "2",
                this.placementId,
                new ResultCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        if (data != null && data.isStatus()) {
                            // Posted to the main looper so the listener runs on the UI thread,
                            // whatever thread delivers the response.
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

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADClick() {
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        AdReporter.getInstance().reportWithExtra(
                this.traceId,
                this.instanceId,
                AdvertReport.EventType.VideoClick,
                buildExtra(),
                "2",
                this.placementId
        );
    }

    @Override
    public void onADShow() {
        AdReporter.getInstance().reportWithExtra(
                this.traceId,
                this.instanceId,
                AdvertReport.EventType.VideoStart,
                buildExtra(),
                "2",
                this.placementId
        );
    }

    @Override
    public void onADClose() {
        // Passes the current listener, which notifyClose captures for the asynchronous response.
        notifyClose(this.listener);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        this.rewarded = true;
    }

    @Override
    public void onVideoComplete() {
        if (this.listener != null) {
            this.listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADLoad() {
        RewardVideoAD ad = this.rewardVideoAd;
        // Shows the ad as soon as it loads unless it has already been shown. The status 1 report
        // is sent in both cases.
        if (ad != null && !ad.hasShown()) {
            this.rewardVideoAd.showAD();
        }
        reportStatus(1);
    }

    @Override
    public void onError(AdError error) {
        Activity activity = activityRef.get();
        // The listener is notified on the UI thread only while the activity still exists. The
        // error report below is sent regardless, but only when the SDK supplies an error object.
        if (activity != null) activity.runOnUiThread(() -> {
            if (this.listener != null) {
                this.listener.onVideoError();
            }
        });
        if (error != null) {
            reportError("" + error.getErrorCode(), error.getErrorMsg());
        }
    }
}
