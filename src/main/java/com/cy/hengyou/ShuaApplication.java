package com.cy.hengyou;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.cy.hengyou.bean.SuperDouble;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.DrawConfigBean;
import com.cy.hengyou.bean.advert.FloatConfig;
import com.cy.hengyou.bean.advert.OpenConfigBean;
import com.cy.hengyou.bean.advert.ThirdAdOpen;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.UUID;

import app.api.UserManager;
import app.promo.AppInitializer;

/**
 * The application: holds the state the screens share (login, device ids, server config, Coral
 * counters) and, on create, restores the saved login, fills the device ids and, once the privacy
 * terms are agreed, runs the start-up (AppInitializer).
 */
public class ShuaApplication extends Application {
    public static ShuaApplication instance;
    /** The login: s is "tokenType accessToken" as sent on requests, t the access token alone. */
    public static String s = "", t = "";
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
        String json = prefs().getString("super_double", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, FloatConfig.class);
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
        t = user.getAccessToken();
        firstOpen = !user.isFirstStart();
        if (firstOpen) user.setFirstStart(true);
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = id == null ? "" : id;
        uniqueId = UUID.nameUUIDFromBytes((getPackageName() + androidId).getBytes()).toString();
        // Before the privacy agreement SplashActivity runs the start-up itself once it is given.
        if (user.isPrivacy()) AppInitializer.getInstance().init2(this);
    }
}
