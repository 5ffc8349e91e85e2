package com.bytedance.msdk.api.v2.ad.fullvideo;

// Stand-in for GroMore's GMFullVideoAdLoadCallback.
import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError e);
    void onFullVideoAdLoad();
    void onFullVideoCached();
}
