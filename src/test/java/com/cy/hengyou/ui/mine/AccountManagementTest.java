package com.cy.hengyou.ui.mine;

import static org.junit.Assert.assertTrue;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.testing.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.UserManager;

/** Account bindings: a session the server no longer knows (401 on `me`) is signed out. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest extends ServerTestBase {
    @Test
    public void unknownTokenIsSignedOut() {
        UserManager.instance = null;
        ShuaApplication.s = "Bearer expired";
        UserManager.getInstance().setToken(ShuaApplication.s);
        assertTrue(UserManager.getInstance().isLoggedIn());
        Robolectric.buildActivity(AccountManagement.class).setup();
        await(() -> !UserManager.getInstance().isLoggedIn());
        assertTrue(UserManager.getInstance().getToken().isEmpty());
    }
}
