package app.sdk.task.bridge.http;

/** Answer of an SDK request, on the main thread. */
public abstract class HttpCallback {
    public abstract void onSuccess(String body);

    public abstract void onError(String code, String message);
}
