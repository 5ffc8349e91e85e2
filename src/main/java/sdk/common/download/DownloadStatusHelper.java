/*
 * Keeps each download's state in the "download_status" preferences, keyed by its url. A url that
 * was never set reads as 0. setStatus replaces any earlier value and writes with apply, so the
 * disk write is asynchronous.
 */
package sdk.common.download;

import android.content.Context;

/** The state of each download by url: 0 none, 1 running, 15 done, -1 failed. */
public class DownloadStatusHelper {
    public static final int RUNNING = 1, DONE = 15, FAILED = -1;

    public static int getStatus(Context context, String url) {
        return context.getSharedPreferences("download_status", Context.MODE_PRIVATE).getInt(url, 0);
    }

    public static void setStatus(Context context, String url, int status) {
        context.getSharedPreferences("download_status", Context.MODE_PRIVATE).edit().putInt(url, status).apply();
    }
}
