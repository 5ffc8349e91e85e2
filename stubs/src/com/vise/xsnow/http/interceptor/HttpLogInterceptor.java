/*
 * Logs only after the response arrives; BODY peeks at up to 64 KiB without consuming the body.
 */
package com.vise.xsnow.http.interceptor;
// Stand-in for XSnow's OkHttp logging interceptor: logs each request line and, at BODY, the response body.

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLogInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, BODY }

    private Level level = Level.NONE;

    public HttpLogInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (level != Level.NONE) {
            Log.d("HttpLog", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
            if (level == Level.BODY) Log.d("HttpLog", response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
