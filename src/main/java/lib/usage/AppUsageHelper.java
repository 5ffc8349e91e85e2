package lib.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

/** Whether an app is installed, and how long it was in front today (needs usage access). */
public final class AppUsageHelper {
    private AppUsageHelper() {
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || pkg == null) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Seconds the app was in the foreground over the last 24 hours; 0 without usage access. */
    public static long getOpenSeconds(Context context, String pkg) {
        if (context == null || pkg == null) return 0;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return 0;
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(now - 24 * 3600 * 1000L, now);
        UsageStats s = stats == null ? null : stats.get(pkg);
        return s == null ? 0 : s.getTotalTimeInForeground() / 1000;
    }
}
