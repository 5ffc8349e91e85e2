package com.qq.e.ads.splash;

// Stand-in for GDT's SplashADListener.
import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);
    void onADPresent();
    void onADTick(long millisUntilFinished);
    void onADExposure();
    void onADClicked();
    void onADDismissed();
    void onNoAD(AdError error);
}
