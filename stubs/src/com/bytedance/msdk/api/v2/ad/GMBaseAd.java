package com.bytedance.msdk.api.v2.ad;

// Stand-in for GroMore's ad base: the slot an ad was requested for, and its eCPM once shown.
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import stub.ads.AdStub;

public abstract class GMBaseAd {
    protected final String slot;
    protected boolean ready, shown;

    protected GMBaseAd(String slot) { this.slot = slot; }

    public boolean isReady() { return ready; }

    public GMAdEcpmInfo getShowEcpm() { return shown ? new GMAdEcpmInfo(slot) : null; }

    /** Loads on the main thread: no ad for the slot gives the error, else the ad becomes ready. */
    protected void load(java.util.function.Consumer<AdError> fail, Runnable loaded) {
        AdStub.post(() -> {
            if (AdStub.noFill(slot)) { fail.accept(new AdError(20005, "no ad for slot " + slot)); return; }
            ready = true;
            loaded.run();
        });
    }

    /** Shows once: the events run on the main thread in the SDK's order. */
    protected void show(Runnable events) {
        ready = false;
        shown = true;
        AdStub.post(events);
    }
}
