package lib.sdk.core.install;

/** A task app the SDK had downloaded, waiting for its install. */
public class InstallRecord {
    public String appName;
    public String packageName;
    public String trackingId;
    public String filePath;
    public String installedPackage;

    public InstallRecord(String appName, String packageName, String trackingId, String filePath) {
        this.appName = appName;
        this.packageName = packageName;
        this.installedPackage = packageName;
        this.trackingId = trackingId;
        this.filePath = filePath;
    }

    /** The install has been reported: the tracking id is used up. */
    public void clear() {
        trackingId = null;
    }
}
