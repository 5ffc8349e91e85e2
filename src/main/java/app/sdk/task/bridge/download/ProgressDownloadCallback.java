package app.sdk.task.bridge.download;

import java.io.File;

/** Download progress, then the file (onSuccess, which the subclasses pass to onComplete) or the error; on the main thread. */
public abstract class ProgressDownloadCallback {
    public void onProgress(int percent, long current, long total, long rate) {
    }

    public void onComplete(File file) {
    }

    public void onSuccess(Object o) {
        onComplete((File) o);
    }

    public void onError(String code, String message) {
    }
}
