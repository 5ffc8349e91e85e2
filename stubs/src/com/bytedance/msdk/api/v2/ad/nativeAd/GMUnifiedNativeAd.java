package com.bytedance.msdk.api.v2.ad.nativeAd;

// Stand-in for GroMore's GMUnifiedNativeAd: loads native express ads for a slot.
import android.content.Context;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import java.util.Collections;

public class GMUnifiedNativeAd extends GMBaseAd {
    private final Context context;

    public GMUnifiedNativeAd(Context c, String slot) { super(slot); context = c; }

    public void loadAd(GMAdSlotNative s, GMNativeAdLoadCallback cb) {
        // There is always exactly one ad, whatever count the slot asks for.
        load(cb::onAdLoadedFail, () -> cb.onAdLoaded(Collections.singletonList(new GMNativeAd(context, slot))));
    }
}
