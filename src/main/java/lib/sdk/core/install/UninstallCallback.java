package lib.sdk.core.install;

import lib.sdk.core.config.SdkHolder;

/** Reports that a package stayed removed (not just replaced). */
public class UninstallCallback implements Runnable {
    public final String packageName;

    public UninstallCallback(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        SdkHolder.reportUninstall("app/uninstall", packageName);
    }
}
