package app.event;

import android.app.Activity;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Activity activity) {
        return Math.round(getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density);
    }
}
