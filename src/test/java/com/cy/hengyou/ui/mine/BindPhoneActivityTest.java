package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cy.hengyou.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Bind phone: a WeChat open id without a token binds a phone number by SMS code and logs in (oauth/sms with type and open id); an empty field is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends MineServerTest {
    @Test
    public void phoneAndCodeBindTheOpenIdAndLogIn() throws Exception {
        BindPhoneActivity activity = start();
        activity.binding.j.setText("13800000044");
        activity.binding.n.performClick();
        await(() -> !activity.binding.n.isEnabled());
        activity.binding.b.setText(VerifyActivityTest.smsCode("13800000044"));
        activity.binding.a.setChecked(true);
        activity.binding.i.performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneOrCodeIsRefused() {
        BindPhoneActivity activity = start();
        activity.binding.a.setChecked(true);
        activity.binding.i.performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        activity.binding.j.setText("13800000045");
        activity.binding.i.performClick();
        assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    private static BindPhoneActivity start() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("type", "wechat").putExtra("name", "微信用户").putExtra("openid", "wx-open-44");
        return Robolectric.buildActivity(BindPhoneActivity.class, start).setup().get();
    }
}
