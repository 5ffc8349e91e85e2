/*
 * Result callback for loadAd: a JSONArray on success, or an error code and message on failure.
 */
package app.sdk.api;

import org.json.JSONArray;

public interface JsonCallback {
    void onSuccess(JSONArray data);

    void onFailure(String code, String message);
}
