package com.wannuosili.sdk;

// Stand-in for Wannuo's WNAdSlot: the slot of a request.
public class WNAdSlot {
    final String slotId;

    WNAdSlot(String slotId) { this.slotId = slotId; }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String s) { slotId = s; return this; }
        public Builder setOrientation(int o) { return this; }
        public WNAdSlot build() { return new WNAdSlot(slotId); }
    }
}
