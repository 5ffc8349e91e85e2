package com.cy.hengyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import stub.server.StubServer;

/**
 * Starts the app as a new user would: the backend stand-in first, then the launcher activity
 * (or -Dactivity=...), agreeing to the privacy terms and granting the permissions it asks,
 * following each screen it opens, and prints the screen it reaches. Its name does not end in Test,
 * so `mvn test` skips it; RunApp runs it (mvn -q test-compile exec:exec@run [-Dactivity=...]).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Up before the app is created (Robolectric runs @BeforeClass first), as the app reads its address on create. */
    @BeforeClass
    public static void startServer() {
        System.setProperty("hengyou.api", StubServer.start(0).baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Activity a = run(System.getProperty("activity", "com.cy.hengyou.SplashActivity"), 40);
        System.out.println("Screen reached: " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        String dialog = dialogMessage();
        if (dialog != null) System.out.println("Dialog: " + dialog);
        dump(a.getWindow().getDecorView(), "");
    }

    /** Makes the Robolectric device look like a phone to the app's device checks (no emulator values, a dialer). */
    public static void asPhone() {
        ShadowBuild.setFingerprint("hengyou/phone/phone:15/AP3A/1:user/release-keys");
        ShadowBuild.setModel("Phone");
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setBrand("maker");
        ShadowBuild.setDevice("phone");
        ShadowBuild.setProduct("phone");
        ShadowBuild.setHardware("phone");
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
    }

    /** Opens the activity and follows the screens it starts, tapping "agree" where asked; returns the last. */
    @SuppressWarnings("unchecked")
    public static Activity run(String name, int rounds) throws Exception {
        asPhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
        for (int i = 0; i < rounds; i++) {
            settle();
            View agree = find(a.getWindow().getDecorView(), "tvConfirm");
            if (agree != null && agree.isShown()) agree.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(a.getPackageName())) {
                a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            }
        }
        return a;
    }

    /** Lets the main looper (its clock included: delayed posts) and the requests to the stand-in run a moment. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The message of the dialog on screen, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    public static View find(View v, String idName) {
        if (v.getId() > 0 && idName.equals(name(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), idName);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) return;
        String id = v.getId() > 0 ? " #" + name(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
