package com.bytedance.msdk.api.v2.ad.splash;

// Stand-in for GroMore's GMSplashAdListener.
import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();
    void onAdShowFail(AdError e);
    void onAdSkip();
    void onAdClicked();
    void onAdDismiss();
}
