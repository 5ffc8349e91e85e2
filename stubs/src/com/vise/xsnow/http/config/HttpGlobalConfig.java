/*
 * One process-wide instance holds the settings; changing interceptors, proxy or timeouts clears
 * the cached OkHttp client so client() rebuilds it, while base URL, headers and retry count are
 * read per request.
 */
package com.vise.xsnow.http.config;
// Stand-in for the XSnow HTTP library's global settings, HttpGlobalConfig (base URL, headers, interceptors, timeouts, retries).

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpGlobalConfig {
    private static final HttpGlobalConfig INSTANCE = new HttpGlobalConfig();
    private Context context;
    private String baseUrl;
    private int retryCount;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Proxy proxy;
    private int connectTimeout = 60, readTimeout = 60;
    private OkHttpClient client;

    public static HttpGlobalConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, String> getGlobalHeaders() {
        return headers;
    }

    public synchronized HttpGlobalConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public synchronized HttpGlobalConfig baseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public synchronized HttpGlobalConfig globalHeaders(Map<String, String> map) {
        headers.putAll(map);
        return this;
    }

    public synchronized HttpGlobalConfig interceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized HttpGlobalConfig proxy(Proxy p) {
        proxy = p;
        client = null;
        return this;
    }

    public synchronized HttpGlobalConfig connectTimeout(int seconds) {
        connectTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized HttpGlobalConfig readTimeout(int seconds) {
        readTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized HttpGlobalConfig retryCount(int count) {
        retryCount = count;
        return this;
    }

    /** The OkHttp client these settings make (stand-in only). */
    public synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout, TimeUnit.SECONDS);
            if (proxy != null) b.proxy(proxy);
            for (Interceptor i : interceptors) b.addInterceptor(i);
            client = b.build();
        }
        return client;
    }
}
