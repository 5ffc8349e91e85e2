/*
 * When ShuaApplication.s is non-empty, sends its value as the Authorization header of each
 * request; otherwise the request goes on unchanged.
 */
package app.api;

import android.text.TextUtils;

import com.cy.hengyou.ShuaApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Puts the login that UserManager.onLoginSuccess keeps in ShuaApplication.s on every request. */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String login = ShuaApplication.s;
        if (!TextUtils.isEmpty(login)) {
            // Requests are immutable, so a copy is built, and header() replaces any Authorization
            // value already set.
            request = request.newBuilder().header("Authorization", login).build();
        }
        return chain.proceed(request);
    }
}
