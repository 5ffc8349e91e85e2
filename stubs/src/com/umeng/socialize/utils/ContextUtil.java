package com.umeng.socialize.utils;
// Stand-in for Umeng share: the context the share module was started with.

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context != null ? context : android.app.ActivityThread.currentApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
