package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's GMAdSlotSplash.
public class GMAdSlotSplash extends GMAdSlot {
    public static class Builder extends GMAdSlot.Builder<Builder, GMAdSlotSplash> {
        /**
         * Drops the builder's settings; GroMore's slot carries them.
         */
        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
