/*
 * Loads and renders one express feed ad through NativeExpressAD and reports each stage of its
 * life. A public load method sets the task key, position id and size. requestAd then builds the ad
 * with this class as its listener, starts a one-ad load and reports the request. The SDK calls
 * back here: onADLoaded renders the view and hands it to the caller, and show and click events are
 * reported with the session key and ad instance id. Failures reach the caller through onError on
 * the UI thread. All request state lives in fields of the shared singleton, so each new load
 * replaces what later callbacks read.
 */
package app.ads;

import android.app.Activity;

import com.cy.hengyou.bean.AdvertReport;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.event.DeviceHelper;
import app.promo.AdReportManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 功能描述：信息流广告
 */

public class NativeAdManager implements NativeExpressAD.NativeExpressADListener {
    public static final String TAG = "NativeAdvertManager";

    public static NativeAdManager instance;
    /**
     * Starts equal to getDefaultPosId(); every load method overwrites it before requesting.
     */
    public String positionId = "8002529011519169";
    public static final int DEFAULT_WIDTH = 270;
    public static final int DEFAULT_HEIGHT = 151;
    /**
     * Passed to ADSize. Each load path sets both, so full-screen values do not carry into a later
     * width-based load.
     */
    public int expectedWidth = DEFAULT_WIDTH;
    public int expectedHeight = DEFAULT_HEIGHT;
    public NativeExpressAD nativeAd;
    public NativeAdCallback listener;
    public WeakReference<Activity> activityRef;
    public String sessionKey;
    public String adInstanceId;

    /**
     * Chooses the report code in getPositionCode. It must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public String taskKey = "native_common";

    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * racing threads from each building one.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    private ADSize buildAdSize() {
        return new ADSize(expectedWidth, expectedHeight);
    }

    public void loadWithDefaultId(Activity act, String task, int width, NativeAdCallback callback) {
        taskKey = task;
        positionId = getDefaultPosId();
        loadWithWidth(act, width, callback);
    }

    public void loadWithId(Activity act, String task, String id, int width, NativeAdCallback callback) {
        taskKey = task;
        positionId = id;
        loadWithWidth(act, width, callback);
    }

    /**
     * Passes -1 and -2 straight to ADSize instead of a size derived from a width.
     */
    public void loadFullScreen(Activity act, String task, String id, NativeAdCallback callback) {
        taskKey = task;
        positionId = id;
        expectedWidth = -1;
        expectedHeight = -2;
        requestAd(act, callback);
    }

    private void loadWithWidth(Activity act, int width, NativeAdCallback callback) {
        // Height is the width divided by 1.78 and truncated: a width of 270 gives 151.68, stored
        // as 151, which matches DEFAULT_HEIGHT.
        expectedWidth = width;
        // 16:9 aspect ratio
        expectedHeight = (int) (width / 1.78);
        requestAd(act, callback);
    }

    private void requestAd(Activity act, NativeAdCallback callback) {
        // The weak reference lets error callbacks skip notifying the caller once the activity is
        // gone. The get() below still returns act, because the parameter holds it strongly.
        activityRef = new WeakReference<>(act);
        sessionKey = DeviceHelper.createRequestId();
        listener = callback;

        nativeAd = new NativeExpressAD(activityRef.get(), buildAdSize(), positionId, this);

        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(true).build();
        nativeAd.setVideoOption(option);
        nativeAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);

        // The identity hash of the new ad object ties later show and click reports to this load.
        adInstanceId = System.identityHashCode(nativeAd) + "";
        // Asks for one ad; the result arrives later in onADLoaded or onNoAD.
        nativeAd.loadAD(1);

        reportRequest();
    }

    /**
     * Any unknown task key falls back to "15", the same code as native_common.
     */
    private String getPositionCode() {
        switch (taskKey) {
            case "native_bubble":
                return "16";
            case "native_common":
                return "15";
            case "native_encourage":
                return "17";
            case "native_withdraw":
                return "14";
        }
        return "15";
    }

    /**
     * All four report helpers pass the same fixed leading arguments 2 and 4, plus positionId and
     * the position code.
     */
    private void reportRequest() {
        AdReportManager.getInstance().reportRequestStart(2, 4, positionId, 1, getPositionCode());
    }

    private void reportLoadCount(int count) {
        AdReportManager.getInstance().reportRequestSuccess(2, 4, positionId, count, getPositionCode());
    }

    private void reportFailure(String retCode, String retMsg) {
        AdReportManager.getInstance().reportRequestFail(2, 4, positionId, 1, retCode, retMsg, getPositionCode());
    }

    private void reportError(String retCode, String retMsg) {
        AdReportManager.getInstance().reportRequestRender(2, 4, positionId, retCode, retMsg, getPositionCode());
    }

    private String getDefaultPosId() {
        return "8002529011519169";
    }

    /**
     * Attached only to loaded views whose bound data has pattern type 2. Only onVideoError acts:
     * it forwards an error to the caller on the UI thread while the activity still exists.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Activity activity = activityRef.get();
            if (activity != null) activity.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onError();
                }
            });
        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }
    };

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        AdReporter.getInstance().reportWithExtra(sessionKey, adInstanceId, AdvertReport.EventType.ImageClick, getPositionCode(), "2", positionId);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Assumes a non-empty list and uses only its first view; an empty list throws
        // IndexOutOfBoundsException.
        NativeExpressADView adView = list.get(0);
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(mediaListener);
        }
        // Rendering finishes later in onRenderSuccess or onRenderFail. The caller gets the view at
        // once, on the SDK's calling thread, and it is not posted to the UI thread the way errors
        // are.
        adView.render();
        if (listener != null) {
            listener.onViewShown(adView);
        }
        reportLoadCount(1);
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        // If the activity has been collected the caller is not notified. The failure is still
        // reported, but only when the SDK supplied an AdError.
        Activity activity = activityRef.get();
        if (activity != null) activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onError();
            }
        });
        if (adError != null) {
            reportFailure(adError.getErrorCode() + "", adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Activity activity = activityRef.get();
        if (activity != null) activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onError();
            }
        });
        reportError("10", "render fail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // A successful render is what gets reported as a show (ImageShow); onADExposure does
        // nothing.
        AdReporter.getInstance().reportWithExtra(sessionKey, adInstanceId, AdvertReport.EventType.ImageShow, getPositionCode(), "2", positionId);
    }
}
