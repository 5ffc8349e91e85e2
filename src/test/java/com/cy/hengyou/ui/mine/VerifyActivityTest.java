/*
 * Drives VerifyActivity through a full SMS login. It waits for the resend countdown, which signals
 * that the code request was answered, and takes the sent code from smsCode. It then submits a
 * wrong code and then the right one, checking the login state and the next started screen after
 * each attempt.
 */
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

/** SMS login: the code is sent on entry; a wrong code shows the server's message and stays; the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest extends MineServerTest {
    static final String PHONE = "13800000021";

    @Test
    public void wrongCodeStaysRightCodeLogsIn() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("phoneNumber", PHONE);
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class, start).setup().get();
        // The code is read only once this countdown text appears, so the request for PHONE has
        // already been answered.
        await(() -> activity.binding.resendCodeView.getText().toString().contains("秒"));
        String code = smsCode(PHONE);

        // The wrong code must differ from the real one: it is 00000, unless the real code happens
        // to be 00000, in which case it is 11111.
        activity.binding.codeEdit.setText(code.equals("00000") ? "11111" : "00000");
        activity.binding.loginButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        activity.binding.codeEdit.setText(code);
        activity.binding.loginButton.performClick();
        await(() -> UserManager.getInstance().isLoggedIn());
        // getNextStartedActivity takes the next queued start from the application's shadow, so
        // MainActivity must be the first start recorded after setup.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
