package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.bean.ExtraBean;
import com.cy.hengyou.ui.mine.FriendsDetailsActivity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.UserManager;

/** Push: registration keeps the device token; a tapped message is routed by its type. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final List<ExtraBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ExtraBean bean) {
        events.add(bean);
    }

    @Test
    public void clickedMessagesReachTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.instance = null;
        PushHelper.instance = null;
        PushHelper.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PushHelper.deviceToken);
        EventBus.getDefault().register(this);

        assertEquals(MainActivity.class.getName(), click(app, "{\"type\":1,\"open_id\":5}").getComponent().getClassName());
        Intent friend = click(app, "{\"type\":2,\"user_id\":9}");
        assertEquals(FriendsDetailsActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("9", friend.getStringExtra("USER_ID"));
        assertEquals(LoginActivity.class.getName(), click(app, "{\"type\":4}").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(app, "{\"type\":5}").getComponent().getClassName());
        click(app, "{\"type\":3,\"video_id\":12}");
        click(app, "{\"type\":7}");
        assertEquals(2, events.size());
        assertEquals(12, events.get(0).getVideo_id());
        assertEquals(7, events.get(1).getType());
        EventBus.getDefault().unregister(this);
    }

    private static Intent click(Application app, String extra) {
        UMessage msg = new UMessage();
        msg.after_open = "go_activity";
        Map<String, String> map = new HashMap<>();
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(extra).getAsJsonObject();
        for (String k : o.keySet()) map.put(k, o.get(k).getAsString());
        msg.extra = map;
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return shadowOf(app).getNextStartedActivity();
    }
}
