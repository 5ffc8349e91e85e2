package com.bytedance.msdk.api.v2.slot;

// Stand-in for GroMore's GMAdSlotRewardVideo.
public class GMAdSlotRewardVideo extends GMAdSlot {
    public static class Builder extends GMAdSlot.Builder<Builder, GMAdSlotRewardVideo> {
        /**
         * Drops the builder's settings; GroMore's slot carries them.
         */
        public GMAdSlotRewardVideo build() { return new GMAdSlotRewardVideo(); }
    }
}
