package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.cy.hengyou.MainActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Phone screen: an empty id is refused; the test login keeps the token, sets the push alias and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest extends MineServerTest {
    @Before
    public void freshUser() {
        UserManager.instance = null;
    }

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
}
