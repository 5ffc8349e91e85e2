package com.tz.sdk.coral.ad;

// Stand-in for Coral's CoralAD: an app-download ad with its texts and images.
import com.tz.sdk.coral.callback.CoralADListener;

public class CoralAD {
    /** Told when this ad shows or is clicked. */
    public final CoralADListener listener;
    private final String key;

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
