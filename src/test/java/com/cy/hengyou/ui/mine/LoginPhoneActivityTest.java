package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.hengyou.MainActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Phone screen: an empty id is refused; the test login keeps the token, sets the push alias and opens MainActivity.
 *  A QQ account the server doesn't know (bind/bindThird gives its open id back, no token) goes on to bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest extends MineServerTest {

    @Test
    public void emptyIdIsRefusedThenTestLoginOpensMain() {
        LoginPhoneActivity activity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        activity.binding.a.setChecked(true);
        activity.binding.i.performClick();
        assertEquals("请填写用户id", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());

        activity.binding.k.setText("1");
        activity.binding.i.performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        await(() -> "1".equals(PushAgent.getInstance(activity).getAlias("ALIAS_TYPE_LOGIN")));
    }

    @Test
    public void unknownQqAccountGoesOnToBindAPhone() {
        installApp("com.tencent.mobileqq");
        LoginPhoneActivity activity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        activity.binding.a.setChecked(true);
        activity.binding.l.performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("uid", "qq-77").putExtra("name", "QQ用户"));
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("qq-77", next[0].getStringExtra("openid"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
