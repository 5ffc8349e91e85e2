package lib.net.http;

import android.content.Context;

import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.config.HttpGlobalConfig;

/**
 * Set-up side of the HTTP library whose requests app.api.ApiRequests builds through ViseHttp:
 * init once at start, then config() for base URL, headers, interceptors, timeouts and retries.
 */
public final class HttpClient {
    public static void init(Context context) {
        ViseHttp.init(context);
    }

    public static HttpGlobalConfig config() {
        return ViseHttp.CONFIG();
    }
}
