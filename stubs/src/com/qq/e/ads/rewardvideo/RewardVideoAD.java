package com.qq.e.ads.rewardvideo;

// Stand-in for GDT's RewardVideoAD: loads, then plays through show, complete, reward and close.
import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.Collections;
import stub.ads.AdStub;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context c, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStub.post(() -> {
            if (AdStub.noFill(posId)) { listener.onError(new AdError(5004, "no ad for slot " + posId)); return; }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() { return shown; }

    /**
     * No video plays here: show, expose, complete, reward and close fire in one go, whereas GDT
     * reports them as the user watches.
     */
    public void showAD() {
        shown = true;
        AdStub.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", (Object) posId));
            listener.onADClose();
        });
    }
}
