/*
 * Sets up the mediation ad SDK once per process and builds the configuration it starts with.
 * initSdk is the entry point, and startSdk only forwards to it. It passes the config from
 * buildAdConfig to GMMediationAdSdk.initialize, sets the static initialized flag, then starts
 * DpSdkManager on the application instance. buildAdConfig fills the segment user info from
 * UserManager and the application channel, and reads the device id through getAndroidId.
 * initBannerUnity is a separate call for banner ads and needs an Activity.
 */
package app.ad.reward.gm;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.cy.hengyou.ShuaApplication;

import app.ads.DpSdkManager;
import app.api.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告初始化
 */
public class GroMoreSdkInit {

    /**
     * Set only after initialize returns, so later initSdk calls skip both SDK initializations;
     * nothing shown resets it to false.
     */
    public static boolean initialized;

    /**
     * 初始化横幅广告
     */
    public static void initBannerUnity(Activity activity) {
        GMMediationAdSdk.initUnityForBanner(activity);
    }

    public static void initSdk(@NonNull Context context) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, buildAdConfig(context));
            initialized = true;
            DpSdkManager.getInstance().initSdk(ShuaApplication.instance);
        }
    }

    /**
     * Returns null when the lookup throws, so setPublisherDid can receive null.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    public static void startSdk(Context context) {
        initSdk(context);
    }

    public static GMAdConfig buildAdConfig(Context context) {
        String userId = UserManager.getInstance().getUserId();
        // A null or empty user id is replaced by "default", so the segment info always carries a
        // non-empty id.
        if (TextUtils.isEmpty(userId)) {
            userId = "default";
        }
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setUserId(userId);
        userInfo.setGender("male");
        userInfo.setChannel(ShuaApplication.channel);
        userInfo.setSubChannel("hm-sub-channel");
        userInfo.setAge(32);
        userInfo.setUserValueGroup("hm-user-value-group");
        // Custom key/value pairs are attached to the segment info next to the fixed gender, age,
        // sub-channel and value group.
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("kid", "hm111");
        customInfos.put("qo", "hm222");
        userInfo.setCustomInfos(customInfos);


        GMAdConfig ad_config = new GMAdConfig.Builder()

                .setAppId("YOUR_APP_ID")
                .setAppName("示例应用")
                .setDebug(false)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfo)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)  //是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .setIsUseTextureView(false) //是否使用TextureView控件播放视频
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // Privacy overrides: the SDK is given an empty MAC address and is allowed to
                    // use phone state.
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .build();

        return ad_config;
    }
}
