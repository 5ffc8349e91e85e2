package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMPangleOption: Pangle settings of the config.
public class GMPangleOption {
    /**
     * Setters discard their values, and build returns an empty option, unlike GroMore's.
     */
    public static class Builder {
        public Builder setIsPaid(boolean b) { return this; }
        public Builder setTitleBarTheme(int t) { return this; }
        public Builder setAllowShowNotify(boolean b) { return this; }
        public Builder setAllowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder setIsUseTextureView(boolean b) { return this; }
        public Builder setNeedClearTaskReset(String... s) { return this; }
        public Builder setKeywords(String s) { return this; }
        public GMPangleOption build() { return new GMPangleOption(); }
    }
}
