package com.sigmob.windad;

// Stand-in for Sigmob's WindAdOptions: app id and key.
public class WindAdOptions {
    public WindAdOptions(String appId, String appKey, boolean usePermission) {}
}
