package com.sigmob.windad.rewardedVideo;

// Stand-in for Sigmob's WindRewardedVideoAd: loads, then plays through start, end and a completed close.
import android.app.Activity;
import android.content.Context;
import com.sigmob.windad.WindAdError;
import java.util.HashMap;
import stub.ads.AdStub;

public class WindRewardedVideoAd {
    private final String pid;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Context c, WindRewardAdRequest request) { pid = request.placementId; }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener l) { listener = l; }

    public void loadAd() {
        AdStub.post(() -> {
            if (AdStub.noFill(pid)) { listener.onVideoAdLoadError(new WindAdError(600100, "no ad for slot " + pid), pid); return; }
            ready = true;
            listener.onVideoAdPreLoadSuccess(pid);
            listener.onVideoAdLoadSuccess(pid);
        });
    }

    public boolean isReady() { return ready; }

    /**
     * No video plays here: start, end and a close marked complete fire at once, whereas Sigmob's
     * completion depends on the user watching.
     */
    public void show(Activity a, HashMap<String, String> options) {
        ready = false;
        AdStub.post(() -> {
            listener.onVideoAdPlayStart(pid);
            listener.onVideoAdPlayEnd(pid);
            listener.onVideoAdClosed(new WindRewardInfo(true), pid);
        });
    }
}
