/*
 * Downloads a package over HTTP on a new thread into the app's external Downloads folder, or the
 * cache dir, and posts progress, success and error to the callback on the main thread. On success
 * it opens the system installer through a FileProvider uri. DownloadStatusHelper is set to RUNNING
 * for the url before the thread starts, then DONE or FAILED. launchApp is static and takes no part
 * in the download path.
 */
package app.sdk.task.bridge.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.common.download.DownloadStatusHelper;

/** Downloads an app's package with progress, then opens the system installer on it; launches installed apps. */
public class AppInstaller {
    private static final AppInstaller INSTANCE = new AppInstaller();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AppInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the package has no launch intent, as when it is not installed; NEW_TASK
     * lets a non-activity context start it.
     */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public void download(Context context, DownloadRequest request, ProgressDownloadCallback callback) {
        Context app = context.getApplicationContext();
        // getExternalFilesDir returns null when external storage is unavailable, and then the file
        // goes to the cache dir.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : app.getCacheDir(), request.fileName);
        DownloadStatusHelper.setStatus(app, request.url, DownloadStatusHelper.RUNNING);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.url).openConnection();
                // A status of 400 or above goes to the catch block, which marks FAILED and reports
                // the message "HTTP <code>".
                if (conn.getResponseCode() >= 400) throw new Exception("HTTP " + conn.getResponseCode());
                // total is -1 when the server sends no length, and then percent stays 0 for the
                // whole download.
                long total = conn.getContentLengthLong(), current = 0, start = System.currentTimeMillis();
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        // With 4,096 of 8,192 bytes read, percent is 50. Only changes of percent
                        // are posted, so a known length gives at most 101 progress calls.
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (percent != last) {
                            last = percent;
                            // rate is bytes per second since the start; Math.max(1, …) avoids a
                            // division by zero within the first millisecond.
                            long done = current, rate = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                            main.post(() -> callback.onProgress(percent, done, total, rate));
                        }
                    }
                }
                DownloadStatusHelper.setStatus(app, request.url, DownloadStatusHelper.DONE);
                main.post(() -> {
                    callback.onSuccess(file);
                    // install runs right after onSuccess with the application context.
                    // getUriForFile throws unless a FileProvider with authority packageName +
                    // ".fileprovider" covers the file's folder.
                    install(app, file);
                });
            } catch (Exception e) {
                DownloadStatusHelper.setStatus(app, request.url, DownloadStatusHelper.FAILED);
                // The code is always "-1"; a null exception message arrives as the string "null".
                main.post(() -> callback.onError("-1", String.valueOf(e.getMessage())));
            } finally {
                // Runs on both success and failure, so the connection is always released.
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    public void install(Context context, File apk) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content uri.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
