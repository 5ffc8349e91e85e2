/*
 * Builder setters here ignore their values and build returns an empty config; Pangle's builder
 * keeps each setting for the SDK.
 */
package com.bytedance.sdk.openadsdk;

// Stand-in for Pangle's TTAdConfig: the app's SDK settings.
public class TTAdConfig {
    public void setDirectDownloadNetworkType(int... types) {}

    public static class Builder {
        public Builder appId(String s) { return this; }
        public Builder useTextureView(boolean b) { return this; }
        public Builder appName(String s) { return this; }
        public Builder titleBarTheme(int t) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder debug(boolean b) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public Builder needClearTaskReset(String... s) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
