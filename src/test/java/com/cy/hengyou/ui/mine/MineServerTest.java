package com.cy.hengyou.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Before;

import app.api.SignInterceptor;
import lib.net.http.HttpClient;

/** Mine tests: the HTTP client set up as the app's start-up does it, pointed at the stand-in server. */
public abstract class MineServerTest extends ServerTestBase {
    @Before
    public void initHttp() {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpClient.config().baseUrl(server.baseUrl()).interceptor(new SignInterceptor());
    }

    /** Puts an app with a launcher screen on the device (the sign-in apps the share SDK opens). */
    public static void installApp(String pkg) {
        ComponentName app = new ComponentName(pkg, pkg + ".Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
    }
}
