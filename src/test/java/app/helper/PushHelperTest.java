package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.SplashActivity;
import com.cy.hengyou.testing.ServerTestBase;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.FriendsDetailsActivity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.notice.MessageActivity;
import com.cy.hengyou.ui.popup.OpenNoticePopup;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.api.AppConfig;

/** Push: the app registers on start; a tapped message of each type, from Umeng or a vendor channel (SplashActivity), reaches its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clickedMessagesReachTheirScreens() throws Exception {
        await(() -> PushHelper.deviceToken != null);
        ShuaApplication.s = "";
        assertEquals(LoginActivity.class.getName(), umeng("{\"type\":4}"));
        assertEquals(LoginActivity.class.getName(), umeng("{\"type\":5}"));

        ShuaApplication.s = login(1);
        assertNull(umeng("{\"type\":4}"));
        assertEquals(MessageActivity.class.getName(), umeng("{\"type\":5}"));
        assertEquals(FriendsDetailsActivity.class.getName(), umeng("{\"type\":2,\"user_id\":9}"));
        assertEquals("9", last.getStringExtra("USER_ID"));
        // a vendor tap while no main screen is up (a cold start) waits for the home tab
        assertNull(vendor("{\"type\":2,\"user_id\":8}"));
        // type 1 opens the main screen on the tab open_id names (3: the wallet)
        assertEquals(MainActivity.class.getName(), umeng("{\"type\":1,\"open_id\":3}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, last).setup().get();
        await(() -> main.lastClickTab == 3);
        boolean routed = false;
        while (next() != null) routed |= "8".equals(last.getStringExtra("USER_ID"));
        assertTrue(routed);
        // type 7, the push switch reward: the home page shows it
        umeng("{\"type\":7}");
        await(() -> popups(main) == 1);

        // vendor channels hand the same messages to SplashActivity
        vendor("{\"type\":1,\"open_id\":2}");
        assertEquals(1, main.lastClickTab);
        assertEquals(FriendsDetailsActivity.class.getName(), vendor("{\"type\":2,\"user_id\":9}"));
        assertEquals(MessageActivity.class.getName(), vendor("{\"type\":5}"));
        assertEquals(H5Activity.class.getName(), vendor("{\"type\":6}"));
        assertEquals(AppConfig.cdnUrl + "activity_dwj", last.getStringExtra("money"));
        vendor("{\"type\":7}");
        await(() -> popups(main) == 2);
        ShuaApplication.s = "";
        assertEquals(LoginActivity.class.getName(), vendor("{\"type\":4}"));
        // type 3 (a video id) is posted to nothing that handles it, and PushHelper has no type 6: they open nothing
    }

    private Intent last;

    /** A tap on a Umeng notification; returns the screen it starts, or null. */
    private String umeng(String extra) {
        UMessage msg = new UMessage();
        msg.after_open = "go_activity";
        msg.extra = map(extra);
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return next();
    }

    /** A tap on a vendor notification: it opens SplashActivity with the message in "body". */
    private String vendor(String extra) {
        JsonObject body = new JsonObject();
        body.add("extra", JsonParser.parseString(extra));
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("body", body.toString())).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return next();
    }

    private String next() {
        last = shadowOf(app).getNextStartedActivity();
        return last == null ? null : last.getComponent() == null ? last.getAction() : last.getComponent().getClassName();
    }

    private static Map<String, String> map(String json) {
        Map<String, String> map = new HashMap<>();
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        for (String k : o.keySet()) map.put(k, o.get(k).getAsString());
        return map;
    }

    private static int popups(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof OpenNoticePopup) n++;
        return n;
    }
}
