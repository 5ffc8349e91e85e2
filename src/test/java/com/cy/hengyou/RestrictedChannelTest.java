package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cy.hengyou.testing.ServerTestBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A store channel that the server restricts (channel_vivo_open): the main screen has the pure home and mine tabs only. */
@RunWith(RobolectricTestRunner.class)
public class RestrictedChannelTest {
    @BeforeClass
    public static void startRestrictingServer() throws Exception {
        ServerTestBase.startServer(config -> config.getAsJsonObject("advert/sourceData").getAsJsonObject("common")
                .getAsJsonObject("channel_vivo_open").addProperty("open", true));
    }

    @AfterClass
    public static void stop() {
        ServerTestBase.stopServer();
    }

    @Test
    public void mainHasPureHomeAndMineTabs() throws Exception {
        ShuaApplication.s = ServerTestBase.login(1);
        ShuaApplication.channel = "vivo";
        ShuaApplication.vivoOpen = true; // as the last session's config left it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.puzzleHomeFragment.isVisible());
        assertNull(main.homeFragment);
        assertEquals(View.GONE, main.btn_game.getVisibility());
        MainActivityTest.click(main.btn_mine);
        assertTrue(main.mineFragment.isVisible() && main.puzzleHomeFragment.isHidden());
    }
}
