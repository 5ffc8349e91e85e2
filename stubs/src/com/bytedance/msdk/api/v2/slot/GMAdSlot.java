package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's slot builders: the settings the app passes for a request.
import java.util.Map;

public abstract class GMAdSlot {
    /**
     * Every setter ignores its value and returns the same builder, so no option reaches a request,
     * unlike GroMore.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S> {
        public B setMuted(boolean b) { return (B) this; }
        public B setVolume(float v) { return (B) this; }
        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option o) { return (B) this; }
        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option o) { return (B) this; }
        public B setAdmobNativeAdOptions(GMAdOptionUtil.Option o) { return (B) this; }
        public B setCustomData(Map<String, String> m) { return (B) this; }
        public B setRewardName(String s) { return (B) this; }
        public B setRewardAmount(int n) { return (B) this; }
        public B setUserID(String s) { return (B) this; }
        public B setUseSurfaceView(boolean b) { return (B) this; }
        public B setOrientation(int o) { return (B) this; }
        public B setAdStyleType(int t) { return (B) this; }
        public B setImageAdSize(int w, int h) { return (B) this; }
        public B setAdCount(int n) { return (B) this; }
        public B setTimeOut(int ms) { return (B) this; }
        public B setSplashButtonType(int t) { return (B) this; }
        public B setDownloadType(int t) { return (B) this; }
        public abstract S build();
    }
}
