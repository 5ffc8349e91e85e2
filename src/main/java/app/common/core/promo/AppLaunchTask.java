/*
 * Keeps one counter under "launch_count" in the "app_launch" preferences: run adds one to it and
 * getLaunchCount reads it, which gives 0 before the first run.
 */
package app.common.core.promo;

import android.content.Context;
import android.content.SharedPreferences;

import com.cy.hengyou.ShuaApplication;

/** Counts the launches of the main screen (kept in preferences). */
public class AppLaunchTask {
    private static final AppLaunchTask INSTANCE = new AppLaunchTask();

    public static AppLaunchTask getInstance() {
        return INSTANCE;
    }

    public int getLaunchCount() {
        return prefs().getInt("launch_count", 0);
    }

    public void run() {
        // apply writes to disk later but updates the in-memory preferences at once, so a read
        // right afterwards already sees the new count.
        prefs().edit().putInt("launch_count", getLaunchCount() + 1).apply();
    }

    private static SharedPreferences prefs() {
        return ShuaApplication.getContext().getSharedPreferences("app_launch", Context.MODE_PRIVATE);
    }
}
