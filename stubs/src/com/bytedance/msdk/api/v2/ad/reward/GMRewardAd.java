package com.bytedance.msdk.api.v2.ad.reward;

// Stand-in for GroMore's GMRewardAd: loads, then plays through show, complete, reward and close.
import android.app.Activity;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity a, String slot) { super(slot); }

    public void loadAd(GMAdSlotRewardVideo s, GMRewardedAdLoadCallback cb) {
        load(cb::onRewardVideoLoadFail, () -> { cb.onRewardVideoAdLoad(); cb.onRewardVideoCached(); });
    }

    public void setRewardAdListener(GMRewardedAdListener l) { listener = l; }

    public void showRewardAd(Activity a) {
        show(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            // The reward is always verified, and skip, click and error events never fire.
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }
}
