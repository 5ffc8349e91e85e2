/*
 * Holds one config entry per ad slot and answers slot questions by string key. Most entries are
 * ConfigAdvert; android_hot_start_open is a ConfigAdvertHot and android_start_ad_mistake_open is a
 * ConfigAdvertOpen. The native helpers map four keys ("native_common", "native_bubble",
 * "native_encourage", "native_withdraw") onto the four patch entries, then test either the entry's
 * isOpen() or its source code. The reward helpers map task keys onto the reward entries and
 * compare source codes. Every helper returns false when the key is unknown or the mapped entry is
 * null, so a partly filled config reads as closed or as not-that-source.
 */
package com.cy.hengyou.bean;

import java.io.Serializable;

public class ConfigAdvertList implements Serializable {
    /**
     * Read by isSelfControl, which reports this entry's isOpen() result, or false when the entry
     * is null.
     */
    public ConfigAdvert android_advert_source_status;
    /**
     * No helper in this class reads android_advert_open through android_start_ad_mistake_open, or
     * android_advert_draw; callers reach them through the public field or its getter and setter.
     */
    public ConfigAdvert android_advert_open;
    public ConfigAdvertHot android_hot_start_open;
    public ConfigAdvert channel_huawei_open;
    public ConfigAdvert channel_vivo_open;
    public ConfigAdvertOpen android_start_ad_mistake_open;

    /**
     * Reward entries are picked by task key in isSelfRewardByType and isTencentRewardByType;
     * android_advert_reward_login serves four keys and android_advert_reward_wechat serves three.
     */
    public ConfigAdvert android_advert_reward_login;
    public ConfigAdvert android_advert_reward_chest;
    public ConfigAdvert android_advert_reward_sign;
    public ConfigAdvert android_advert_reward_limit;
    public ConfigAdvert android_advert_reward_auto;
    public ConfigAdvert android_advert_reward_share;
    public ConfigAdvert android_advert_reward_first;
    public ConfigAdvert android_advert_reward_likes;
    public ConfigAdvert android_advert_reward_comment;
    public ConfigAdvert android_advert_reward_wechat;
    public ConfigAdvert android_advert_reward_push;

    /**
     * These patch entries back the four native keys: common, bubble, reward (key
     * "native_encourage") and cash (key "native_withdraw").
     */
    public ConfigAdvert android_advert_patch_common;
    public ConfigAdvert android_advert_patch_bubble;
    public ConfigAdvert android_advert_patch_cash;
    public ConfigAdvert android_advert_patch_reward;
    public ConfigAdvert android_advert_draw;


    /**
     * Accessors read and write the public fields directly with no copy or check, so a setter call
     * and a direct field write have the same effect. A null stored here makes the helpers below
     * return false for the slots that use it.
     */
    public ConfigAdvert getAndroid_advert_draw() {
        return android_advert_draw;
    }

    public void setAndroid_advert_draw(ConfigAdvert android_advert_draw) {
        this.android_advert_draw = android_advert_draw;
    }

    public ConfigAdvert getAndroid_advert_open() {
        return android_advert_open;
    }

    public void setAndroid_advert_open(ConfigAdvert android_advert_open) {
        this.android_advert_open = android_advert_open;
    }

    public ConfigAdvert getAndroid_advert_patch_bubble() {
        return android_advert_patch_bubble;
    }

    public void setAndroid_advert_patch_bubble(ConfigAdvert android_advert_patch_bubble) {
        this.android_advert_patch_bubble = android_advert_patch_bubble;
    }

    public ConfigAdvert getAndroid_advert_patch_cash() {
        return android_advert_patch_cash;
    }

    public void setAndroid_advert_patch_cash(ConfigAdvert android_advert_patch_cash) {
        this.android_advert_patch_cash = android_advert_patch_cash;
    }

    public ConfigAdvert getAndroid_advert_patch_common() {
        return android_advert_patch_common;
    }

    public void setAndroid_advert_patch_common(ConfigAdvert android_advert_patch_common) {
        this.android_advert_patch_common = android_advert_patch_common;
    }

    public ConfigAdvert getAndroid_advert_patch_reward() {
        return android_advert_patch_reward;
    }

    public void setAndroid_advert_patch_reward(ConfigAdvert android_advert_patch_reward) {
        this.android_advert_patch_reward = android_advert_patch_reward;
    }

