/*
 * Runs the main screen against a server whose config opens channel_vivo_open, with the app on the
 * "vivo" channel. The first test expects the puzzle home and mine tabs, with no regular home
 * fragment and the game tab gone. The second test follows the mine tab's invite image to the H5
 * page and shares to WeChat. It expects a share text that ends with the server's h5 share path,
 * the invite code and the URL-encoded user name.
 */
package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.gift.H5Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.UserManager;

/** A store channel that the server restricts (channel_vivo_open): the main screen has the pure home and mine tabs only; the mine tab keeps the user's invite code for the share link. */
@RunWith(RobolectricTestRunner.class)
public class RestrictedChannelTest {
    @BeforeClass
    public static void startRestrictingServer() throws Exception {
        // The server is started once for the class with a config changed to open the restricted
        // channel, and it is stopped in stop. This class therefore starts its own server through
        // ServerTestBase.startServer rather than using the one a ServerTestBase subclass would
        // get.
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
        // The flag is set before the activity is built, because the tab layout is chosen when the
        // screen is created.
        ShuaApplication.vivoOpen = true; // as the last session's config left it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.puzzleHomeFragment.isVisible());
        // In this mode, the regular home fragment is never created, so the test expects null
        // rather than a hidden fragment.
        assertNull(main.homeFragment);
        assertEquals(View.GONE, main.btn_game.getVisibility());
        MainActivityTest.click(main.btn_mine);
        assertTrue(main.mineFragment.isVisible() && main.puzzleHomeFragment.isHidden());
    }

    @Test
    public void aShareFromTheInvitePageCarriesTheServersDomainAndTheUsersInviteCode() throws Exception {
        ShuaApplication.s = ServerTestBase.login(1);
        ShuaApplication.channel = "vivo";
        ShuaApplication.vivoOpen = true;
        Application app = RuntimeEnvironment.getApplication();
        // A WeChat launcher activity that accepts ACTION_SEND is registered, so that the share has
        // an installed target to address.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, new IntentFilter(Intent.ACTION_SEND));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.click(main.btn_mine);
        // This waits until the profile request has filled in the nickname that the server returns.
        // The share link includes the user name, which is read only after the profile request has
        // answered.
        ServerTestBase.await(() -> "小视频达人".contentEquals(main.mineFragment.nameText.getText())); // me has answered
        main.mineFragment.inviteFriendImage.performClick();
        Intent page;
        while (!H5Activity.class.getName().equals((page = shadowOf(app).getNextStartedActivity()).getComponent().getClassName())) ;
        H5Activity gift = Robolectric.buildActivity(H5Activity.class, page).setup().get();

        // The bridge is called directly with the JSON that the page would pass from JavaScript.
        gift.new ShareBridge().shareToWx("{\"title\":\"邀请好友\",\"des\":\"一起来\"}");
        Intent[] share = {null};
        // Every started intent is drained on each poll, and any ACTION_SEND intent is kept, so the
        // check does not depend on what else was started before it.
        ServerTestBase.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_SEND.equals(i.getAction())) share[0] = i;
            }
            return share[0] != null;
        });
        assertEquals("com.tencent.mm", share[0].getPackage());
        // The share text is also the failure message, so a mismatch shows the actual text. The
        // expected suffix is the API base, then "h5/#/shareqq", then code HY100001, then the
        // encoded user name.
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT), share[0].getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(System.getProperty("hengyou.api") + "h5/#/shareqq?code=HY100001&nickname=" + Uri.encode(UserManager.getInstance().getUserName())));
    }
}
