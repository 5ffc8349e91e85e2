/*
 * Runs the splash screen in two refused cases and checks that a dialog shows the reason and that
 * confirming it finishes the splash. In one, the stub server's seed config marks this device as
 * refused. In the other, Robolectric's default Build values describe an emulator. The class does
 * not extend ServerTestBase. It starts its own server with the edited seed in @BeforeClass, before
 * the application reads its API URL, and stops it in @AfterClass.
 */
package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.cy.hengyou.testing.ServerTestBase;

import app.api.UserManager;

/** The server refuses this device (advert/did_status), or the device is an emulator: the app shows why and ends. */
@RunWith(RobolectricTestRunner.class)
public class SplashDeviceGateTest {
    @BeforeClass
    public static void startRefusingServer() throws Exception {
        // The edit runs on the seed's config object before the server starts, so the
        // advert/did_status answer carries status false and this tips text from the first request
        // on.
        ServerTestBase.startServer(config -> {
            config.getAsJsonObject("advert/did_status").addProperty("status", false);
            config.getAsJsonObject("advert/did_status").addProperty("tips", "请插入SIM卡后使用");
        });
    }

    @AfterClass
    public static void stop() {
        ServerTestBase.stopServer();
    }

    @Test
    public void refusedDeviceShowsItsDialogAndFinishes() throws Exception {
        Activity splash = AppLauncher.run(SplashActivity.class.getName(), 10);
        assertEquals(SplashActivity.class, splash.getClass());
        ServerTestBase.await(() -> AppLauncher.dialogMessage() != null); // the server's answer may come late on a busy machine
        assertEquals("请插入SIM卡后使用", AppLauncher.dialogMessage());
        confirmEnds(splash);
    }

    @Test
    public void emulatorIsTurnedAway() throws Exception {
        // Marks the terms as accepted. A new user would see the privacy terms first (see the
        // decline test in SplashActivityTest) and never reach the emulator check.
        UserManager.getInstance().setPrivacy(true);
        // without AppLauncher.asPhone the device keeps Robolectric's Build values, an emulator's
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("你使用的是模拟器，请关闭", AppLauncher.dialogMessage());
        confirmEnds(splash);
    }

    /**
     * Presses the positive button of the newest dialog, runs the queued work through
     * AppLauncher.settle, then requires the splash to be finishing. The cast requires that dialog
     * to be an androidx AlertDialog.
     */
    private static void confirmEnds(Activity splash) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.settle();
        assertTrue(splash.isFinishing());
    }
}
