package com.cy.hengyou;

import com.cy.hengyou.utils.DoubleClickUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;

import app.ads.RewardAdManager;
import app.api.AppConfig;
import app.api.UserManager;

/**
 * The app as each test and the start command start it (robolectric.properties): the singleton that
 * holds the previous test's preferences is dropped first, the process-wide tap and reward-ad
 * throttles start unused as in a new process (else a tap of the test before, under 1 s ago on a fast
 * machine, swallows this test's), and the crash and upgrade library reports to this machine's
 * server instead of its maker's.
 */
public class TestShuaApplication extends ShuaApplication {
    @Override
    public void onCreate() {
        UserManager.instance = null;
        RewardAdManager.lastShowTime = 0;
        try {
            Field lastClick = DoubleClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(DoubleClickUtils.Companion.getInstance(), 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CrashReport.setServerUrl(AppConfig.getApiUrl() + "bugly");
        super.onCreate();
    }
}
