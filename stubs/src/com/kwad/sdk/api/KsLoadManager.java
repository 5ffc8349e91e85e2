package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsLoadManager: loads reward videos, splash ads and the content page.
import com.kwad.sdk.api.KsRewardVideoAd;
import java.util.Collections;
import java.util.List;
import stub.ads.AdStub;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onRequestResult(int adNumber);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /**
     * Fill comes from AdStub.noFill, not a network request: a slot it reports gets error 40003,
     * any other slot gets one ad.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        AdStub.post(() -> {
            if (AdStub.noFill(scene.slot())) { l.onError(40003, "no ad for slot " + scene.posId); return; }
            l.onRequestResult(1);
            l.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        AdStub.post(() -> {
            if (AdStub.noFill(scene.slot())) { l.onError(40003, "no ad for slot " + scene.posId); return; }
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new KsSplashScreenAd(scene.slot()));
        });
    }

    public KsContentPage loadContentPage(KsScene scene) { return new KsContentPage(); }
}
