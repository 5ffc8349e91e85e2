package com.tz.sdk.coral.task;

// Stand-in for Coral's RewardTask: a task that earns a reward.
public class RewardTask {
}
