package h.y.c.f;
// Stand-in for the XSnow HTTP library's global settings (base URL, headers, interceptors, timeouts, retries).

import android.content.Context;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpConfig {
    static final HttpConfig INSTANCE = new HttpConfig();
    Context context;
    String baseUrl;
    int retryCount;
    final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Proxy proxy;
    private int connectTimeout = 60, readTimeout = 60;
    private OkHttpClient client;

    public static HttpConfig get() {
        return INSTANCE;
    }

    public synchronized HttpConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public synchronized HttpConfig baseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public synchronized HttpConfig globalHeaders(Map<String, String> map) {
        headers.putAll(map);
        return this;
    }

    public synchronized HttpConfig interceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized HttpConfig proxy(Proxy p) {
        proxy = p;
        client = null;
        return this;
    }

    public synchronized HttpConfig connectTimeout(int seconds) {
        connectTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized HttpConfig readTimeout(int seconds) {
        readTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized HttpConfig retryCount(int count) {
        retryCount = count;
        return this;
    }

    synchronized OkHttpClient client() {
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
