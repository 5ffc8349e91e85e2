/*
 * Two checks on an activity: whether the app's notifications are enabled, and whether the screen
 * has a cutout.
 */
package app.event;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import androidx.core.app.NotificationManagerCompat;

public final class NotchUtils {
    private NotchUtils() {
    }

    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** True when the screen has a cutout (API 28+). */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        // The root insets are null until the decor view is attached to a window, so an early call
        // reports no cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
