package app.sdk.task.bridge.download;

import android.net.Uri;
import android.text.TextUtils;

/** What to fetch and the file name to keep it under (else the url's last segment). */
public class DownloadRequest {
    public final String url;
    public final String fileName;

    private DownloadRequest(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public static DownloadRequest create(String url, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = Integer.toHexString(url.hashCode());
        }
        return new DownloadRequest(url, fileName.endsWith(".apk") ? fileName : fileName + ".apk");
    }
}
