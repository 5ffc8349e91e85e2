package com.umeng.socialize;
// Stand-in for Umeng share: the platform keys (kept, never sent anywhere).

public class PlatformConfig {
    static String weixinId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }
}
