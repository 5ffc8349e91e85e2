package com.kk.taurus.playerbase.config;
// Stand-in for PlayerBase: library start-up (keeps the application context).

import android.content.Context;

public class PlayerLibrary {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
