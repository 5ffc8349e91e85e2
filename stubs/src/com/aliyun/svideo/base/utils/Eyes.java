package com.aliyun.svideo.base.utils;
// Stand-in for the Aliyun short-video module's status-bar helper.

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class Eyes {
    /** Colours the status bar and asks for dark icons on it. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
