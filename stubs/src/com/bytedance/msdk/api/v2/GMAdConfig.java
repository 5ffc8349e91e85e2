package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMAdConfig: the app's mediation settings.
public class GMAdConfig {
    /**
     * Setters discard their values, and build returns an empty config, unlike GroMore's.
     */
    public static class Builder {
        public Builder setAppId(String s) { return this; }
        public Builder setAppName(String s) { return this; }
        public Builder setDebug(boolean b) { return this; }
        public Builder setPublisherDid(String s) { return this; }
        public Builder setOpenAdnTest(boolean b) { return this; }
        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment u) { return this; }
        public Builder setPangleOption(GMPangleOption o) { return this; }
        public Builder setPrivacyConfig(GMPrivacyConfig p) { return this; }
        public GMAdConfig build() { return new GMAdConfig(); }
    }
}
