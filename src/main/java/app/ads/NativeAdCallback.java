package app.ads;

import android.view.View;

/**
 * Result of a native (patch) ad load: the rendered ad view, or a failure.
 */
public interface NativeAdCallback {
    void onViewShown(View adView);

    void onError();
}
