package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsAdSDK: start-up and the load manager.
import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOADER = new KsLoadManager();

    public static boolean init(Context c, SdkConfig config) { return true; }

    public static KsLoadManager getLoadManager() { return LOADER; }
}
