package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.mine.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserManager;

/** The start: privacy terms, device gate, permissions, ad config, then the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTestBase {

    @Test
    public void newUserAgreesAndReachesMainWithItsTabs() throws Exception {
        UserManager.getInstance().setLastLocation("武汉市");
        Activity a = AppLauncher.run(SplashActivity.class.getName(), 30);
        assertEquals(MainActivity.class, a.getClass());
        assertTrue(UserManager.getInstance().isPrivacy());
        // the city the last lookup stored is the one the pages are given (DeviceHelper.getCity)
        assertEquals("武汉市", ShuaApplication.lastLocation);
        MainActivity main = (MainActivity) a;
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.voiceFragment.isAdded() && main.voiceFragment.isHidden());
        assertTrue(main.signFragment.isAdded() && main.walletFragment.isAdded());
        // tabs 1 to 3 send a logged-out user to the login screen and keep the home tab
        main.btn_game.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, main.lastClickTab);
        // the first back press only warns; the second would end the process
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void decliningThePrivacyTermsFinishes() throws Exception {
        AppLauncher.asPhone();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppLauncher.settle();
        AppLauncher.find(splash.getWindow().getDecorView(), "tvCancel").performClick();
        assertTrue(splash.isFinishing());
        assertFalse(UserManager.getInstance().isPrivacy());
    }
}
