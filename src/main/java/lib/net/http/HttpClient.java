package lib.net.http;

import android.content.Context;

import h.y.c.f.HttpConfig;

/**
 * Set-up side of the HTTP library whose requests app.api.ApiRequests builds through h.y.c.f.a:
 * init once at start, then config() for base URL, headers, interceptors, timeouts and retries.
 */
public final class HttpClient {
    public static void init(Context context) {
        HttpConfig.get().init(context);
    }

    public static HttpConfig config() {
        return HttpConfig.get();
    }
}