    public ConfigAdvert getAndroid_advert_reward_auto() {
        return android_advert_reward_auto;
    }

    public void setAndroid_advert_reward_auto(ConfigAdvert android_advert_reward_auto) {
        this.android_advert_reward_auto = android_advert_reward_auto;
    }

    public ConfigAdvert getAndroid_advert_reward_chest() {
        return android_advert_reward_chest;
    }

    public void setAndroid_advert_reward_chest(ConfigAdvert android_advert_reward_chest) {
        this.android_advert_reward_chest = android_advert_reward_chest;
    }

    public ConfigAdvert getAndroid_advert_reward_comment() {
        return android_advert_reward_comment;
    }

    public void setAndroid_advert_reward_comment(ConfigAdvert android_advert_reward_comment) {
        this.android_advert_reward_comment = android_advert_reward_comment;
    }

    public ConfigAdvert getAndroid_advert_reward_first() {
        return android_advert_reward_first;
    }

    public void setAndroid_advert_reward_first(ConfigAdvert android_advert_reward_first) {
        this.android_advert_reward_first = android_advert_reward_first;
    }

    public ConfigAdvert getAndroid_advert_reward_likes() {
        return android_advert_reward_likes;
    }

    public void setAndroid_advert_reward_likes(ConfigAdvert android_advert_reward_likes) {
        this.android_advert_reward_likes = android_advert_reward_likes;
    }

    public ConfigAdvert getAndroid_advert_reward_limit() {
        return android_advert_reward_limit;
    }

    public void setAndroid_advert_reward_limit(ConfigAdvert android_advert_reward_limit) {
        this.android_advert_reward_limit = android_advert_reward_limit;
    }

    public ConfigAdvert getAndroid_advert_reward_login() {
        return android_advert_reward_login;
    }

    public void setAndroid_advert_reward_login(ConfigAdvert android_advert_reward_login) {
        this.android_advert_reward_login = android_advert_reward_login;
    }

    public ConfigAdvert getAndroid_advert_reward_push() {
        return android_advert_reward_push;
    }

    public void setAndroid_advert_reward_push(ConfigAdvert android_advert_reward_push) {
        this.android_advert_reward_push = android_advert_reward_push;
    }

    public ConfigAdvert getAndroid_advert_reward_share() {
        return android_advert_reward_share;
    }

    public void setAndroid_advert_reward_share(ConfigAdvert android_advert_reward_share) {
        this.android_advert_reward_share = android_advert_reward_share;
    }

    public ConfigAdvert getAndroid_advert_reward_sign() {
        return android_advert_reward_sign;
    }

    public void setAndroid_advert_reward_sign(ConfigAdvert android_advert_reward_sign) {
        this.android_advert_reward_sign = android_advert_reward_sign;
    }

    public ConfigAdvert getAndroid_advert_reward_wechat() {
        return android_advert_reward_wechat;
    }

    public void setAndroid_advert_reward_wechat(ConfigAdvert android_advert_reward_wechat) {
        this.android_advert_reward_wechat = android_advert_reward_wechat;
    }

    public ConfigAdvertHot getAndroid_hot_start_open() {
        return android_hot_start_open;
    }

    public void setAndroid_hot_start_open(ConfigAdvertHot android_hot_start_open) {
        this.android_hot_start_open = android_hot_start_open;
    }

    /**
     * Typed ConfigAdvertOpen, so callers get its status, close flags and getSkipTime rather than
     * the ConfigAdvert accessors.
     */
    public ConfigAdvertOpen getAndroid_start_ad_mistake_open() {
        return android_start_ad_mistake_open;
    }

    public void setAndroid_start_ad_mistake_open(ConfigAdvertOpen android_start_ad_mistake_open) {
        this.android_start_ad_mistake_open = android_start_ad_mistake_open;
    }

    public ConfigAdvert getAndroid_advert_source_status() {
        return android_advert_source_status;
    }

    public void setAndroid_advert_source_status(ConfigAdvert android_advert_source_status) {
        this.android_advert_source_status = android_advert_source_status;
    }

    public ConfigAdvert getChannel_huawei_open() {
        return channel_huawei_open;
    }

    public void setChannel_huawei_open(ConfigAdvert channel_huawei_open) {
        this.channel_huawei_open = channel_huawei_open;
    }

    public ConfigAdvert getChannel_vivo_open() {
        return channel_vivo_open;
    }

