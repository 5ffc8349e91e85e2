/*
 * Checks that SdkManager, once initialised and given a user id, opens the task wall with the "url"
 * extra built from the server set in the "task.sdk.api" property. That URL carries the list path,
 * the tab, the app id and the user id. The WebViewActivity it starts registers JsBridge under the
 * name "dysdk".
 */
package app.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.duoyou.task.sdk.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sdk.bridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void theTaskWallOpensOnTheConfiguredServerWithTheUsersIdsAndItsBridge() {
        // The property sets the server that the wall URL is built on. It is cleared in the finally
        // block so that later tests get the default.
        System.setProperty("task.sdk.api", "http://127.0.0.1:9/");
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SdkManager.getInstance().init(host, "game", "app7", "key").setUserId("u7");
            SdkManager.getInstance().openAdList(host, "u7", 2);
            Intent next = shadowOf(host).getNextStartedActivity();
            Uri url = Uri.parse(next.getStringExtra("url"));
            assertEquals("127.0.0.1:9", url.getEncodedAuthority());
            assertEquals("/index.php/ad/list", url.getPath());
            assertEquals("2", url.getQueryParameter("tab"));
            assertEquals("app7", url.getQueryParameter("app_id"));
            assertEquals("u7", url.getQueryParameter("user_id"));

            WebViewActivity wall = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            // The page reaches the bridge through this interface name, so registering it under any
            // other name would leave the page without its bridge calls.
            assertTrue(shadowOf(wall.webView).getJavascriptInterface("dysdk") instanceof JsBridge);
        } finally {
            System.clearProperty("task.sdk.api");
        }
    }
}
