/*
 * Drives ApiRequests through HttpClient and checks one success path and two failure paths. The
 * first test logs in, passes the login data to UserManager and then fetches the profile, which
 * must belong to the same user. The second test gets an error code through
 * BaseDataObserver.onError while signed out. It then gets a network failure through
 * ResultCallback.onFail from an address where nothing listens. Callbacks arrive asynchronously, so
 * each result goes into a holder that await polls before any assertion runs.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.Me;
import com.cy.hengyou.testing.ServerTestBase;
import com.vise.xsnow.http.mode.ApiCode;

import net.callback.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import lib.net.http.HttpClient;

/** Requests through ApiRequests against the stand-in server: login and profile, and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest extends ServerTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void http() {
        HttpClient.init(context);
        // The base URL is set again before every test because the second test points HttpClient at
        // a closed server; without this reset, a later test would inherit that address.
        HttpClient.config().baseUrl(AppConfig.getApiUrl()).interceptor(new SignInterceptor());
    }

    @Test
    public void loginThenMe() {
        AtomicReference<LoginBean> login = new AtomicReference<>();
        ApiRequests.getInstance().testingLogin("7", new ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                login.set(bean);
            }
        });
        // The callback runs off the test thread, so the test polls until it has stored a bean. A
        // failed login never sets the reference, and then await is what ends the wait.
        await(() -> login.get() != null);
        LoginBean.DataBean data = login.get().getData();
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The assertion below expects this call to leave "Bearer " plus the access token in
        // ShuaApplication.s, the value that getMe then sends.
        UserManager.getInstance().onLoginSuccess(screen, data.getToken_type(), data.getAccess_token(), "test", data.getLogin_user_id());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("Bearer " + data.getAccess_token(), ShuaApplication.s);

        AtomicReference<Me> me = new AtomicReference<>();
        ApiRequests.getInstance().getMe(new ResultCallback<Me>() {
            @Override
            public void onSuccess(Me result) {
                me.set(result);
            }
        });
        await(() -> me.get() != null);
        assertEquals(200, me.get().getCode());
        assertEquals(data.getLogin_user_id(), me.get().getData().getLogin_user_id());
        // The stored user id is a string that is updated after the profile arrives, so it is
        // polled rather than asserted at once. The numeric id is turned into a string with + ""
        // for the comparison.
        await(() -> UserManager.getInstance().getUserId().equals(data.getLogin_user_id() + ""));
    }

    @Test
    public void errorCodeAndNoServerReachFailure() {
        UserManager.getInstance().signOut(context);
        // Slot 0 belongs to the signed-out request and slot 1 to the unreachable one. A value of 0
        // means no answer yet. A success callback writes -1, so the equality checks fail instead
        // of hanging.
        int[] codes = {0, 0};
        ApiRequests.getInstance().getMe(new BaseDataObserver<Me>() {
            @Override
            public void handleData(Me data) {
                codes[0] = -1;
            }

            @Override
            public void onError(int code, String msg) {
                codes[0] = code;
            }
        });
        await(() -> codes[0] != 0);
        // With no token after signOut, the server answers with code 401, and that code reaches
        // onError.
        assertEquals(401, codes[0]);

        // Port 0 lets the server take a free port. Stopping it at once leaves a real address with
        // no listener, so the connection is refused and reported as ApiCode.Request.NETWORK_ERROR.
        stub.server.StubServer gone = stub.server.StubServer.start(0);
        gone.stop();
        HttpClient.config().baseUrl(gone.baseUrl());
        ApiRequests.getInstance().getMe(new ResultCallback<Me>() {
            @Override
            public void onSuccess(Me data) {
                codes[1] = -1;
            }

            @Override
            public void onFail(int code, String msg) {
                codes[1] = code;
            }
        });
        await(() -> codes[1] != 0);
        assertEquals(ApiCode.Request.NETWORK_ERROR, codes[1]);
    }
}
