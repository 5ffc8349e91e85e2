/*
 * Runs MainActivity under Robolectric against a server started once for the whole class. That
 * server's config adds one home popup entry and turns the home interstitial on. The tests check
 * that the popup's banner opens its link and that only the second visit to the home tab produces
 * ad reports. visitHome builds the activity and lets the app settle until a view with the given id
 * appears, for at most ten rounds. reports reads the server's ad report count and subtracts the
 * probes this instance has made. The ads nofill property is set before each test and cleared after
 * it.
 */
package com.cy.hengyou.ui.home;

import static com.cy.hengyou.AppLauncher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.cy.hengyou.AppLauncher;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home tab's promotions, on a server whose config has a home popup (popup/list) and the home interstitial on. */
@RunWith(RobolectricTestRunner.class)
public class HomePromoTest {
    @BeforeClass
    public static void startPromoServer() throws Exception {
        // The lambda edits the server's config before it serves anything. The popup_home list gets
        // one entry with jumpType 1 and a hengyou link, and the test later reads that entry's
        // bannerName back as the banner view's content description.
        ServerTestBase.startServer(config -> {
            config.add("popup/list", JsonParser.parseString("{\"popup_home\":[{\"id\":7,\"jumpType\":1,"
                    + "\"jumpLink\":\"hengyou://activity/guafen\",\"bannerName\":\"瓜分红包\",\"bannerUrl\":\"\"}]}"));
            // Sets interstitial_index_open to 1 inside the existing setting/init object, which the
            // second-visit test needs for the interstitial to show at all.
            config.getAsJsonObject("setting/init").addProperty("interstitial_index_open", 1);
        });
    }

    @AfterClass
    public static void stop() {
        // Pairs with startPromoServer, so one server lives for all tests of this class and is
        // stopped once they are done.
        ServerTestBase.stopServer();
    }

    @Before
    public void setUp() {
        System.setProperty("stub.ads.nofill", "APP_DOWNLOAD"); // no Coral card
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.ads.nofill");
    }

    private static MainActivity visitHome(String until) throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // With until null the condition always holds, so settle runs all ten rounds. Otherwise the
        // loop stops as soon as the view is found, and still returns if it never appears, leaving
        // the caller's find to return null.
        for (int i = 0; i < 10 && (until == null || find(c.get().getWindow().getDecorView(), until) == null); i++) AppLauncher.settle();
        return c.get();
    }

    @Test
    public void theHomeTabShowsTheServersPopupWhoseBannerOpensItsLink() throws Exception {
        ShuaApplication.s = ServerTestBase.login(21);
        MainActivity main = visitHome("guafen_banner");
        View banner = find(main.getWindow().getDecorView(), "guafen_banner");
        assertEquals("瓜分红包", banner.getContentDescription());
        banner.performClick();
        Intent opened;
        // Skips past any other activities started on the way until one with ACTION_VIEW. If none
        // comes, getNextStartedActivity gives null and the getAction call throws, failing the
        // test.
        do opened = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(opened.getAction()));
        assertEquals("hengyou://activity/guafen", opened.getDataString());
        AppLauncher.settle();
        // After the click and one more settle the banner is gone, so opening its link also closes
        // the popup.
        assertNull(find(main.getWindow().getDecorView(), "guafen_banner"));
    }

    @Test
    public void theSecondVisitToTheHomeTabShowsAnInterstitial() throws Exception {
        ShuaApplication.s = ServerTestBase.login(22);
        // Initializes the mediation SDK here so that the interstitial can request, load and show,
        // each of which the server counts.
        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), null);
        int before = reports();
        // The first visit is finished at once and must leave the count unchanged, so no
        // interstitial is reported on the first visit.
        visitHome(null).finish();
        assertEquals(before, reports());
        visitHome(null);
        assertEquals(before + 3, reports()); // its request, load and show
    }

    /**
     * Counts the probes made by this test instance. Each probe is itself a report on the server,
     * so reports subtracts one more per call, and two calls with no ad activity between them
     * return the same number.
     */
    private int probes;

    /** The ad reports the server holds (advert/action_more), less this test's own probes. */
    private int reports() throws Exception {
        // The regex keeps only the digits after "count": in the response. The request carries no
        // user token and only the probe flag.
        return Integer.parseInt(ServerTestBase.call("advert/action_more", null, "probe=1").replaceAll(".*\"count\":(\\d+).*", "$1")) - ++probes;
    }
}
