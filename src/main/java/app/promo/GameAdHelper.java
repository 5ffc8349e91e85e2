/*
 * Forwards game-wall calls to GameWallApi, but every method returns at once while enabled is
 * false, which is its starting value. Nothing reaches the SDK until some caller sets enabled to
 * true.
 */
package app.promo;

import android.content.Context;

import com.cy.hengyou.ShuaApplication;

import app.api.UserManager;
import app.sdk.api.GameWallApi;

/**
 * 游戏广告辅助工具类。
 * 通过 enabled 字段一键启停。
 */
public class GameAdHelper {

    public static GameAdHelper instance;
    public boolean enabled = false;

    public static GameAdHelper getInstance() {
        if (instance == null) {
            synchronized (GameAdHelper.class) {
                if (instance == null) {
                    instance = new GameAdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告SDK
     */
    public void init() {
        if (!enabled) return;
        // Hands GameWallApi the application context and ShuaApplication.channel, both read at the
        // moment init runs.
        GameWallApi.getInstance().init(
                ShuaApplication.getContext(),
                "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                ShuaApplication.channel);
    }

    /**
     * 设置游戏广告场位
     * @param placementName 场位标识
     */
    public void setPlacement(String placementName) {
        if (!enabled) return;
        GameWallApi.getInstance().setPlacement(ShuaApplication.getContext(), placementName);
    }

    /**
     * 打开游戏列表
     * @param context 上下文
     */
    public void openGameList(Context context) {
        if (!enabled) return;
        // The user id is read from UserManager on each call, so it reflects the state at the
        // moment the list opens. The trailing 0 is passed through unchanged.
        GameWallApi.getInstance().openGameList(context, UserManager.getInstance().getUserId(), 0);
    }

    /**
     * 打开指定场位的页面
     * @param context 上下文
     * @param placementName 场位标识
     */
    public void openPlacementPage(Context context, String placementName) {
        if (!enabled) return;
        // Uses the same per-call user id lookup as openGameList, plus the caller's placement name.
        GameWallApi.getInstance().openPlacementPage(context, UserManager.getInstance().getUserId(), placementName);
    }
}
