package com.tz.sdk.coral.ad;

// Stand-in for Coral's CoralAD: an app-download ad with its texts and images, the listener of the load that brought
// it, and whether its app is installed yet.
import com.tz.sdk.coral.callback.CoralADListener;

public class CoralAD {
    /** Told what happens to this ad (shown, clicked, downloaded, installed, opened). */
    public final CoralADListener listener;
    private final String key;
    /** Set once the SDK has downloaded and installed the ad's app; the next click opens it. */
    public boolean installed;

    public CoralAD(String key, CoralADListener listener) { this.key = key; this.listener = listener; }

    public String getUniqueKey() { return key; }
    public String getPackageName() { return "app." + key; }
    public String getDownloadUrl() { return ""; }
    public String getTitle() { return "App " + key; }
    public String getDescription() { return "Try app " + key; }
    public String getIcon() { return ""; }
    public String getImage() { return ""; }

    @Override
    public String toString() { return "CoralAD " + key; }
}
