package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsScene: the slot (position id) of a request.
public class KsScene {
    final long posId;

    KsScene(long posId) { this.posId = posId; }

    /** Position 0 names no slot, so it gets no ad. */
    String slot() { return posId == 0 ? "" : String.valueOf(posId); }

    public static class Builder {
        private final long posId;

        public Builder(long posId) { this.posId = posId; }

        public Builder screenOrientation(int o) { return this; }
        public KsScene build() { return new KsScene(posId); }
    }
}
