package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's GMAdSlotFullVideo.
public class GMAdSlotFullVideo extends GMAdSlot {
    public static class Builder extends GMAdSlot.Builder<Builder, GMAdSlotFullVideo> {
        /**
         * Drops the builder's settings; GroMore's slot carries them.
         */
        public GMAdSlotFullVideo build() { return new GMAdSlotFullVideo(); }
    }
}
