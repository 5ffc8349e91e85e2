/*
 * Initializes the Wannuo advert SDK once per process and hands out its manager. getAdManager
 * throws until initSdk has run.
 */
package app.ads;

import android.content.Context;

import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdManager;
import com.wannuosili.sdk.WNAdSdk;

public class WnAdSdkInit
{

    public static boolean initialized = false;

    public static void initSdk(Context context) {
        if (!initialized) {
            WNAdConfig config = new WNAdConfig.Builder()
                    .setContext(context)
                    .setAppId("YOUR_WN_APP_ID")
                    .setDebug(false)
                    .build();
            WNAdSdk.initialize(config);
            // Set only after initialize returns, so if initialize throws, the flag stays false and
            // a later call retries.
            initialized = true;
        }
    }

    public static void ensureInit(Context context) {
        initSdk(context);
    }

    public static WNAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("WNAdSdk is not init, please check.");
        } else {
            return WNAdSdk.getAdManager();
        }
    }
}
