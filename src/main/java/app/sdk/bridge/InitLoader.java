/*
 * Sends the init request with an empty parameter map to a fixed endpoint built by UrlBuilder. The
 * caller's HttpCallback receives the response directly.
 */
package app.sdk.bridge;

import android.content.Context;

import app.sdk.task.bridge.http.HttpCallback;
import app.sdk.task.bridge.http.HttpClient;
import app.sdk.task.bridge.util.UrlBuilder;

import java.util.HashMap;

public final class InitLoader {
    public static void load(Context context, HttpCallback httpCallback) {
        HttpClient.request(UrlBuilder.build(context, "https://api.sdk.example/index.php/index/init"), new HashMap(), httpCallback);
    }
}
