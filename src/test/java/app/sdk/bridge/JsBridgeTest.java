/*
 * Checks JsBridge.downloadAndInstall, which reports each state to the page through the given
 * Handler. A successful download reports a rising state and progress, is marked DONE in
 * DownloadStatusHelper, and then starts an APK install intent for a file named after the second
 * argument. A download from an address with no listener reports state 3 and is marked FAILED.
 */
package app.sdk.bridge;

import static com.cy.hengyou.testing.ServerTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.common.download.DownloadStatusHelper;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void downloadAndInstallReportsProgressToThePageThenOpensTheInstaller() {
        SdkServer server = SdkServer.start(0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<Integer> states = new ArrayList<>();
            // Each message is folded into one number, arg1 * 1000 + arg2. For example, arg1 2 with
            // arg2 100 becomes 2100, the value the test waits for.
            Handler handler = new Handler(Looper.getMainLooper(), m -> states.add(m.arg1 * 1000 + m.arg2));
            String url = server.baseUrl() + "files/9.apk";
            new JsBridge(activity, handler).downloadAndInstall(url, "game");
            await(() -> states.contains(2100));
            // The first message must have arg1 1, and 1100 must come before 2100, so state 1
            // reaches full progress before state 2 is reported.
            assertTrue(states.get(0) / 1000 == 1 && states.indexOf(1100) < states.indexOf(2100));
            assertEquals(DownloadStatusHelper.DONE, DownloadStatusHelper.getStatus(activity, url));
            Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("game.apk"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedDownloadIsReportedToThePageAndMarkedFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> states = new ArrayList<>();
        // Only arg1 is kept, since the failure test waits for state 3 and not for any progress.
        Handler handler = new Handler(Looper.getMainLooper(), m -> states.add(m.arg1));
        // Nothing listens on loopback port 1, so the connection fails.
        new JsBridge(activity, handler).downloadAndInstall("http://127.0.0.1:1/none.apk", "x");
        await(() -> states.contains(3));
        assertEquals(DownloadStatusHelper.FAILED, DownloadStatusHelper.getStatus(activity, "http://127.0.0.1:1/none.apk"));
    }
}
