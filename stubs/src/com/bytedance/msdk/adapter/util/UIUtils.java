package com.bytedance.msdk.adapter.util;

// Stand-in for GroMore's UIUtils: screen size in pixels.
import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context c) { return c.getResources().getDisplayMetrics().widthPixels; }
    public static int getScreenHeight(Context c) { return c.getResources().getDisplayMetrics().heightPixels; }
}
