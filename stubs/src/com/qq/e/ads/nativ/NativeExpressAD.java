package com.qq.e.ads.nativ;

// Stand-in for GDT's NativeExpressAD: loads the asked number of express ad views for a slot.
import android.content.Context;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;
import stub.ads.AdStub;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);
        void onADLoaded(List<NativeExpressADView> list);
        void onRenderFail(NativeExpressADView v);
        void onRenderSuccess(NativeExpressADView v);
        void onADExposure(NativeExpressADView v);
        void onADClicked(NativeExpressADView v);
        void onADClosed(NativeExpressADView v);
        void onADLeftApplication(NativeExpressADView v);
        void onADOpenOverlay(NativeExpressADView v);
        void onADCloseOverlay(NativeExpressADView v);
    }

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context c, ADSize size, String posId, NativeExpressADListener listener) {
        context = c;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Both video settings are ignored here, as is the ADSize given to the constructor, while GDT
     * applies them to the ads it loads.
     */
    public void setVideoOption(VideoOption o) {}
    public void setVideoPlayPolicy(int p) {}

    public void loadAD(int count) {
        AdStub.post(() -> {
            if (AdStub.noFill(posId)) { listener.onNoAD(new AdError(5004, "no ad for slot " + posId)); return; }
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeExpressADView(context, posId, listener));
            listener.onADLoaded(ads);
        });
    }
}
