/*
 * Checks, when run, whether a package is installed by asking the package manager of the SDK's
 * context. It runs the stored callback only when the lookup throws NameNotFoundException. run does
 * not read the delay field, so whoever schedules it must apply the wait.
 */
package lib.sdk.core.scheduler;

import android.content.pm.PackageManager;

import lib.sdk.core.config.SdkConfig2;
import lib.sdk.core.config.SdkHolder;

/** Runs its callback after the delay if the package is still not installed by then. */
public class DelayedTask implements Runnable {
    public final String packageName;
    public final long delay;
    public final Runnable callback;

    public DelayedTask(String packageName, long delay, Runnable callback) {
        this.packageName = packageName;
        this.delay = delay;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An installed package returns normally here, and the callback is skipped.
        try {
            ((SdkConfig2) SdkHolder.instance).context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.run();
        }
    }
}
