package com.cy.hengyou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import com.cy.hengyou.advert.OpenAdvertActivity;
import com.cy.hengyou.bean.SuperDouble;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.DrawConfigBean;
import com.cy.hengyou.bean.advert.FloatConfig;
import com.cy.hengyou.bean.advert.OpenConfigBean;
import com.cy.hengyou.bean.advert.ThirdAdOpen;

import android.content.SharedPreferences;


import java.util.UUID;

import app.ads.ChannelAdvertGate;
import app.api.UserManager;
import app.core.ChannelHelper;
import app.promo.AppInitializer;

/**
 * The application: holds the state the screens share (login, device ids, server config, Coral
 * counters) and, on create, restores the saved login and channel switches, fills the device ids
 * and runs the start-up (AppInitializer); it shows the open ad on a hot start.
 */
public class ShuaApplication extends Application {
    public static ShuaApplication instance;
    /** The login: s is "tokenType accessToken" as sent on requests (the by-use driver reads it under this name), accessToken the access token alone. */
    public static String s = "", accessToken = "";
    public static String channel = "", blackBox = "", remoteConfig = "", lastLocation = "", obrevelAppKey = "";
    public static String imei = "", oaid = "", androidId = "", uniqueId = "", deviceId = "", sf = "0";
    public static String balance = "0";
    public static int h5Version;
    public static boolean wechatBound, gameStatus, newThreeCashStatus, isTier1City, userGiftSecondCycle;
    public static boolean vivoOpen, huaweiOpen, xiaomiOpen, oppoOpen, hotStartOpen;
    public static int hotStartInterval, adIntervalSeconds = 30, advertShanhuIntervals, advertShanhuCount;
    public static SuperDouble superDouble;
    public static AdvertConfigList advertConfigList;
    public static OpenConfigBean openConfig;
    public static DrawConfigBean drawConfig;
    public static FloatConfig floatingSetting;
    public static AdvertConfigBean interstitialConfig;
    public static ThirdAdOpen thirdAdOpen;
    /** Coral install-task limits from user/superDoubleCond and the counters the screens keep. */
    public static int coralShowTimes, coralShowLimit = 3, coralRequestTimes, coralRequestLimit = 3, coralNum, coralTaskNum = 3,
            coralTaskTotal = 3, coralDelayReportTime, coralLoadCount, coralCount, coralLimit = 3,
            coralSuccessLimit = 3, coralStatusLimit = 1, coralFinishStatus = 1, successCountLimit = 3;
    public static boolean coralOpen = true, coralPopupEnabled = true;
    private static boolean firstOpen;

    public static Context getContext() {
        return instance;
    }

    public static String getSf() {
        return sf;
    }

    public static String getSfValue() {
        return sf;
    }

    /** "1" on the first start after install, else "0". */
    public static String getFirstOpenFlag() {
        return firstOpen ? "1" : "0";
    }

    public static FloatConfig getFloatConfig() {
        if (floatingSetting != null) return floatingSetting;
        return UserManager.getInstance().getFloatConfig();
    }

    public static int coralTaskRemaining() {
        return Math.max(0, coralTaskNum - prefs().getInt("SUCCESS_COUNT", 0));
    }

    public static int getRemainingTaskCount() {
        return coralTaskRemaining();
    }

    public static boolean isCoralTaskFinished() {
        return coralTaskRemaining() == 0;
    }

    private static SharedPreferences prefs() {
        return UserManager.getInstance().prefs;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UserManager user = UserManager.getInstance();
        s = user.getToken();
        accessToken = user.getAccessToken();
        firstOpen = !user.isFirstStart();
        if (firstOpen) user.setFirstStart(true);
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        uniqueId = UUID.nameUUIDFromBytes((getPackageName() + androidId).getBytes()).toString();
        channel = ChannelHelper.getChannel(this);
        vivoOpen = user.isVivoOpen(); huaweiOpen = user.isHuaweiOpen(); xiaomiOpen = user.isXiaomiOpen(); oppoOpen = user.isOppoOpen();
        // The restricted store channels start up only once the privacy terms are agreed (SplashActivity does it then).
        if (user.isPrivacy() || !ChannelAdvertGate.isForceEnabled()) AppInitializer.getInstance().init(this);
        registerActivityLifecycleCallbacks(new HotStart());
    }

    /** Back in the foreground after hotStartInterval ms away, the app shows the open ad when hotStartOpen. */
    private static class HotStart implements ActivityLifecycleCallbacks {
        private int started;
        private long leftAt;

        @Override
        public void onActivityStarted(Activity a) {
            if (started++ == 0 && leftAt > 0 && hotStartOpen && !(a instanceof SplashActivity)
                    && SystemClock.elapsedRealtime() - leftAt >= hotStartInterval) {
                a.startActivity(new Intent(a, OpenAdvertActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (--started == 0) leftAt = SystemClock.elapsedRealtime();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
