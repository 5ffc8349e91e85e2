package com.aliyun.svideo.common.utils;
// Stand-in for the Aliyun short-video module: tells whether the screen has a display cutout.

import android.app.Activity;
import android.view.WindowInsets;

public class NotchScreenUtil {
    public static boolean checkNotchScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
