package com.cy.hengyou;

import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.utils.DoubleClickUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.ads.RewardAdManager;
import app.api.AppConfig;
import app.api.UserManager;
import app.promo.AppConfigManager;
import app.promo.ExposureReporter;

/**
 * The app as each test and the start command start it (robolectric.properties). As in a new process,
 * the singletons that hold the previous test's preferences, remote config and shown popups are
 * dropped, the process-wide tap and
 * reward-ad throttles start unused, the Coral ad cache is empty and the event bus holds no screens of
 * the tests before (else a tap of the test before, under 1 s ago on a fast machine, swallows this
 * test's, and old home tabs claim a pushed reward first). The crash and upgrade library reports to
 * this machine's server instead of its maker's.
 */
public class TestShuaApplication extends ShuaApplication {
    @Override
    public void onCreate() {
        UserManager.instance = null;
        AppConfigManager.instance = null;
        ExposureReporter.instance = null;
        RewardAdManager.lastShowTime = 0;
        CoralDownload.Companion.getMAdList().clear();
        CoralDownload.Companion.setDialog(null);
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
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
