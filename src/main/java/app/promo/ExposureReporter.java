/*
 * Shows a configured activity popup on a page at most once per page type while this single
 * instance lives. showPopupForType runs a chain of guards: login, a config set through setConfig,
 * the once-per-type flag, a matching entry, and jump type not 3. It then builds a GuafenPopup that
 * an outside tap or the back key cannot dismiss. The five flags are the shared state, and nothing
 * in this class sets them back to false.
 */
package app.promo;

import android.app.Activity;

import com.cy.hengyou.bean.ActityPopup;
import com.cy.hengyou.bean.advert.ActivityPopupConfigBean;
import com.cy.hengyou.ui.popup.GuafenPopup;
import com.lxj.xpopup.XPopup;

import app.api.UserManager;

/**
 * 活动弹窗管理器（单例）
 * 负责根据配置在各页面显示活动弹窗
 */
public class ExposureReporter {
    
    public static ExposureReporter instance;
    
    // 配置数据
    public ActivityPopupConfigBean config;
    
    // 页面显示标记（每个页面只展示一次）
    public boolean homeShown = false;  // popup_home
    public boolean hotShown = false;   // popup_hot
    public boolean gameShown = false;  // popup_game
    public boolean giftShown = false;  // popup_gift
    public boolean mineShown = false;   // popup_mine
    
    public static ExposureReporter getInstance() {
        if (instance == null) {
            synchronized (ExposureReporter.class) {
                if (instance == null) {
                    instance = new ExposureReporter();
                }
            }
        }
        return instance;
    }
    
    /**
     * 根据页面类型显示弹窗
     */
    public synchronized void showPopupForType(Activity activity, String popupType) {
        // 检查用户是否登录
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        if (config == null) {
            return;
        }

        // The flag is set here, before the config lookup. So a type whose entry is missing or has
        // jump type 3 is still used up, and it won't show on a later call even after the config
        // changes. The login and null-config returns above do not use it up.
        if (markPopupShown(popupType)) {
            return;
        }

        // 找到对应类型的配置
        ActityPopup targetConfig = config.getConfigByType(popupType);

        if (targetConfig == null) {
            return;
        }

        // 跳转类型为3时不展示
        if (targetConfig.getJumpType() == 3) {
            return;
        }

        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new GuafenPopup(activity,
                        targetConfig.getId(),
                        targetConfig.getJumpLink(),
                        targetConfig.getBannerName(),
                        targetConfig.getBannerUrl(),
                        targetConfig.getJumpType()))
                .show();

    }

    /**
     * 是否已展示，并标记弹窗展示
     * 确保每个页面只展示一次弹窗；未知类型不做标记
     */
    private boolean markPopupShown(String type) {
        // Returns the old flag and sets it in one step. Its only call site is the synchronized
        // showPopupForType, so two threads can't both see false. A null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "popup_home":
                boolean result = homeShown;
                homeShown = true;
                return result;
            case "popup_hot":
                boolean result2 = hotShown;
                hotShown = true;
                return result2;
            case "popup_game":
                boolean result3 = gameShown;
                gameShown = true;
                return result3;
            case "popup_gift":
                boolean result4 = giftShown;
                giftShown = true;
                return result4;
            case "popup_mine":
                boolean result5 = mineShown;
                mineShown = true;
                return result5;
        }

        // Types outside the five cases are never marked, so every call for them reaches the lookup
        // again.
        return false;
    }
    
    
    public ActivityPopupConfigBean getConfig() {
        return config;
    }
    
    public void setConfig(ActivityPopupConfigBean config) {
        this.config = config;
    }
}
