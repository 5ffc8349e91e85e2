/*
 * Loads native express ads through the ad SDK, renders them, and reports each stage of the request
 * to the app's report managers. A caller runs init on the single shared instance. init sizes the
 * ad from the screen width, stores the listener and calls loadAD, and the SDK then calls back into
 * this object as its NativeExpressADListener. Loaded views are rendered here before the caller's
 * listener gets the list. Render successes are reported as show events and clicks as click events.
 * All request settings live in instance fields, so a new init changes what later callbacks report
 * and whom they notify.
 */
package app.ad.nativeexpress;

import android.app.Activity;

import com.cy.hengyou.bean.AdvertReport;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import app.ads.AdReporter;
import app.promo.AdReportManager;
import app.event.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdvertManager implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "NativeAdvertManager";

    /**
     * The defaults keep the same ratio init uses (270 / 1.78 = 151.7, truncated to 151). init
     * overwrites both before any load, because loadNativeAd is only reached through init.
     */
    private static final int DEFAULT_WIDTH = 270;
    private static final int DEFAULT_HEIGHT = 151;

    private static NativeAdvertManager instance;

    private WeakReference<Activity> activityRef;
    private NativeExpressAD nativeAd;
    /**
     * Scene key read by resolveAdTypeCode. It must not be null, because switching on a null String
     * throws NullPointerException.
     */
    private String adType = "native_common";
    private String placementId = "YOUR_GDT_PLACEMENT_ID";
    private String source;
    private String sessionSource;
    /**
     * Number of ads asked for in loadAD, and the count sent with request-start and failure
     * reports. Success reports send the number actually returned instead.
     */
    private int adCount = 1;
    private NativeAdLoadListener listener;
    private int adWidth = DEFAULT_WIDTH;
    private int adHeight = DEFAULT_HEIGHT;

    /**
     * Attached only to ads whose pattern is NATIVE_VIDEO in onADLoaded. Every handler is empty, so
     * video events are received but neither acted on nor reported.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * Lazily creates the one shared instance, so every caller works on the same fields, listener
     * and current NativeExpressAD.
     */
    public static NativeAdvertManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdvertManager.class) {
                if (instance == null) {
                    instance = new NativeAdvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sizes the ad in dp from the current screen width, with height set to width / 1.78 truncated;
     * a 360 dp screen gives 360 x 202 (360 / 1.78 = 202.2). These fields must be set before
     * loadNativeAd, which reads them through buildAdSize and the report methods.
     */
    public void init(Activity activity, String type, String placementId, int adCount, NativeAdLoadListener listener) {
        this.adType = type;
        this.placementId = placementId;
        this.adWidth = (int) ScreenUtils.getScreenWidthDp(activity);
        this.adHeight = (int) (this.adWidth / 1.78);
        this.adCount = adCount;
        loadNativeAd(activity, listener);
    }

    /**
     * 返回广告请求尺寸。
     */
    private ADSize buildAdSize() {
        return new ADSize(adWidth, adHeight);
    }

    /**
     * 根据广告场景标识返回上报用的类型码，未知场景使用 15。
     */
    private String resolveAdTypeCode() {
        String code;
        switch (adType) {
            case "native_bubble":
                code = "16";
                break;
            case "native_withdraw":
                code = "14";
                break;
            case "native_encourage":
                code = "17";
                break;
            case "native_common":
            default:
                code = "15";
                break;
        }
        return code;
    }

    /**
     * The leading 2 and 4 are passed unchanged to every AdReportManager call in this class, so
     * request, failure, success and render reports share them along with the placement and type
     * code.
     */
    private void reportAdRequest() {
        AdReportManager.getInstance().reportRequestStart(
                2,
                4,
                placementId,
                adCount,
                resolveAdTypeCode()
        );
    }

    private void reportLoadError(String code, String message) {
        AdReportManager.getInstance().reportRequestFail(
                2,
                4,
                placementId,
                adCount,
                code,
                message,
                resolveAdTypeCode()
        );
    }

    /**
     * Receives list.size() from onADLoaded, so it counts the ads actually returned rather than the
     * requested adCount.
     */
    private void reportAdLoaded(int returnCount) {
        AdReportManager.getInstance().reportRequestSuccess(
                2,
                4,
                placementId,
                returnCount,
                resolveAdTypeCode()
        );
    }

    private void reportRenderError(String code, String message) {
        AdReportManager.getInstance().reportRequestRender(
                2,
                4,
                placementId,
                code,
                message,
                resolveAdTypeCode()
        );
    }

    /**
     * Replaces any previous activity and listener, so callbacks from an earlier, still pending
     * load reach the new listener. The weak reference lets the activity be collected while the
     * request is outstanding, in which case onNoAD skips notifying. The request report is sent
     * right after loadAD is issued, not when a result arrives.
     */
    private void loadNativeAd(Activity activity, NativeAdLoadListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        nativeAd = new NativeExpressAD(activityRef.get(), buildAdSize(), placementId, this);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build();
        nativeAd.setVideoOption(videoOption);
        nativeAd.setVideoPlayPolicy(1);
        nativeAd.loadAD(adCount);
        reportAdRequest();
    }

    @Override
    public void onNoAD(AdError error) {
        // The listener is notified on the UI thread only while the activity is still alive. The
        // failure report is sent regardless, with the numeric code turned into a string.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onNoAD(error);
                }
            });
        }
        if (error != null) {
            int code = error.getErrorCode();
            String msg = error.getErrorMsg();
            reportLoadError(code + "", msg);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list ends here, so the listener is not called and no success report is
        // sent.
        if (list == null || list.size() < 1) {
            return;
        }
        for (NativeExpressADView ad : list) {
            // Each view is given render() before the list is handed over, and render outcomes come
            // back later through onRenderFail and onRenderSuccess.
            int type = ad.getBoundData().getAdPatternType();
            if (type == AdPatternType.NATIVE_VIDEO) {
                ad.setMediaListener(mediaListener);
            }
            ad.render();
        }
        // Called on the thread that delivered onADLoaded, unlike onNoAD, which posts to the UI
        // thread.
        if (listener != null) {
            listener.onADLoaded(list);
        }
        reportAdLoaded(list.size());
    }

    @Override
    public void onRenderFail(NativeExpressADView ad) {
        // Reports a fixed code "10" and message, since this callback gives no error details.
        reportRenderError("10", "render fail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView ad) {
        // A successful render is what counts as a shown ad here; onADExposure below does nothing.
        AdvertReport.EventType eventType = AdvertReport.EventType.ImageShow;
        AdReporter.getInstance().reportWithExtra(source, sessionSource, eventType, resolveAdTypeCode(), "2", placementId);
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {

    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        // Clicks are reported with the same fields as a render success but with the ImageClick
        // event type.
        AdvertReport.EventType eventType = AdvertReport.EventType.ImageClick;
        AdReporter.getInstance().reportWithExtra(source, sessionSource, eventType, resolveAdTypeCode(), "2", placementId);
    }

    @Override
    public void onADClosed(NativeExpressADView ad) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView ad) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView ad) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView ad) {

    }
}
