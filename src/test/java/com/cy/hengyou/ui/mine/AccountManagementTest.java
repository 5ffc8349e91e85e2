/*
 * Checks the account screen against the server through UserManager's session. The first test binds
 * the Weibo row by answering the sign-in activity the screen starts for result. The second opens
 * the screen first with a token the server rejects, then with a disabled account, and checks how
 * each session ends. signIn sets the token in both places the app reads before a screen opens.
 */
package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cy.hengyou.ShuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Account bindings: an unbound Weibo row binds through Weibo's sign-in (bind/bindThird). Session codes on `me`: 401 (a token the server doesn't know) signs out in place; 406 (a disabled account) signs out and asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest extends MineServerTest {
    @Test
    public void weiboRowBindsTheWeiboAccount() throws Exception {
        signIn(login(2));
        installApp("com.sina.weibo");
        AccountManagement screen = Robolectric.buildActivity(AccountManagement.class).setup().get();
        // Clicking only after the row reads 未绑定 makes sure the screen has loaded the bind state
        // first.
        await(() -> "未绑定".contentEquals(screen.sinaText.getText()));
        screen.sinaLayout.performClick();
        ShadowActivity.IntentForResult auth = shadowOf(screen).getNextStartedActivityForResult();
        // The result answers the intent the screen started for result, with a uid and a name; the
        // name is what the row must show next.
        shadowOf(screen).receiveResult(auth.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "wb-22").putExtra("name", "微博昵称"));
        await(() -> "微博昵称".contentEquals(screen.sinaText.getText()));
        assertFalse(screen.sinaLayout.isEnabled());
        assertTrue(call("me", ShuaApplication.s, "").contains("\"is_bind_weibo\":true"));
    }

    @Test
    public void unknownTokenSignsOutDisabledAccountMustLogInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("Bearer expired");
        Robolectric.buildActivity(AccountManagement.class).setup();
        await(() -> !UserManager.getInstance().isLoggedIn());
        assertTrue(UserManager.getInstance().getToken().isEmpty());
        // The unknown token starts no activity, so the session ends without a move to the login
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn(login(1));
        // disable(1) turns user 1 off after its token is issued, so the screen's next me request
        // meets a disabled account.
        server.disable(1);
        Robolectric.buildActivity(AccountManagement.class).setup();
        await(() -> !UserManager.getInstance().isLoggedIn());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void signIn(String token) {
        ShuaApplication.s = token;
        UserManager.getInstance().setToken(token);
        // Asserting the sign-in here means the later waits for isLoggedIn to turn false prove a
        // sign-out, not a setup that never signed in.
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
