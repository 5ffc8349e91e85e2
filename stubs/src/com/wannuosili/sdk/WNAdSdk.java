package com.wannuosili.sdk;

// Stand-in for Wannuo's WNAdSdk: start-up and the ad manager.
public class WNAdSdk {
    private static final WNAdManager MANAGER = new WNAdManager();

    public static void initialize(WNAdConfig config) {}

    public static WNAdManager getAdManager() { return MANAGER; }
}
