package com.bytedance.msdk.api.v2.ad.nativeAd;

// Stand-in for GroMore's GMNativeAd: an express ad whose render gives a plain view.
import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import stub.ads.AdStub;

public class GMNativeAd extends GMBaseAd {
    private final View view;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context c, String slot) { super(slot); view = AdStub.view(c, slot); ready = true; }

    public void setNativeAdListener(GMNativeExpressAdListener l) { listener = l; }
    public boolean hasDislike() { return false; }
    public void setDislikeCallback(Activity a, GMDislikeCallback cb) {}
    public void destroy() { ready = false; }
    public View getExpressView() { return view; }

    /** The first render reports success and the show; later calls change nothing. */
    public void render() {
        if (ready) show(() -> { listener.onRenderSuccess(view.getWidth(), view.getHeight()); listener.onAdShow(); });
    }
}
