package com.bytedance.msdk.api.v2.ad.fullvideo;

// Stand-in for GroMore's GMFullVideoAdListener.
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMFullVideoAdListener {
    void onFullVideoAdShow();
    void onFullVideoAdClick();
    void onFullVideoAdClosed();
    void onVideoComplete();
    void onSkippedVideo();
    void onVideoError();
    void onRewardVerify(RewardItem item);
    void onFullVideoAdShowFail(AdError e);
}
