/*
 * Sends the package name to the SDK's report call under the "task/uninstalled" path when run. The
 * receiver field is stored, but run does not read it.
 */
package lib.sdk.core.stats;

import android.content.BroadcastReceiver;

import lib.sdk.core.config.SdkHolder;

/** Reports that the app of a started task was removed. */
public class PackageRemovedTask implements Runnable {
    public final BroadcastReceiver receiver;
    public final String packageName;

    public PackageRemovedTask(BroadcastReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        SdkHolder.reportUninstall("task/uninstalled", packageName);
    }
}
