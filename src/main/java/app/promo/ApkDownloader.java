/*
 * Queues the link with the system DownloadManager, saved in the app's external Downloads folder
 * under UrlUtils.toFileName plus ".apk". It then listens for download completion and opens the
 * package installer on the finished file. The receiver is registered on the application context,
 * so it can still fire after the calling activity is gone.
 */
package app.promo;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.event.UrlUtils;

/** Downloads an advertised APK with the system download manager and opens the installer when done. */
public class ApkDownloader {
    private static final ApkDownloader INSTANCE = new ApkDownloader();

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /** The download id, or -1 when the link is empty. */
    public long downloadAndInstall(Activity activity, String url) {
        // A null activity also gives -1, and nothing is queued.
        if (activity == null || TextUtils.isEmpty(url)) return -1;
        Context app = activity.getApplicationContext();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, UrlUtils.toFileName(url) + ".apk");
        long id = dm.enqueue(req);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != id) return;
                // Unregistering on the first match makes the installer open at most once per call.
                c.unregisterReceiver(this);
                // A null Uri here leaves the downloaded file where it is and opens no installer.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk == null) return;
                // The context here is not an activity, so NEW_TASK is required. The read grant
                // lets the installer open the file Uri.
                c.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return id;
    }
}
