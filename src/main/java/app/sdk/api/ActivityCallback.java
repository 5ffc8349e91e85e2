/*
 * Callback that receives an Activity once it is registered through setActivityCallback on the SDK
 * API.
 */
package app.sdk.api;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
