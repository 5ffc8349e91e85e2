/*
 * Checks MainActivity for a logged-in user. Each tab button shows its own fragment and hides the
 * one shown before it. One back press leaves the screen open, and a second finishes it and calls
 * System.exit. When the app comes back after more than the server's hot-start interval, it shows
 * OpenAdvertActivity. click and awayFor drive the Robolectric looper and lifecycle, so every
 * assertion sees committed fragment changes and only the activities started on resume.
 */
package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cy.hengyou.advert.OpenAdvertActivity;
import com.cy.hengyou.testing.ServerTestBase;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen: its tabs for a logged-in user, back twice, and the open ad on a hot start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {
    @Test
    public void loggedInUserSwitchesTabsAndBackTwiceExits() throws Exception {
        ShuaApplication.s = login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.btn_game);
        assertTrue(main.voiceFragment.isVisible() && main.homeFragment.isHidden());
        click(main.btnSign);
        assertTrue(main.signFragment.isVisible() && main.voiceFragment.isHidden());
        click(main.btn_mine);
        assertTrue(main.walletFragment.isVisible() && main.signFragment.isHidden());
        click(main.btn_home);
        assertTrue(main.homeFragment.isVisible() && main.walletFragment.isHidden());

        // Advances the looper clock by three seconds before the first back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This manager allows every permission but turns System.exit into an exception, so the
        // second back press ends the test instead of the JVM. The finally block removes it again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second back press ends the process");
        } catch (SecurityException e) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void backAfterTheServersIntervalShowsTheOpenAd() throws Exception {
        ShuaApplication.hotStartOpen = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The server's config arrives asynchronously and sets hot-start opening on, with an
        // interval of 30000 ms. The test waits for that before it goes to the background.
        await(() -> ShuaApplication.hotStartOpen && ShuaApplication.hotStartInterval == 30_000);
        // 10 s is below the 30 s interval, so resuming starts nothing. 31 s is above it, so
        // resuming starts the open ad.
        assertNull(awayFor(main, 10));
        assertEquals(OpenAdvertActivity.class.getName(), awayFor(main, 31));
    }

    static void click(View tab) {
        tab.performClick();
        // Idling runs the posted fragment transactions, so visibility is checked only after the
        // switch has been committed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app is left in the background for some seconds, then brought back; returns the screen it starts then. */
    private static String awayFor(ActivityController<MainActivity> main, int seconds) {
        // Pausing and stopping the activity puts the app in the background, as leaving it would.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        main.restart().resume();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
