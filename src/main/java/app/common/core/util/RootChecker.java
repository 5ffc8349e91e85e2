package app.common.core.util;

import java.io.File;

/** Whether the device is rooted: an su binary on the usual paths. */
public final class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/bin/.ext/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private RootChecker() {
    }

    public static boolean isRooted() {
        for (String p : SU_PATHS) {
            if (new File(p).exists()) return true;
        }
        return false;
    }
}
