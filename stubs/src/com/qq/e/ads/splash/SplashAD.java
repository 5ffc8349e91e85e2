package com.qq.e.ads.splash;

// Stand-in for GDT's SplashAD: shows a plain view in the container for 3 s, then dismisses.
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;
import stub.ads.AdStub;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context c, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * fetchDelay is ignored and onADTick fires only once, whereas GDT keeps counting down until
     * dismissal.
     */
    public void fetchAndShowIn(ViewGroup container) {
        AdStub.post(() -> {
            if (AdStub.noFill(posId)) { listener.onNoAD(new AdError(4011, "no ad for slot " + posId)); return; }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 1800_000);
            container.addView(AdStub.view(container.getContext(), posId));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(3000);
            AdStub.later(listener::onADDismissed, 3000);
        });
    }
}
