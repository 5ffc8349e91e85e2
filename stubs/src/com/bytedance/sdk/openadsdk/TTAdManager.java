package com.bytedance.sdk.openadsdk;

// Stand-in for Pangle's TTAdManager.
public class TTAdManager {
}
