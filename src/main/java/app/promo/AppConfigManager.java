/*
 * Keeps one shared copy of server-sent ad switches and a traffic-rate range, copied in by load
 * from a ConfigInfo and read through boolean checks. Every field starts at 0, so before the first
 * load each check returns false. load replaces all seven values together, and the table-screen
 * check adds a random draw on top of its switch.
 */
package app.promo;

import com.cy.hengyou.bean.ConfigInfo;

import app.event.DeviceHelper;

/**
 * 应用配置单例管理器
 * 管理服务端下发的广告开关配置
 */
public class AppConfigManager {
    
    public static AppConfigManager instance;
    
    // 桌面窗弹广告开关（0-关）
    public int tableScreenOpen;
    // 流量占比开始（用于判断是否属于流量区间）
    public int tableScreenStartRate;
    // 流量占比结束（用于判断是否属于流量区间）
    public int tableScreenEndRate;

    // 福利页插屏开关（0-关）
    public int interstitialWelfareOpen;
    // 钱包页插屏开关（0-关）
    public int interstitialWalletOpen;
    // 活动页插屏开关（0-关）
    public int interstitialActivityOpen;
    // 首页插屏开关（0-关）
    public int interstitialIndexOpen;
    
    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载插屏广告开关配置数据
     */
    public void load(ConfigInfo config) {
        // A null config is ignored, which leaves the values from an earlier load in place rather
        // than resetting them to 0.
        if (config == null) {
            return;
        }

        tableScreenOpen = config.getTable_screen_open();
        tableScreenStartRate = config.getTable_screen_start_rate();
        tableScreenEndRate = config.getTable_screen_end_rate();
        interstitialWelfareOpen = config.getInterstitial_welfare_open();
        interstitialWalletOpen = config.getInterstitial_wallet_open();
        interstitialActivityOpen = config.getInterstitial_activity_open();
        interstitialIndexOpen = config.getInterstitial_index_open();
    }

    /**
     * Any nonzero value counts as open, including a negative one; the same rule holds for the
     * three checks below.
     */
    public boolean isInterstitialWelfareOpen() {
        return this.interstitialWelfareOpen != 0;
    }

    public boolean isInterstitialWalletOpen() {
        return this.interstitialWalletOpen != 0;
    }

    public boolean isInterstitialActivityOpen() {
        return this.interstitialActivityOpen != 0;
    }

    public boolean isInterstitialIndexOpen() {
        return this.interstitialIndexOpen != 0;
    }

    /**
     * 桌面流量窗弹开关
     * 多级条件判定：
     * - 流量分配开关是否开启
     * - 流量占比不能为0
     * - 区间取值等于起始值才为true
     */
    public boolean isTableScreenEnabled() {
        // A zero in the switch or in either bound disables the popup before any random draw is
        // made.
        if (tableScreenOpen == 0 || tableScreenStartRate == 0 || tableScreenEndRate == 0) {
            return false;
        }
        try {
            int ranRate = DeviceHelper.randomInRange(tableScreenStartRate, tableScreenEndRate);
            // True only when the draw lands exactly on the start value, so a wider span lowers the
            // odds. With start 1 and end 10, only a draw of 1 passes. Any exception from the draw
            // returns false.
            return ranRate == tableScreenStartRate;
        } catch (Exception e) {
            return false;
        }
    }
}
