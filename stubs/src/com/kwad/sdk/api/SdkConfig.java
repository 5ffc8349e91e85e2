package com.kwad.sdk.api;

// Stand-in for Kuaishou's SdkConfig: the app's SDK settings.
public class SdkConfig {
    /**
     * Setters ignore their values; build returns an empty config.
     */
    public static class Builder {
        public Builder appId(String s) { return this; }
        public Builder appName(String s) { return this; }
        public Builder nightThemeStyleAssetsFileName(String s) { return this; }
        public Builder showNotification(boolean b) { return this; }
        public Builder debug(boolean b) { return this; }
        public SdkConfig build() { return new SdkConfig(); }
    }
}
