package com.bytedance.sdk.openadsdk;

// Stand-in for Pangle's TTAdSdk: start-up reports success on the main thread.
import android.content.Context;
import stub.ads.AdStub;

public class TTAdSdk {
    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context c, TTAdConfig config, InitCallback cb) { AdStub.post(cb::success); }

    public static TTAdManager getAdManager() { return MANAGER; }
}
