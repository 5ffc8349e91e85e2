package app.toolkit.data.common;

import com.umeng.analytics.MobclickAgent;

/** Turns on the analytics' automatic page statistics. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void init() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
