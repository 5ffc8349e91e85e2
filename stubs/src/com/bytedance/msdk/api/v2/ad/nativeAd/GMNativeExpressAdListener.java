package com.bytedance.msdk.api.v2.ad.nativeAd;

// Stand-in for GroMore's GMNativeExpressAdListener.
import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();
    void onAdShow();
    void onRenderFail(View view, String msg, int code);
    void onRenderSuccess(float width, float height);
}
