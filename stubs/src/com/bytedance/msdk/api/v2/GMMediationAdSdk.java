package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMMediationAdSdk: the config counts as loaded once initialize has run.
import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import stub.ads.AdStub;

public class GMMediationAdSdk {
    private static boolean loaded;
    private static final List<GMSettingConfigCallback> waiting = new ArrayList<>();

    public static void initialize(Context c, GMAdConfig config) {
        // Unlike GroMore, which fetches this config from its server, no network is used here.
        loaded = true;
        for (GMSettingConfigCallback cb : waiting) AdStub.post(cb::configLoad);
        waiting.clear();
    }

    public static boolean configLoadSuccess() { return loaded; }

    public static void registerConfigCallback(GMSettingConfigCallback cb) {
        if (loaded) AdStub.post(cb::configLoad); else waiting.add(cb);
    }

    public static void initUnityForBanner(Activity a) {}
}
