package com.bytedance.msdk.api.reward;

// Stand-in for GroMore's RewardItem: the reward a watched video earns.
public class RewardItem {
    public boolean rewardVerify() { return true; }
}
