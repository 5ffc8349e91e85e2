package com.wannuosili.sdk;

// Stand-in for Wannuo's WNAdManager: loads a reward video for a slot.
import stub.ads.AdStub;

public class WNAdManager {
    public void loadRewardVideoAd(WNAdSlot slot, WNRewardVideoAd.RewardVideoAdListener l) {
        AdStub.post(() -> {
            if (AdStub.noFill(slot.slotId)) l.onError(40020, "no ad for slot " + slot.slotId);
            else l.onLoad(new WNRewardVideoAd());
        });
    }
}
