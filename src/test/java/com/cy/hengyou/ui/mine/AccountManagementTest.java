package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cy.hengyou.ShuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UserManager;

/** Session codes on `me`: 401 (a token the server doesn't know) signs out in place; 406 (a disabled account) signs out and asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest extends MineServerTest {
    @Test
    public void unknownTokenSignsOutDisabledAccountMustLogInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.instance = null;
        signIn("Bearer expired");
        Robolectric.buildActivity(AccountManagement.class).setup();
        await(() -> !UserManager.getInstance().isLoggedIn());
        assertTrue(UserManager.getInstance().getToken().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        signIn(login(1));
        server.disable(1);
        Robolectric.buildActivity(AccountManagement.class).setup();
        await(() -> !UserManager.getInstance().isLoggedIn());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void signIn(String token) {
        ShuaApplication.s = token;
        UserManager.getInstance().setToken(token);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
