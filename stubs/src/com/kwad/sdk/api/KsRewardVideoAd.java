package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsRewardVideoAd: plays through start, end, reward and dismiss.
import android.app.Activity;
import stub.ads.AdStub;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoSkipToEnd(long duration);
        void onVideoPlayStart();
        void onRewardVerify();
        void onRewardStepVerify(int step, int total);
    }

    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    public boolean isAdEnable() { return enabled; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    /**
     * Plays nothing: start, end, reward and dismiss fire together in one posted task.
     */
    public void showRewardVideoAd(Activity a, KsVideoPlayConfig config) {
        enabled = false;
        AdStub.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }
}
