package com.cy.hengyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.cy.hengyou.testing.ServerTestBase;

/** The server refuses this device (advert/did_status): the app shows the refusal and ends. */
@RunWith(RobolectricTestRunner.class)
public class SplashDeviceGateTest {
    @BeforeClass
    public static void startRefusingServer() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject status = seed.getAsJsonObject("config").getAsJsonObject("advert/did_status");
        status.addProperty("status", false);
        status.addProperty("tips", "请插入SIM卡后使用");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", file.toString());
        ServerTestBase.startServer();
    }

    @AfterClass
    public static void stop() {
        ServerTestBase.stopServer();
        System.clearProperty("stub.seed");
    }

    @Test
    public void refusedDeviceShowsItsDialogAndFinishes() throws Exception {
        Activity splash = AppLauncher.run(SplashActivity.class.getName(), 10);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("请插入SIM卡后使用", AppLauncher.dialogMessage());
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.settle();
        assertTrue(splash.isFinishing());
    }
}
