/*
 * Follows an unknown QQ account from the phone login screen into BindPhoneActivity and through its
 * SMS check. The QQ result makes the phone screen start a screen whose intent carries the open id.
 * The test builds BindPhoneActivity from that intent, then submits with no number, with a wrong
 * code and with the right one.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cy.hengyou.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Bind phone: on the phone screen (from the login screen's phone entry) a QQ account the server doesn't know (bind/bindThird
 *  gives its open id back, no token) goes on to bind a phone; a wrong SMS code is refused, the right one binds and logs in (oauth/sms). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends MineServerTest {
    @Test
    public void unknownQqAccountBindsAPhoneByItsCodeAndLogsIn() throws Exception {
        installApp("com.tencent.mobileqq");
        LoginPhoneActivity phone = LoginPhoneActivityTest.openFromLoginScreen();
        phone.binding.loginAgree.setChecked(true);
        phone.binding.loginQq.performClick();
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("uid", "qq-77").putExtra("name", "QQ用户"));
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(phone).getNextStartedActivity()) != null);
        assertEquals("qq-77", next[0].getStringExtra("openid"));
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();

        activity.binding.loginAgree.setChecked(true);
        activity.binding.loginSubmit.performClick();
        // With no number typed, submit is refused by a toast.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        activity.binding.loginPhone.setText("13800000044");
        activity.binding.loginSendCode.performClick();
        await(() -> !activity.binding.loginSendCode.isEnabled());
        String code = smsCode("13800000044");
        // Picks a code that surely differs from the one sent: if the server sent 00000 the test
        // types 11111, otherwise it types 00000.
        activity.binding.loginCode.setText(code.equals("00000") ? "11111" : "00000");
        activity.binding.loginSubmit.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the user signed out.
        assertFalse(UserManager.getInstance().isLoggedIn());

        activity.binding.loginCode.setText(code);
        activity.binding.loginSubmit.performClick();
        // The right code signs in, and MainActivity is started from the application context, not
        // from the bind screen.
        await(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
