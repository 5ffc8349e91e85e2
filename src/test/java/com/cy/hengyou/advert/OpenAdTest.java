/*
 * Covers the open ad in three forms: the splash ad on a later cold start, the ad screen
 * OpenAdvertActivity shows on its own, and the open ad the main screen stores in AdvertCache.
 * Tests run against the stub server of ServerTestBase. Each test sets up the app's HTTP client
 * before it and clears the static ShuaApplication.openConfig after it, since that field outlives a
 * single test. The SDK's ad views are found by resource name and read as TextViews holding the
 * slot id.
 */
package com.cy.hengyou.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.SplashActivity;
import com.cy.hengyou.bean.advert.OpenConfigBean;
import com.cy.hengyou.testing.ServerTestBase;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdvertCache;
import app.api.AppConfig;
import lib.net.http.HttpClient;

/** The open ad: the splash ad of the configured source, the hot-start ad screen, the cached open ad. */
@RunWith(RobolectricTestRunner.class)
public class OpenAdTest extends ServerTestBase {

    @Before
    public void initHttp() {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpClient.config().baseUrl(AppConfig.getApiUrl());
    }

    @After
    public void dropOpenConfig() {
        ShuaApplication.openConfig = null;
    }

    /** The text of the ad the stand-in SDK placed in the activity's splash container, once there. */
    private static String splashAd(Activity a) {
        // The container is looked up once before waiting. If it is missing or not a ViewGroup, the
        // await below keeps failing and times out after 10 s rather than throwing here.
        ViewGroup container = AppLauncher.find(a.getWindow().getDecorView(), "splash_container") instanceof ViewGroup
                ? (ViewGroup) AppLauncher.find(a.getWindow().getDecorView(), "splash_container") : null;
        await(() -> container != null && container.getChildCount() > 0);
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void secondStartShowsTheConfiguredSplashAdThenMain() throws Exception {
        assertEquals(MainActivity.class, AppLauncher.run(SplashActivity.class.getName(), 30).getClass());
        // the first start stored the server's open config; the next start shows its source (GroMore)
        Activity splash = AppLauncher.run(SplashActivity.class.getName(), 1);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("AD 887722990", splashAd(splash));
        // Three seconds of main-looper time let the splash pass on to MainActivity after its ad,
        // which the next line reads as the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenCachesTheServersOpenAd() throws Exception {
        AppLauncher.run(SplashActivity.class.getName(), 30);
        // The cache fills after the main screen opens and its request returns, so the test waits
        // until the stub server's ad id "3" is stored before reading its click URL.
        await(() -> "3".equals(AdvertCache.getInstance().getAdId()));
        assertEquals("h5/", AdvertCache.getInstance().getClickUrl());
    }

    @Test
    public void hotStartShowsTheConfiguredAdThenFinishes() {
        ShuaApplication.openConfig = null; // no config: GroMore's default slot
        Activity open = Robolectric.buildActivity(OpenAdvertActivity.class).setup().get();
        assertEquals("AD 887722987", splashAd(open));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(open.isFinishing());

        // A config whose open entry has source 0 and origin_id 6 makes OpenAdvertActivity show its
        // own image ad with a skip countdown instead of an SDK slot.
        ShuaApplication.openConfig = new Gson().fromJson("{\"open\":[{\"source\":0,\"origin_id\":\"6\"}]}", OpenConfigBean.class);
        open = Robolectric.buildActivity(OpenAdvertActivity.class).setup().get();
        Activity own = open;
        await(() -> AppLauncher.find(own.getWindow().getDecorView(), "ad_image").isShown());
        assertEquals("跳过 05", ((TextView) AppLauncher.find(open.getWindow().getDecorView(), "tv_skip")).getText().toString());
        // The skip label starts at 05, so 6.5 s of looper time passes the five-second countdown
        // with margin and the screen finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertTrue(open.isFinishing());
    }
}
