/*
 * Reports a click by sending the click type and SdkCore's current advert id to a fixed endpoint,
 * with the URL built by UrlBuilder from the context. logClick returns nothing, and the callback
 * builds strings without passing the result back, so the caller never learns the outcome.
 */
package app.sdk.bridge;

import android.content.Context;

import app.sdk.task.bridge.http.HttpCallback;
import app.sdk.task.bridge.http.HttpClient;
import app.sdk.task.bridge.util.SdkCore;
import app.sdk.task.bridge.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public final class ClickLogger {
    public static void logClick(Context context, String clickType) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("click_type", clickType);
        // Read at call time, so the advert id must already be set in SdkCore for the log to carry
        // it.
        hashMap.put("advert_id", SdkCore.getInstance().getAdvertId());
        HttpClient.request(UrlBuilder.build(context, "https://api.sdk.example/index.php/click/log"), hashMap, new HttpCallback() {
            @Override
            public final void onError(String code, String message) {
                new StringBuilder("result =").append(code).append(message);
            }

            @Override
            public final void onSuccess(String body) {
                new StringBuilder("result =").append(body);
            }
        });
    }
}
