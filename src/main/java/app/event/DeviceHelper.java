/*
 * Gathers device facts (Android id, model, user agent, version name, manifest meta-data, city and
 * an emulator-or-hook flag) and makes random ids. Most of the short-named methods forward to one
 * of a few bodies. The device id is worked out once and cached in a static field under the class
 * lock.
 */
package app.event;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Random;
import java.util.UUID;

import app.accessibility.guard.DeviceSecurityChecker;

/** Device facts sent with requests, and the ids the ad and report calls make. */
public final class DeviceHelper {
    private static final Random RANDOM = new Random();
    /**
     * Filled by the first getDeviceId call and kept for the life of the process.
     */
    private static String deviceId;

    private DeviceHelper() {
    }

    /** The Android id of this device, or an id made once per run when there is none. */
    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            String id = null;
            try {
                id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            // A failed or empty lookup gives a random 32-character id that lasts only until the
            // process ends, so a restart can give a different id.
            deviceId = TextUtils.isEmpty(id) ? getUUID32() : id;
        }
        return deviceId;
    }

    public static String getDeviceId(Activity activity) {
        return getDeviceId();
    }

    public static String getUUID32() {
        // A random UUID without its four dashes, so 36 characters become 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String createUuid() {
        // Keeps the dashes and so has 36 characters, unlike getUUID32.
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return getUUID32();
    }

    public static String createRequestId() {
        return getUUID32();
    }

    public static String generateSessionId() {
        return getUUID32();
    }

    public static String generateTraceId() {
        return getUUID32();
    }

    /** A value as sent to pages: null becomes "". */
    public static String safeValue(String s) {
        return s == null ? "" : s;
    }

    public static String format(String s) {
        return safeValue(s);
    }

    public static String formatId(String s) {
        return safeValue(s);
    }

    public static String formatValue(String s) {
        return safeValue(s);
    }

    /** Random whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // nextInt(max − min + 1) gives 0 to max − min, so min 3, max 5 gives nextInt(3), then
        // 0..2, then 3..5; a max below min makes the bound zero or less, and nextInt then throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomInRange(int min, int max) {
        return randomInt(min, max);
    }

    /** The city of the last location lookup; "" before the first. */
    public static String getCity() {
        return safeValue(com.cy.hengyou.ShuaApplication.lastLocation);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceType() {
        return "android";
    }

    /** 1 when the device runs in an emulator or under a hooking framework, else 0. */
    public static int getMonitorType() {
        // Either check alone sets the flag; getScValue sends it as "1" or "0".
        return DeviceUtils.isEmulator() || DeviceSecurityChecker.INSTANCE.isXposedFrameworkPresent() ? 1 : 0;
    }

    public static String getScValue() {
        return String.valueOf(getMonitorType());
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // When the WebView user agent can't be read, the JVM's http.agent property is used, or
            // "" when that is unset.
            return System.getProperty("http.agent", "");
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, an absent key or a lookup error gives ""; other values
            // go through String.valueOf, so an integer 5 becomes "5".
            Object v = info.metaData == null ? null : info.metaData.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    /** Deletes a directory with all it holds. */
    public static boolean deleteDirectory(File dir) {
        // listFiles is null for a plain file or an unreadable directory, so a plain file is simply
        // deleted.
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            if (f.isDirectory()) deleteDirectory(f);
            else f.delete();
        }
        // Only this last delete decides the result, which is false when a child could not be
        // removed and the directory is therefore not empty.
        return dir.delete();
    }
}
