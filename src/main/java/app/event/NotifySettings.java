/*
 * Tries the per-app notification settings screen and, if starting it throws, opens the app details
 * page instead; openSettings and open are other names for the same call.
 */
package app.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page of this app's notification settings (app details as the fallback). */
public final class NotifySettings {
    private NotifySettings() {
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            // Where no activity handles this action, for example before Android 8, startActivity
            // throws ActivityNotFoundException and the catch takes over.
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public static void openSettings(Activity activity) {
        openNotificationSettings(activity);
    }

    public static void open(Activity activity) {
        openNotificationSettings(activity);
    }
}
