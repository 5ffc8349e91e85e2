package com.bytedance.msdk.api.v2;

// Stand-in for GroMore's GMDislikeCallback: the user's "not interested" choice on an ad.
public interface GMDislikeCallback {
    void onShow();
    void onSelected(int position, String extra);
    void onCancel();
    void onRefuse();
}
