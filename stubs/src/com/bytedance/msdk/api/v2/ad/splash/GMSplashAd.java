package com.bytedance.msdk.api.v2.ad.splash;

// Stand-in for GroMore's GMSplashAd: shows a plain view in the container for 3 s, then dismisses.
import android.app.Activity;
import android.view.ViewGroup;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import stub.ads.AdStub;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity a, String slot) { super(slot); }

    public void setAdSplashListener(GMSplashAdListener l) { listener = l; }

    public void loadAd(GMAdSlotSplash s, GMNetworkRequestInfo info, GMSplashAdLoadCallback cb) {
        load(cb::onSplashAdLoadFail, cb::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        container.addView(AdStub.view(container.getContext(), slot));
        show(listener::onAdShow);
        // Skip, click and load timeout never fire here, and the ad always ends by this dismiss.
        AdStub.later(listener::onAdDismiss, 3000);
    }
}
