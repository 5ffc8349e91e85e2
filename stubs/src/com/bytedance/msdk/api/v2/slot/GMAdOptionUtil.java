package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's GMAdOptionUtil: per-network slot options, none of which change the stand-in.
public class GMAdOptionUtil {
    public static class Option {
        public Option build() { return this; }
    }

    public static Option getGMAdSlotGDTOption() { return new Option(); }
    public static Option getGMAdSlotBaiduOption() { return new Option(); }
    public static Option getAdmobNativeAdOptions() { return new Option(); }
}
