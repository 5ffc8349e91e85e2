/*
 * Chooses, per popup ad type, the SDK and slot id from the patch section of
 * ShuaApplication.advertConfigList, and forwards the load with a width in dp. Callers give the
 * width directly or as a View, which widthOf converts. The timeout variant starts a
 * TimeoutReporter timer first and wraps the callback so that either result cancels the timer
 * before the caller hears of it.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;

import app.timeout.TimeoutReporter;

/**
 * Patch ads: the native ads shown inside popups. The patch config picks the SDK and slot for the
 * popup's type (GDT, else GroMore, whose manager falls back to its default slot).
 */
public class PatchAdManager {

    /**
     * Ad type used when the caller names none, as in loadPatchAd and loadPatchAdByPosition.
     */
    public static final String COMMON = "native_common";
    /**
     * Width in dp used when no slot view is given or the slot has not been laid out yet.
     */
    public static final int DEFAULT_WIDTH = 270;
    /** A load that has shown nothing after this long is reported (TimeoutReporter). */
    public static final long TIMEOUT_MS = 5000;
    public static final int TIMEOUT_TYPE = 4;

    private static PatchAdManager instance;

    public static synchronized PatchAdManager getInstance() {
        if (instance == null) {
            instance = new PatchAdManager();
        }
        return instance;
    }

    public void loadPatchAd(Activity activity, NativeAdCallback callback) {
        loadPatchAdByType(activity, COMMON, DEFAULT_WIDTH, callback);
    }

    public void loadPatchAdByPosition(Activity activity, int width, NativeAdCallback callback) {
        loadPatchAdByType(activity, COMMON, width, callback);
    }

    public void loadPatchAdWithTimeout(Activity activity, String type, int width, NativeAdCallback callback) {
        // The timer starts before the load and takes its start time from the uptime clock, which
        // does not jump when the wall clock changes.
        TimeoutReporter.scheduleTimeout(type, TIMEOUT_MS, TIMEOUT_TYPE, SystemClock.uptimeMillis(), width, 0);
        loadPatchAdByType(activity, type, width, new NativeAdCallback() {
            @Override
            public void onViewShown(View adView) {
                TimeoutReporter.cancelTimer();
                callback.onViewShown(adView);
            }

            @Override
            public void onError() {
                TimeoutReporter.cancelTimer();
                callback.onError();
            }
        });
    }

    /** As above, sized to the popup's ad slot. */
    public void loadPatchAdWithTimeout(Activity activity, String type, View slot, NativeAdCallback callback) {
        loadPatchAdWithTimeout(activity, type, widthOf(slot), callback);
    }

    public void loadPatchAdByType(Activity activity, String type, View slot, NativeAdCallback callback) {
        loadPatchAdByType(activity, type, widthOf(slot), callback);
    }

    private static int widthOf(View slot) {
        // Converts pixels to dp: a slot 810 px wide at density 3.0 gives 270, and a null slot or
        // one with width 0 (not yet measured) also gives 270.
        return slot == null || slot.getWidth() == 0 ? DEFAULT_WIDTH
                : Math.round(slot.getWidth() / slot.getResources().getDisplayMetrics().density);
    }

    public void loadPatchAdByType(Activity activity, String type, int width, NativeAdCallback callback) {
        AdvertConfigList config = ShuaApplication.advertConfigList;
        // A missing config list, patch section or entry for this type leaves bean null, which
        // sends the load to the GroMore manager with an empty slot.
        AdvertConfigBean bean = config == null || config.getPatch() == null ? null : config.getPatch().getConfigByType(type);
        String slot = bean == null ? "" : bean.getOrigin_id();
        if (bean != null && bean.isGdt()) {
            NativeAdManager.getInstance().loadWithId(activity, type, slot, width, callback);
        } else {
            app.ad.reward.gm.NativeAdManager.getInstance().loadWithSlot(activity, type, slot, width, callback);
        }
    }
}
