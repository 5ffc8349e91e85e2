package com.cy.hengyou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.mine.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.promo.AppInitializer;

import static com.cy.hengyou.AppLauncher.find;

/** The home tab as MainActivity hosts it: its header from user/config and the watch-to-earn red envelope. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTestBase {
    private MainActivity main;
    private View decor;

    @Before
    public void setUp() {
        AppInitializer.getInstance().init(RuntimeEnvironment.getApplication()); // as the start does once the terms are agreed
        System.setProperty("stub.ads.nofill", "APP_DOWNLOAD"); // no Coral card pausing the countdown
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.ads.nofill");
    }

    /** Opens the home tab and plays the feed's video for the countdown's time (30 s in the seed). */
    private void watchTheFeed() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        decor = main.getWindow().getDecorView();
        ArrayList<View> video = new ArrayList<>(); // the feed's video, shown with its comment control
        await(() -> {
            decor.findViewsWithText(video, "评论", View.FIND_VIEWS_WITH_TEXT);
            return main.homeFragment.countDownView.getVisibility() == View.VISIBLE && !video.isEmpty(); // setting/init gave the time
        });
        c.pause().resume(); // the video plays again, now with the countdown's time known
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private TextView text(String id) {
        return (TextView) find(decor, id);
    }

    @Test
    public void theEndOfTheCountdownOpensARedEnvelopeWhoseRewardTheServerStores() throws Exception {
        ShuaApplication.s = login(21);
        watchTheFeed();
        assertEquals("5000", text("tv_user_money").getText().toString());
        await(() -> find(decor, "rl_red_envelope_container") != null);
        find(decor, "rl_red_envelope_container").performClick(); // shakes, then the reward ad, then gift/reward
        await(() -> text("tv_money") != null);
        assertEquals("50", text("tv_money").getText().toString());
        assertTrue(call("me", ShuaApplication.s, "").contains("\"balance\":5050,"));
        await(() -> "5050".contentEquals(text("tv_user_money").getText()));
        // the header opens the welfare tab
        find(decor, "tl_top_money_container").performClick();
        await(() -> main.lastClickTab == 1);
    }

    @Test
    public void aLoggedOutViewerIsAskedToLogInInstead() throws Exception {
        ShuaApplication.s = "";
        watchTheFeed();
        main.redEnvelopeDialog.findViewById(R.id.iv_red_envelope_close).performClick(); // the new user's red envelope, offered first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(() -> find(decor, "login_popup_confirm") != null);
        find(decor, "login_popup_confirm").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastTheDaysLimitTheCountdownEndsInANoticeOnly() throws Exception {
        ShuaApplication.s = login(26);
        for (int i = 0; i < 10; i++) call("gift/reward", ShuaApplication.s, "event=home_bubble");
        watchTheFeed();
        assertEquals("今日红包已达上限", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertNull(find(decor, "rl_red_envelope_container"));
    }
}
