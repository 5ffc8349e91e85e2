package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's GMAdSlotNative.
public class GMAdSlotNative extends GMAdSlot {
    public static class Builder extends GMAdSlot.Builder<Builder, GMAdSlotNative> {
        /**
         * Drops the builder's settings; GroMore's slot carries them.
         */
        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
