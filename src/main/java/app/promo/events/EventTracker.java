/*
 * Sends named events to Umeng's MobclickAgent.onEventObject with the application context, building
 * a fresh parameter map on each call. Both methods first put IsNewUser as "1" or "0" from
 * UserManager.isNewOrOld, read at send time. onEventWithParams then merges the caller's map on
 * top.
 */
package app.promo.events;

import com.cy.hengyou.ShuaApplication;
import com.umeng.analytics.MobclickAgent;

import app.api.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计工具类
 * 单例模式，封装 MobclickAgent.onEventObject
 * 自动合并和添加公共参数
 */
public class EventTracker {
    
    public static EventTracker instance;
    
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }
    
    /**
     * 打点方法
     * @param event 事件名称
     */
    public void onEvent(String event) {
        // 构建事件参数Map
        Map<String, Object> params = new HashMap<>();
        
        // 当前登录用户是否为新用户，0-老用户 1-新用户
        if (UserManager.getInstance().isNewOrOld()) {
            params.put("IsNewUser", "1");
        } else {
            params.put("IsNewUser", "0");
        }
        
        MobclickAgent.onEventObject(ShuaApplication.getContext(), event, params);
    }
    
    /**
     * 打点方法（带自定义参数）
     * @param event 事件名称
     * @param customParams 自定义参数（会合并到基础参数中）
     */
    public void onEventWithParams(String event, Map<String, Object> customParams) {
        // 构建事件参数Map
        Map<String, Object> params = new HashMap<>();
        
        // 当前登录用户是否为新用户，0-老用户 1-新用户
        if (UserManager.getInstance().isNewOrOld()) {
            params.put("IsNewUser", "1");
        } else {
            params.put("IsNewUser", "0");
        }
        
        // 合并自定义参数
        if (customParams != null) {
            // putAll runs after IsNewUser is set, so a caller key of that name wins. For example,
            // {IsNewUser: "x", level: 3} is sent as exactly those two entries. A null map sends
            // only IsNewUser, the same as onEvent, and the caller's map itself is not modified.
            params.putAll(customParams);
        }
        
        MobclickAgent.onEventObject(ShuaApplication.getContext(), event, params);
    }
}
