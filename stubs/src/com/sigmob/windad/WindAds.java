package com.sigmob.windad;

// Stand-in for Sigmob's WindAds: start-up, nothing to set up here.
import android.content.Context;

public class WindAds {
    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() { return ADS; }

    public void setAdult(boolean b) {}
    public void setPersonalizedAdvertisingOn(boolean b) {}
    public boolean startWithOptions(Context c, WindAdOptions o) { return true; }
}
