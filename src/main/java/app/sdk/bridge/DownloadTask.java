/*
 * Runnable that JsBridge.downloadAndInstall runs on the UI thread. It shows a toast and stops when
 * the url is empty. Otherwise it builds a DownloadRequest from the url and file name and hands it
 * to AppInstaller with a new DownloadListener reporting back to this task's bridge.
 */
package app.sdk.bridge;

import android.text.TextUtils;

import app.sdk.task.bridge.download.AppInstaller;
import app.sdk.task.bridge.download.DownloadRequest;
import app.sdk.task.bridge.util.ToastUtil;

public final class DownloadTask implements Runnable {
    public final JsBridge bridge;
    public final String url;

    public final String fileName;

    public DownloadTask(JsBridge jsBridge, String str, String str2) {
        this.bridge = jsBridge;
        this.url = str;
        this.fileName = str2;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(this.url)) {
            ToastUtil.show(this.bridge.activity, "下载地址为空");
            return;
        }
        DownloadRequest request = DownloadRequest.create(this.url, this.fileName);
        AppInstaller.getInstance().download(this.bridge.activity, request, new DownloadListener(this));
    }
}
