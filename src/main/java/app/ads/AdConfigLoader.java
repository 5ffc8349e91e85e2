/*
 * Fetches remote configuration and copies it into static fields on ShuaApplication and into
 * UserManager, where other code reads it. loadAll issues the settings request and the
 * advert-source request. The settings path also starts the user-conditions request, so up to three
 * requests can be in flight at once, and their responses can arrive in any order. Each response
 * handler returns early on missing data, which leaves earlier values in place. The failure
 * callbacks shown are empty, so a failed request keeps the previous configuration.
 */
package app.ads;

import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.ConfigAdvertHot;
import com.cy.hengyou.bean.ConfigInfo;
import com.cy.hengyou.bean.SuperDouble;
import com.cy.hengyou.bean.SuperDoubleCond;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.CommonConfigBean;
import com.cy.hengyou.bean.advert.DrawConfigBean;
import com.cy.hengyou.bean.advert.PatchConfigBean;
import com.cy.hengyou.bean.advert.ThirdAdOpen;

import app.api.ApiRequests;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.promo.AppConfigManager;
import app.promo.DailyLimitCounter;

public class AdConfigLoader
{

    /**
     * Created lazily by getInstance. The loader has no other fields, so its methods work only
     * through the shared objects they write to.
     */
    public static AdConfigLoader instance;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null.
     */
    public static AdConfigLoader getInstance()
    {
        if (instance == null) {
            synchronized (AdConfigLoader.class) {
                if (instance == null) {
                    instance = new AdConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Both requests are asynchronous. This method returns before either response arrives, and the
     * two handlers may run in either order.
     */
    public void loadAll()
    {
        loadBasicConfig();
        loadAdvertConfig();
    }

    /**
     * Issues the settings request and then starts the user-conditions request without waiting for
     * the settings response.
     */
    public void loadBasicConfig()
    {
        ApiRequests.getInstance().getSettingInit(new BaseDataObserver<BaseData<ConfigInfo>>() {
            @Override
            public void handleData(BaseData<ConfigInfo> baseData)
            {
                ConfigInfo configInfo = baseData.getData();
                // With no data, none of the fields below are touched.
                if (configInfo == null) {
                    return;
                }
                ShuaApplication.h5Version = configInfo.getH5_version();
                // superDouble is replaced and persisted only when the server sends one. If it is
                // absent, the old value stays.
                if (configInfo.getSuper_double() != null) {
                    SuperDouble superDouble = configInfo.getSuper_double();
                    ShuaApplication.superDouble = superDouble;
                    UserManager.getInstance().saveSuperDouble(superDouble);
                }
                // If any of these three steps throws, the remaining steps in the block are
                // skipped, but setInterLimit below still runs.
                try {
                    ShuaApplication.advertShanhuIntervals = configInfo.getAdvert_shanhu_intervals();
                    DailyLimitCounter.getInstance().setDailyLimit(configInfo.getAdvert_ask_total_limit());
                    AppConfigManager.getInstance().load(configInfo);
                }
                catch (Exception ignored) {
                }
                UserManager.getInstance().setInterLimit(configInfo.getTable_screen_limit());
            }

            @Override
            public void onFailure(int code, String msg)
            {
            }
        });
        // Started right after the settings request is issued, not from its handler, so it does not
        // depend on the settings response.
        loadSuperDoubleConfig();
    }

    public void loadAdvertConfig()
    {
        ApiRequests.getInstance().getAdvertSourceData(new BaseDataObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void handleData(BaseData<AdvertConfigList> baseData)
            {
                applyAdvertConfig(baseData);
            }
        });
    }

    public void loadSuperDoubleConfig()
    {
        // When no user is logged in, no request is made, so the coral and voice values keep
        // whatever they held before.
        if (UserManager.getInstance().isLoggedIn()) {
            ApiRequests.getInstance().getSuperDoubleCond(new BaseDataObserver<BaseData<SuperDoubleCond>>() {
                @Override
                public void handleData(BaseData<SuperDoubleCond> baseData)
                {
                    SuperDoubleCond superDoubleCond = baseData.getData();
                    if (superDoubleCond == null) {
                        return;
                    }
                    ShuaApplication.isTier1City = superDoubleCond.isIs_tier_1_cities();
                    ShuaApplication.userGiftSecondCycle = superDoubleCond.isUser_gift_second_cycle();
                    ShuaApplication.coralShowTimes = superDoubleCond.getCoral_show_times();
                    ShuaApplication.coralShowLimit = superDoubleCond.getCoral_show_limit();
                    ShuaApplication.coralRequestTimes = superDoubleCond.getCoral_request_times();
                    ShuaApplication.coralRequestLimit = superDoubleCond.getCoral_request_limit();
                    UserManager.getInstance().setCoralLoadCount(baseData.getData().getCoral_request_times());
                    // These counts are overwritten only when positive, so a zero or negative value
                    // keeps the previous setting. The show/request times and limits above are
                    // assigned on every response.
                    if (superDoubleCond.getCoral_num() > 0) {
                        ShuaApplication.coralNum = superDoubleCond.getCoral_num();
                        UserManager.getInstance().setAdvertShanhuCount(superDoubleCond.getCoral_num());
                    }
                    if (superDoubleCond.getCoral_task_num() > 0) {
                        ShuaApplication.coralTaskNum = superDoubleCond.getCoral_task_num();
                        UserManager.getInstance().setCoralTaskNum(superDoubleCond.getCoral_task_num());
                    }
                    if (superDoubleCond.getCoral_delay_report_time() > 0) {
                        ShuaApplication.coralDelayReportTime = superDoubleCond.getCoral_delay_report_time();
                    }
                    // Saved on every response, zero included, unlike the guarded counts above.
                    UserManager.getInstance().setSuccessCount(baseData.getData().getCoral_gift_times());
                    UserManager.getInstance().saveVoiceCount(superDoubleCond.getVoice_task_times());
                    UserManager.getInstance().saveVoiceLimit(superDoubleCond.getVoice_task_limit());
                }

                @Override
                public void onFailure(int code, String msg)
                {
                }
            });
        }
    }

    /**
     * Publishes the advert configuration. The reward and patch sections receive their saved
     * indexes from UserManager before the list is stored, so readers of
     * ShuaApplication.advertConfigList already see those indexes. A null argument or null data
     * changes nothing.
     */
    public void applyAdvertConfig(BaseData<AdvertConfigList> baseData)
    {
        if (baseData == null) {
            return;
        }
        AdvertConfigList advertConfigList = baseData.getData();
        if (advertConfigList == null) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        applyCommonConfig(advertConfigList.getCommon());
        if (advertConfigList.getReword() != null) {
            advertConfigList.getReword().setIndexChest(userManager.getIndexButtle());
            advertConfigList.getReword().setIndexComment(userManager.getIndexCommon());
        }
        if (advertConfigList.getPatch() != null) {
            PatchConfigBean patch = advertConfigList.getPatch();
            patch.setIndexCommon(userManager.getIndexNativeCommon());
            patch.setIndexReword(userManager.getIndexNativeReward());
        }
        ShuaApplication.advertConfigList = advertConfigList;
        // The drawing, open and floating sections are taken into ShuaApplication only while the
        // field is still null, and later responses leave them as they are. The open and floating
        // settings are still saved to UserManager on every call. The advert list and interstitial
        // section are replaced on every call.
        if (advertConfigList.getDrawing() != null && ShuaApplication.drawConfig == null) {
            DrawConfigBean drawing = advertConfigList.getDrawing();
            drawing.setIndexDraw(UserManager.getInstance().getIndexDraw());
            ShuaApplication.drawConfig = drawing;
        }
        if (advertConfigList.getOpen() != null) {
            if (ShuaApplication.openConfig == null) {
                ShuaApplication.openConfig = advertConfigList.getOpen();
            }
            userManager.setCalendarRemind(advertConfigList.getOpen().isOpen());
            userManager.saveAdvertConfigs(advertConfigList.getOpen().getOpen());
        }
        if (advertConfigList.getFloating_setting() != null) {
            if (ShuaApplication.floatingSetting == null) {
                ShuaApplication.floatingSetting = advertConfigList.getFloating_setting();
            }
            userManager.saveFloatConfig(advertConfigList.getFloating_setting());
        }
        if (advertConfigList.getInterstitial() != null) {
            ShuaApplication.interstitialConfig = advertConfigList.getInterstitial();
        }
    }

    /**
     * Each block is skipped when its part is missing, so absent entries keep their previous
     * values. The new-user gift point is taken only when it is positive.
     */
    public void applyCommonConfig(CommonConfigBean commonApp)
    {
        if (commonApp == null) {
            return;
        }
        UserManager userManager = UserManager.getInstance();
        if (commonApp.getGift_new_user_point() > 0) {
            userManager.setGiftNewUserPoint(commonApp.getGift_new_user_point());
        }
        if (commonApp.getChannel_vivo_open() != null) {
            // The assignment inside the call sets the ShuaApplication flag and passes the same
            // value to UserManager.
            userManager.setVivoOpen(ShuaApplication.vivoOpen = commonApp.getChannel_vivo_open().isOpen());
        }
        if (commonApp.getChannel_huawei_open() != null) {
            userManager.setHuaweiOpen(ShuaApplication.huaweiOpen = commonApp.getChannel_huawei_open().isOpen());
        }
        if (commonApp.getChannel_xiaomi_open() != null) {
            userManager.setXiaomiOpen(ShuaApplication.xiaomiOpen = commonApp.getChannel_xiaomi_open().isOpen());
        }
        if (commonApp.getChannel_oppo_open() != null) {
            userManager.setOppoOpen(ShuaApplication.oppoOpen = commonApp.getChannel_oppo_open().isOpen());
        }
        if (commonApp.getAdvert_hot_start_open() != null) {
            ConfigAdvertHot open = commonApp.getAdvert_hot_start_open();
            // For example, a disTime of 30 is stored as an interval of 30000.
            ShuaApplication.hotStartOpen = open.isOpen();
            // Interval comes in seconds and is kept in milliseconds
            ShuaApplication.hotStartInterval = open.getDisTime() * 1000;
        }
        // The third-party switches arrive as integers, and only the value 1 counts as on. A 0 or
        // any other number is stored as off.
        if (commonApp.getAdvert_third_ad_open() != null) {
            ThirdAdOpen adOpen = commonApp.getAdvert_third_ad_open();
            ShuaApplication.thirdAdOpen = adOpen;
            userManager.setShanhuOpen(adOpen.getAdvert_shanhu_open() == 1);
            userManager.setAdvertShanhuHomeOpen(adOpen.getAdvert_shanhu_home_open() == 1);
            userManager.setAdvertShanhuIndexOpen(adOpen.getAdvert_shanhu_index_open() == 1);
            userManager.setShanhuOpen(adOpen.getAdvert_shanhu_open() == 1);
        }
        // Applied on every call, without the guards used above.
        userManager.setVideoContentType(commonApp.getVideo_content_type());
    }
}
