package com.bytedance.msdk.api.v2.ad.fullvideo;

// Stand-in for GroMore's GMFullVideoAd (interstitial): loads, then plays through show, complete and close.
import android.app.Activity;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity a, String slot) { super(slot); }

    public void loadAd(GMAdSlotFullVideo s, GMFullVideoAdLoadCallback cb) {
        load(cb::onFullVideoLoadFail, () -> { cb.onFullVideoAdLoad(); cb.onFullVideoCached(); });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener l) { listener = l; }

    public void showFullAd(Activity a) {
        // Click, skip, reward and error events never fire here.
        show(() -> { listener.onFullVideoAdShow(); listener.onVideoComplete(); listener.onFullVideoAdClosed(); });
    }
}
