/*
 * Loads one express native ad through the mediation SDK, renders it and hands the rendered view to
 * a NativeAdCallback. Each stage is reported through AdReporter with ad type 4. load uses the
 * fixed default slot and loadWithSlot takes the caller's; both record the position name and go
 * through prepareAd. prepareAd sizes the image, then either loads now or waits on configCallback
 * until the SDK config is ready. loadNativeAd issues the request, and showNativeAd attaches the
 * listeners and renders. The position name chosen at load time sets the position code that every
 * report carries, through getAdTypeCode.
 */
package app.ad.reward.gm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import app.ads.NativeAdCallback;
import app.event.DeviceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 原生广告
 */
public class NativeAdManager {

    public static final String TAG = "NativeAdvertGmManager";
    
    /**
     * Default image size; 151 is 270 divided by 1.78 and rounded down, the same ratio prepareAd
     * applies.
     */
    public static final int DEFAULT_WIDTH = 270;
    public static final int  DEFAULT_HEIGHT = 151;

    public static NativeAdManager instance;
    public String adPosition = "native_common";
    public String slotId = "948134101";
    /**
     * Replaced on each loadNativeAd call, so every report refers to the most recent request.
     */
    public String requestId;
    public GMUnifiedNativeAd unifiedAd;
    public WeakReference<Activity> activityRef;
    public int imageWidth = DEFAULT_WIDTH;
    public int imageHeight = DEFAULT_HEIGHT;
    public NativeAdCallback callback;
    public GMNativeAd nativeAd;

    
    /**
     * Called once the SDK config is ready after prepareAd registered it; it loads with whatever
     * slotId is stored at that moment.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadNativeAd(slotId);
        }
    };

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

    public void load(Activity activity, String adPosition, float width, NativeAdCallback callback) {
        this.adPosition = adPosition;
        this.slotId = getDefaultSlotId();
        prepareAd(activity, width, callback);
    }

    /**
     * Unlike load, this keeps the caller's slot id; loadNativeAd replaces an empty one with the
     * default.
     */
    public void loadWithSlot(Activity activity, String adPosition, String slotId, float width, NativeAdCallback callback) {
        this.adPosition = adPosition;
        this.slotId = slotId;
        prepareAd(activity, width, callback);
    }


    private void prepareAd(Activity activity, float width, NativeAdCallback callback) {
        activityRef = new WeakReference<>(activity);
        imageWidth = (int) width;
        // The height keeps a 1.78 aspect ratio, and both values are truncated to int. Example:
        // width 360.5 gives 360 by 202, since 360.5 / 1.78 ≈ 202.5.
        imageHeight = (int) (width / 1.78);
        this.callback = callback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadNativeAd(slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
    
    private String getDefaultSlotId() {
        return "948134101";
    }

    private void loadNativeAd(String slotId) {
        // Covers the loadWithSlot path; the field is updated too, so later reports carry the slot
        // that was actually requested.
        if (TextUtils.isEmpty(slotId)) {
            slotId = "948134101";
            this.slotId = slotId;
        }
        requestId = DeviceHelper.createUuid();
        unifiedAd = new GMUnifiedNativeAd(activityRef.get(), slotId);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(imageWidth, imageHeight)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // Only the first ad in the list is used; an empty or null list produces no
                // callback and no loaded report.
                if (ads != null && !ads.isEmpty()) {
                    GMNativeAd nativeAd = ads.get(0);
                    showNativeAd(nativeAd);
                    onAdLoadedReport();
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError error) {
                // The caller's onError is posted to the UI thread only while the activity is
                // alive; the load error is reported either way.
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
                if (error != null){
                    reportLoadError(""+error.code, error.message);
                }
            }
        });
        reportLoadStart();
    }

    private void showNativeAd(GMNativeAd gmNativeAd) {
        nativeAd = gmNativeAd;
        gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                reportAdEvent("7");
            }

            @Override
            public void onAdShow() {
                reportAdEvent("5");
            }

            // As with a load failure, the error reaches the caller on the UI thread only while the
            // activity exists, and it is reported as a render error with the code turned into a
            // string.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
                reportRenderError(""+code, msg);
            }

            // Hands the express view to the caller directly on the callback's thread, without
            // posting to the UI thread.
            @Override
            public void onRenderSuccess(float width, float height) {
                if (callback != null) {
                    callback.onViewShown(gmNativeAd.getExpressView());
                }
            }
        });

        // Choosing a dislike option destroys the ad; the other dislike callbacks do nothing.
        if (gmNativeAd.hasDislike()) {
            gmNativeAd.setDislikeCallback(activityRef.get(), new GMDislikeCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, @Nullable String extra) {
                    gmNativeAd.destroy();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
        
        // Rendering starts only after the listener and the dislike callback are in place; its
        // result arrives in onRenderSuccess or onRenderFail.
        gmNativeAd.render();
    }

    /**
     * 上报广告请求
     */
    private void reportLoadStart() {
        // Every report from this class shares ad type 4 and the position code; this one also
        // counts toward AdRequestCounter.
        AdReporter.getInstance().reportAdRequest(requestId, 4, slotId, getAdTypeCode());
    }

    /**
     * 上报广告事件（展示、点击）
     */
    private void reportAdEvent(String type) {
        // Falls back to empty network fields when no eCPM info is available, so the show ("5") or
        // click ("7") event is still sent.
        if (nativeAd != null && nativeAd.getShowEcpm() != null) {
            GMAdEcpmInfo ecpm = nativeAd.getShowEcpm();
            AdReporter.getInstance().reportAdEvent(requestId, 4, slotId, 
                    getAdTypeCode(), type, ecpm.getAdNetworkRitId(), ecpm.getPreEcpm(),
                    ecpm.getReqBiddingType() + "", ecpm.getAdNetworkPlatformName(), 
                    ecpm.getAdNetworkPlatformId() + "");
        } else {
            AdReporter.getInstance().reportAdEvent(requestId, 4, slotId, 
                    getAdTypeCode(), type, "", "", "", "", "");
        }
    }

    /**
     * 上报渲染错误
     */
    private void reportRenderError(String errorCode, String errorMsg) {
        AdReporter.getInstance().reportRenderError(requestId, 4, slotId, errorCode, errorMsg, getAdTypeCode());
    }

    /**
     * 上报加载错误
     */
    private void reportLoadError(String errorCode, String errorMsg) {
        AdReporter.getInstance().reportAdError(requestId, 4, slotId, errorCode, errorMsg, getAdTypeCode());
    }

    /**
     * 上报广告加载成功
     */
    private void onAdLoadedReport() {
        AdReporter.getInstance().reportAdLoaded(requestId, 4, slotId, getAdTypeCode());
    }

    /**
     * 获取广告类型编码
     */
    private String getAdTypeCode() {
        // Maps the position name to its report code. Example: "native_bubble" gives "16", and an
        // unknown name falls back to "15", the same as "native_common". A null adPosition makes
        // the switch throw NullPointerException.
        switch (adPosition) {
            case "native_common":
                return "15";
            case "native_bubble":
                return "16";
            case "native_encourage":
                return "17";
            case "native_withdraw":
                return "14";
            default:
                return "15";
        }
    }
}
