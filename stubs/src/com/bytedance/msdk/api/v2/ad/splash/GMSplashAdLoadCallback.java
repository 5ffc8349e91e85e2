package com.bytedance.msdk.api.v2.ad.splash;

// Stand-in for GroMore's GMSplashAdLoadCallback.
import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError e);
    void onSplashAdLoadSuccess();
    void onAdLoadTimeout();
}
