/*
 * Keeps one lazily made instance whose flag lets initSdk start DPSdk on the first call only;
 * createDrawWidget hands the draw parameters to the SDK's factory.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Starts the content SDK once and makes the home feed's draw-video widget.
 */
public class DpSdkManager {

    private static DpSdkManager instance;
    /**
     * Set only after DPSdk.init returns, so an init that throws leaves it false and the next call
     * tries again.
     */
    private boolean started;

    public static synchronized DpSdkManager getInstance() {
        if (instance == null) {
            instance = new DpSdkManager();
        }
        return instance;
    }

    public void initSdk(Context context) {
        if (!started) {
            DPSdk.init(context);
            started = true;
        }
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
