package com.wannuosili.sdk;

// Stand-in for Wannuo's WNRewardVideoAd: plays through show, complete, reward and close.
import android.app.Activity;
import stub.ads.AdStub;

public class WNRewardVideoAd {
    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();
        void onAdClick();
        void onVideoComplete();
        void onRewardVerify(boolean verified, int amount, String name);
        void onAdClose();
    }

    private InteractionListener listener;

    /** 5 would be an app-download ad; the stand-in's ads are plain videos. */
    public int getType() { return 1; }
    public void setInteractionListener(InteractionListener l) { listener = l; }
    public void setDownloadListener(WNAdDownloadListener l) {}

    public void showRewardVideoAd(Activity a) {
        AdStub.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward");
            listener.onAdClose();
        });
    }
}
