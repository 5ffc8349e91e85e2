/*
 * Rebuilds any SDK address on SdkCore.apiUrl(): only the given path, without its leading slash,
 * and its query are kept. Then app_id, user_id, device_id, channel and sdk_version are appended,
 * and null ids are sent empty.
 */
package app.sdk.task.bridge.util;

import android.content.Context;
import android.net.Uri;

import sdk.common.device.DeviceIdHelper;

/** Puts an SDK address on the configured server (SdkCore.apiUrl) and adds the app, user and device ids. */
public class UrlBuilder {
    public static String build(Context context, String url) {
        Uri given = Uri.parse(url);
        String path = given.getEncodedPath() == null ? "" : given.getEncodedPath().replaceFirst("^/", "");
        SdkCore core = SdkCore.getInstance();
        // With apiUrl "S/" and "/index.php/ad/list?uid=7", the result is
        // "S/index.php/ad/list?uid=7&app_id=…". The given host is dropped, and plain joining means
        // apiUrl must end with a slash.
        Uri.Builder b = Uri.parse(core.apiUrl() + path).buildUpon().encodedQuery(given.getEncodedQuery());
        b.appendQueryParameter("app_id", core.appId == null ? "" : core.appId)
                .appendQueryParameter("user_id", core.userId == null ? "" : core.userId)
                .appendQueryParameter("device_id", DeviceIdHelper.getDeviceId(context))
                .appendQueryParameter("channel", core.channel == null ? "" : core.channel)
                .appendQueryParameter("sdk_version", core.getVersion());
        return b.build().toString();
    }
}
