/*
 * Builds a JSON string with the device id, brand, model, OS release and SDK level, screen width
 * and height in pixels, and package name.
 */
package app.sdk.task.bridge.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import sdk.common.device.DeviceIdHelper;

/** What the task page is told about the device, as JSON. */
public class DeviceInfo {
    public static String getInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        try {
            return new JSONObject()
                    .put("device_id", DeviceIdHelper.getDeviceId(activity))
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("sdk_int", Build.VERSION.SDK_INT)
                    .put("screen_width", dm.widthPixels)
                    .put("screen_height", dm.heightPixels)
                    .put("package_name", activity.getPackageName())
                    .toString();
        } catch (Exception e) {
            // Any exception from the id lookup or a put gives an empty object, never a partial
            // one.
            return "{}";
        }
    }
}
