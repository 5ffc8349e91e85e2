package com.bytedance.msdk.api.v2.ad.nativeAd;

// Stand-in for GroMore's GMNativeAdLoadCallback.
import com.bytedance.msdk.api.AdError;
import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);
    void onAdLoadedFail(AdError e);
}
