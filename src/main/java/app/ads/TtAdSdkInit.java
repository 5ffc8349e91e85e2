package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cy.hengyou.ShuaApplication;

/**
 * Starts the ad SDK once per process. The DpSdkManager setup is chained to its success.
 */
public class TtAdSdkInit {

    public static boolean initialized = false;

    public static void initSdk(Context context) {
        if (!initialized) {
            TTAdConfig config = buildConfig(context);
            // The flag is set when init is started and cleared again if it fails, so a failed
            // init is retried by a later call.
            initialized = true;
            TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // DpSdkManager is started only after this SDK reports a successful init.
                    DpSdkManager.getInstance().initSdk(ShuaApplication.instance);
                }

                @Override
                public void fail(int code, String msg) {
                    initialized = false;
                }
            });
        }
    }

    public static void ensureInit(Context context) {
        initSdk(context);
    }

    /**
     * Throws until initSdk has been called at least once, and again after a failed init.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        } else {
            return TTAdSdk.getAdManager();
        }
    }

    public static TTAdConfig buildConfig(Context context) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        TTAdConfig config = builder.appId("YOUR_TT_APP_ID")
                .useTextureView(false)
                .appName("SampleApp")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 5, 3, 2)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
        // Narrow the networks allowed for direct downloads on some channels
        if (ChannelAdvertGate.isVivoRestricted()) {
            config.setDirectDownloadNetworkType(4);
        }
        if (ChannelAdvertGate.isHuaweiRestricted()) {
            // This runs after the other channel check, so its empty list is what remains when both
            // checks apply.
            config.setDirectDownloadNetworkType();
        }
        return config;
    }
}
