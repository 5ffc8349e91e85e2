/*
 * Keeps the application context and app id, plus a handler bound to the main looper that
 * subclasses use to post work to the main thread.
 */
package internal.base.core.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.sdk.core.config.SdkBase;

/** The SDK's configuration: application context and the main-thread handler. */
public class SdkConfig extends SdkBase {
    public Context context;
    /**
     * Bound to the main looper whichever thread builds the config.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SdkConfig(Application application, String appId) {
        this.context = application;
        this.appId = appId;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
