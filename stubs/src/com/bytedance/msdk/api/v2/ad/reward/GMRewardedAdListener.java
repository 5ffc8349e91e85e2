package com.bytedance.msdk.api.v2.ad.reward;

// Stand-in for GroMore's GMRewardedAdListener.
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardClick();
    void onRewardVerify(RewardItem item);
    void onRewardedAdShow();
    void onRewardedAdShowFail(AdError e);
    void onVideoComplete();
    void onSkippedVideo();
    void onRewardedAdClosed();
    void onVideoError();
}