    public void setChannel_vivo_open(ConfigAdvert channel_vivo_open) {
        this.channel_vivo_open = channel_vivo_open;
    }

    /**
     * Reports whether the native slot for key type is switched on by delegating to the mapped
     * patch entry's isOpen(). For example, "native_withdraw" reads android_advert_patch_cash,
     * while an unknown key such as "native_draw" matches no case and returns false.
     */
    public boolean isNativeOpenByType(String type){
        // Starts false so that a null entry and an unmatched key both fall through to false.
        boolean isOpen = false;
        // A switch on a String calls hashCode on it, so type must not be null or this throws
        // NullPointerException; the case labels are also case-sensitive.
        switch (type) {
            case "native_common":
                if (android_advert_patch_common != null) {
                    isOpen = android_advert_patch_common.isOpen();
                }
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null) {
                    isOpen = android_advert_patch_bubble.isOpen();
                }
                break;
            case "native_encourage":
                if (android_advert_patch_reward != null) {
                    isOpen = android_advert_patch_reward.isOpen();
                }
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null) {
                    isOpen = android_advert_patch_cash.isOpen();
                }
                break;
        }
        return isOpen;
    }

    // ad source "4" is Baidu
    public boolean isBaiduNativeByType(String type){
        boolean isBaidu = false;
        switch (type) {
            case "native_common":
                if (android_advert_patch_common != null) {
                    // The literal goes first, so a null source yields false instead of throwing.
                    isBaidu = "4".equals(android_advert_patch_common.getSource());
                }
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null) {
                    isBaidu = "4".equals(android_advert_patch_bubble.getSource());
                }
                break;
            case "native_encourage":
                if (android_advert_patch_reward != null) {
                    isBaidu = "4".equals(android_advert_patch_reward.getSource());
                }
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null) {
                    isBaidu = "4".equals(android_advert_patch_cash.getSource());
                }
                break;
        }
        return isBaidu;
    }

    // ad source "3" is Tencent
    public boolean isTencentNativeByType(String type){
        boolean isTencent = false;
        switch (type) {
            case "native_common":
                if (android_advert_patch_common != null) {
                    isTencent = "3".equals(android_advert_patch_common.getSource());
                }
                break;
            case "native_bubble":
                if (android_advert_patch_bubble != null) {
                    isTencent = "3".equals(android_advert_patch_bubble.getSource());
                }
                break;
            case "native_encourage":
                if (android_advert_patch_reward != null) {
                    isTencent = "3".equals(android_advert_patch_reward.getSource());
                }
                break;
            case "native_withdraw":
                if (android_advert_patch_cash != null) {
                    isTencent = "3".equals(android_advert_patch_cash.getSource());
                }
                break;
        }
        return isTencent;
    }

    /**
     * Treats a missing android_advert_source_status as off; otherwise it returns whatever that
     * entry's isOpen() reports, without consulting any per-slot entry.
     */
    public boolean isSelfControl(){
        if (android_advert_source_status != null) {
            return android_advert_source_status.isOpen();
        }
        return false;
    }

    // ad source "1" is the app's own ads
    public boolean isSelfRewardAuto(){
        if (android_advert_reward_auto != null) {
            return "1".equals(android_advert_reward_auto.getSource());
        }
        return false;
    }

    /**
     * Maps a reward task key onto a reward entry and reports whether that entry's source is "1".
     * Several keys share entries: "BIND_QQ" and "BIND_WEIBO" read android_advert_reward_wechat,
     * and "GAME" reads android_advert_reward_login, so changing a shared entry changes the answer
     * for every key that uses it. Unknown keys, case variants such as "auto", and null entries
     * give false; a null key throws NullPointerException from the switch.
     */
    public boolean isSelfRewardByType(String type){
        boolean isBaidu = false;
        switch (type) {
            case "AUTO":
                if (android_advert_reward_auto != null) {
                    isBaidu = "1".equals(android_advert_reward_auto.getSource());
                }
                break;
            case "FIRST_GET":
                if (android_advert_reward_first != null) {
                    isBaidu = "1".equals(android_advert_reward_first.getSource());
                }
                break;
            case "LIKE":
                if (android_advert_reward_likes != null) {
                    isBaidu = "1".equals(android_advert_reward_likes.getSource());
                }
                break;
            case "OPEN_NOTIFICATION":
                if (android_advert_reward_push != null) {
                    isBaidu = "1".equals(android_advert_reward_push.getSource());
                }
                break;
            // "PUNCH" reads android_advert_reward_sign, "BUBBLE" reads android_advert_reward_chest
            // and "TASK" reads android_advert_reward_limit, so key names and field names differ;
            // match them by this table, not by name.
            case "PUNCH":
                if (android_advert_reward_sign != null) {
                    isBaidu = "1".equals(android_advert_reward_sign.getSource());
                }
                break;
            case "BUBBLE":
                if (android_advert_reward_chest != null) {
                    isBaidu = "1".equals(android_advert_reward_chest.getSource());
                }
                break;
            // Three keys fall through to one entry: for example, "BIND_WEIBO" with an
            // android_advert_reward_wechat source of "1" returns true.
            case "BIND_WECHAT":
            case "BIND_QQ":
            case "BIND_WEIBO":
                if (android_advert_reward_wechat != null) {
                    isBaidu = "1".equals(android_advert_reward_wechat.getSource());
                }
                break;
            case "TASK":
                if (android_advert_reward_limit != null) {
                    isBaidu = "1".equals(android_advert_reward_limit.getSource());
                }
                break;
            case "SHARE_VIDEO":
                if (android_advert_reward_share != null) {
                    isBaidu = "1".equals(android_advert_reward_share.getSource());
                }
                break;
            case "APPRAISE":
                if (android_advert_reward_comment != null) {
                    isBaidu = "1".equals(android_advert_reward_comment.getSource());
                }
                break;
            // Four keys, including the lower-case "gift_chance_status", share
            // android_advert_reward_login.
            case "TIME_LIMIT":
            case "GAME":
            case "NEW_WITHDRAW":
            case "gift_chance_status":
                if (android_advert_reward_login != null) {
                    isBaidu = "1".equals(android_advert_reward_login.getSource());
                }
                break;
        }
        return isBaidu;
    }

    /**
     * Repeats the key table of isSelfRewardByType but tests source "3". Any key added or remapped
     * there must be mirrored here, or the two methods will consult different entries for the same
     * key.
     */
    public boolean isTencentRewardByType(String type){
        boolean isTencent = false;
        switch (type) {
            case "AUTO":
                if (android_advert_reward_auto != null) {
                    isTencent = "3".equals(android_advert_reward_auto.getSource());
                }
                break;
            case "FIRST_GET":
                if (android_advert_reward_first != null) {
                    isTencent = "3".equals(android_advert_reward_first.getSource());
                }
                break;
            case "LIKE":
                if (android_advert_reward_likes != null) {
                    isTencent = "3".equals(android_advert_reward_likes.getSource());
                }
                break;
            case "OPEN_NOTIFICATION":
                if (android_advert_reward_push != null) {
                    isTencent = "3".equals(android_advert_reward_push.getSource());
                }
                break;
            case "PUNCH":
                if (android_advert_reward_sign != null) {
                    isTencent = "3".equals(android_advert_reward_sign.getSource());
                }
                break;
            case "BUBBLE":
                if (android_advert_reward_chest != null) {
                    isTencent = "3".equals(android_advert_reward_chest.getSource());
                }
                break;
            case "BIND_WECHAT":
            case "BIND_QQ":
            case "BIND_WEIBO":
                if (android_advert_reward_wechat != null) {
                    isTencent = "3".equals(android_advert_reward_wechat.getSource());
                }
                break;
            case "TASK":
                if (android_advert_reward_limit != null) {
                    isTencent = "3".equals(android_advert_reward_limit.getSource());
                }
                break;
            case "SHARE_VIDEO":
                if (android_advert_reward_share != null) {
                    isTencent = "3".equals(android_advert_reward_share.getSource());
                }
                break;
            case "APPRAISE":
                if (android_advert_reward_comment != null) {
                    isTencent = "3".equals(android_advert_reward_comment.getSource());
                }
                break;
            case "TIME_LIMIT":
            case "GAME":
            case "NEW_WITHDRAW":
            case "gift_chance_status":
                if (android_advert_reward_login != null) {
                    isTencent = "3".equals(android_advert_reward_login.getSource());
                }
                break;
        }
        // For any key at most one of isSelfRewardByType and this method returns true, because both
        // read the same entry and compare against different literals.
        return isTencent;
    }
}
