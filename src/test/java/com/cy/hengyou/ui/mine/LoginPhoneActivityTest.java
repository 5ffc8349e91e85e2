package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Phone screen, opened by the login screen's phone entry: an empty number is refused; the number gets its SMS code sent;
 *  the screen's login (oauth/sms with the number and its code) keeps the token, sets the push alias and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest extends MineServerTest {

    @Test
    public void phoneEntryOpensThePhoneLoginWhichLogsInToMain() throws Exception {
        LoginPhoneActivity activity = openFromLoginScreen();
        activity.binding.loginAgree.setChecked(true);
        activity.binding.loginSubmit.performClick();
        assertEquals("请填写用户id", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());

        activity.binding.loginPhone.setText("13800000071");
        activity.binding.loginSendCode.performClick();
        await(() -> !activity.binding.loginSendCode.isEnabled());
        activity.binding.loginCode.setText("1234");
        assertFalse(activity.binding.loginSubmit.isEnabled()); // a code of the wrong length is refused
        String code = smsCode("13800000071"); // the code the server sent
        activity.binding.loginCode.setText(code.equals("00000") ? "11111" : "00000");
        activity.binding.loginSubmit.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // a wrong code of the right length too
        assertFalse(UserManager.getInstance().isLoggedIn());
        activity.binding.loginCode.setText(code);
        assertTrue(activity.binding.loginSubmit.isEnabled());
        activity.binding.loginSubmit.performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        await(() -> PushAgent.getInstance(activity).getAlias("ALIAS_TYPE_LOGIN") != null);
    }

    /** The phone screen as the login screen's phone entry opens it. */
    static LoginPhoneActivity openFromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.loginByPhone.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
    }
}
