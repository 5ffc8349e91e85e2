package com.kwad.sdk.api;

// Stand-in for Kuaishou's KsSplashScreenAd: a plain view that shows for 3 s, then ends.
import android.content.Context;
import android.view.View;
import stub.ads.AdStub;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String extra);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    private final String slot;

    KsSplashScreenAd(String slot) { this.slot = slot; }

    /**
     * Click, skip and download-tip callbacks never fire; the listener is told only start and end.
     */
    public View getView(Context c, SplashScreenAdInteractionListener l) {
        AdStub.post(l::onAdShowStart);
        AdStub.later(l::onAdShowEnd, 3000);
        return AdStub.view(c, slot);
    }
}
