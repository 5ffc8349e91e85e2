package com.bytedance.msdk.api.v2.ad.reward;

// Stand-in for GroMore's GMRewardedAdLoadCallback.
import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoAdLoad();
    void onRewardVideoLoadFail(AdError e);
    void onRewardVideoCached();
}
