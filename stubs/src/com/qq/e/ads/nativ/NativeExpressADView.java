package com.qq.e.ads.nativ;

// Stand-in for GDT's NativeExpressADView: a plain picture-and-text ad view; render reports success and exposure.
import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.comm.constants.AdPatternType;
import stub.ads.AdStub;

public class NativeExpressADView extends FrameLayout {
    public static class BoundData {
        public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }
    }

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context c, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(c);
        this.listener = listener;
        addView(AdStub.view(c, posId));
    }

    public BoundData getBoundData() { return new BoundData(); }

    public void setMediaListener(NativeExpressMediaListener l) {}

    /**
     * Always succeeds and reports exposure at once, even off screen; GDT reports exposure once the
     * ad is shown.
     */
    public void render() {
        AdStub.post(() -> { listener.onRenderSuccess(this); listener.onADExposure(this); });
    }

    public void destroy() { removeAllViews(); }
}
