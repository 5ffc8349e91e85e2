/*
 * Per-download callback created by DownloadTask. It turns download events into Message objects for
 * the owning JsBridge's handler. Each message carries the task url in obj, so one handler can
 * match messages to downloads.
 */
package app.sdk.bridge;

import android.os.Message;

import app.sdk.task.bridge.download.ProgressDownloadCallback;

import java.io.File;

// Forwards download state to the bridge handler: arg1 is 1 for progress, 2 for done, 3 for failure.
public final class DownloadListener extends ProgressDownloadCallback {
    /**
     * Last reported percent, kept so a failure message can report how far the download got; it
     * stays 0 if onError fires before any progress.
     */
    public float progress;

    public final DownloadTask task;

    public DownloadListener(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void onProgress(int percent, long current, long total, long rate) {
        // The bridge's handler is a public field that may be null; then the event is dropped and
        // progress is not updated either.
        if (this.task.bridge.handler != null) {
            this.progress = (float) percent;
            Message message = new Message();
            // All download messages share what = 1; arg2 holds the percent.
            message.what = 1;
            message.arg1 = 1;
            message.arg2 = percent;
            message.obj = this.task.url;
            this.task.bridge.handler.sendMessage(message);
        }
    }

    @Override
    public final void onComplete(File file) {
        if (this.task.bridge.handler != null) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = 2;
            // Completion always reports 100 regardless of the last progress value.
            message.arg2 = 100;
            message.obj = this.task.url;
            this.task.bridge.handler.sendMessage(message);
        }
    }

    @Override
    public final void onError(String str, String str2) {
        if (this.task.bridge.handler != null) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = 3;
            // Failure reports the last stored percent, truncated to int, e.g. 42.0 becomes 42.
            message.arg2 = (int) this.progress;
            message.obj = this.task.url;
            this.task.bridge.handler.sendMessage(message);
        }
    }

    @Override
    public final void onSuccess(Object o) {
        // Generic success is handled as completion; the cast throws ClassCastException if the
        // object is not a File.
        onComplete((File) o);
    }
}
