package com.miui.zeus.mimo.sdk;

// Stand-in for Mimo's RewardVideoAd: loads, then plays through present, complete and dismiss.
import android.app.Activity;
import stub.ads.AdStub;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();
        void onAdClick();
        void onAdDismissed();
        void onAdFailed(String msg);
        void onVideoStart();
        void onVideoPause();
        void onVideoComplete();
        void onPicAdEnd();
    }

    public void loadAd(String posId, RewardVideoLoadListener l) {
        AdStub.post(() -> {
            if (AdStub.noFill(posId)) { l.onAdLoadFailed(-300, "no ad for slot " + posId); return; }
            l.onAdRequestSuccess();
            l.onAdLoadSuccess();
        });
    }

    /**
     * No video plays here: present, start, complete and dismiss fire in one go, whereas Mimo
     * reports them as the user watches.
     */
    public void showAd(Activity a, RewardVideoInteractionListener l) {
        AdStub.post(() -> {
            l.onAdPresent();
            l.onVideoStart();
            l.onVideoComplete();
            l.onAdDismissed();
        });
    }
}
