/*
 * Maps task type strings to display names and report codes, and supplies fixed or randomly picked
 * ad ids and keys. Ad managers call getTaskCode, which prefers a caller override and otherwise
 * uses getDefaultTaskCode. The id getters hold no state. The random ones pick from a small array
 * and fall back to its first entry if the pick throws.
 */
package app.core;

import android.text.TextUtils;

import app.event.DeviceHelper;

/**
 *
 * 功能描述：广告配置类
 *
 */
public class TaskConfig {

    /**
     * Unknown types get the default name, and the three BIND_ types share one name. A null type
     * throws NullPointerException from the String switch.
     */
    public static String getTaskName(String task) {
        switch (task) {
            case "PUNCH":
                return "签到";
            case "TASK":
                return "限次激励";
            case "AUTO":
                return "自动播放";
            case "BIND_WECHAT":
            case "BIND_QQ":
            case "BIND_WEIBO":
                return "绑定微信";
            case "OPEN_NOTIFICATION":
                return "开启推送";
            case "TIME_LIMIT":
                return "限时登录";
            case "FIRST_GET":
                return "首次观看";
            case "LIKE":
                return "点赞视频";
            case "APPRAISE":
                return "亨优评价";
            case "BUBBLE":
                return "泡泡";
            case "gift_chance_status":
                return "端午节";
            case "PRIZE_POOL":
                return "奖池活动";
            case "SHARE_VIDEO":
                return "分享任务";
            case "TURNTABLE":
                return "大转盘";
            case "QIXI":
                return "七夕";
            case "GAME":
                return "游戏试玩";
            case "NEW_WITHDRAW":
                return "新人提现";
            default:
                return "默认";
        }
    }

    /**
     * Unknown types fall back to "3", the PUNCH code, so an unrecognised type is reported the same
     * as PUNCH. Several types here, such as SUPER_WITHDRAW, have no name in getTaskName.
     */
    public static String getDefaultTaskCode(String type) {
        switch (type) {
            case "PUNCH":
                return "3";
            case "TASK":
                return "4";
            case "AUTO":
                return "5";
            case "SHARE_VIDEO":
                return "6";
            case "FIRST_GET":
                return "7";
            case "LIKE":
                return "8";
            case "BIND_WECHAT":
            case "BIND_QQ":
            case "BIND_WEIBO":
                return "9";
            case "OPEN_NOTIFICATION":
                return "10";
            case "TIME_LIMIT":
                return "11";
            case "APPRAISE":
                return "12";
            case "BUBBLE":
                return "13";
            case "gift_chance_status":
                return "18";
            case "PRIZE_POOL":
                return "20";
            case "TURNTABLE":
                return "21";
            case "QIXI":
                return "22";
            case "GAME":
                return "23";
            case "NEW_WITHDRAW":
                return "24";
            case "SUPER_WITHDRAW":
                return "25";
            case "SUPER_MYSTERY":
                return "40";
            case "SUPER_ROTOR":
                return "41";
            case "ROTOR_PRO_SUPER":
                return "42";
            case "SIGN_WITHDRAW":
                return "43";
            default:
                return "3";
        }
    }

    /**
     * Examples: ("TASK", "") and ("TASK", null) both give "4", while ("TASK", "30") gives "30".
     */
    public static String getTaskCode(String type, String taskCode) {
        if (!TextUtils.isEmpty(taskCode)) {
            // Task code override exists, use it directly
            return taskCode;
        }
        return getDefaultTaskCode(type);
    }

    /**
     * Ignores type and returns getPositionId(); getSlotIdForType likewise ignores type and returns
     * getDefaultSlotId().
     */
    public static String getPositionIdForType(String type) {
        return getPositionId();
    }

    public static String getFormalKey() {
        String[] keys = {"YOUR_FORMAL_KEY_1",
                "YOUR_FORMAL_KEY_2",
                "YOUR_FORMAL_KEY_3"};
        // Picks a key by the index from DeviceHelper.randomInt(0, 2). Any exception from the pick,
        // including an out-of-range index, returns the first key.
        try {
            return keys[DeviceHelper.randomInt(0, 2)];
        } catch (Exception e) {
            return "YOUR_FORMAL_KEY_1";
        }
    }

    public static String getFormalId() {
        String[] appIds = {"887645728", "887647972"};
        // The same random pick over two app ids, with the same fallback to the first entry.
        try {
            return appIds[DeviceHelper.randomInt(0, 1)];
        } catch (Exception e) {
            return "887645728";
        }
    }


    public static String getSlotIdForType(String type) {
        return getDefaultSlotId();
    }

    public static String getRandomSlotId() {
        String[] ids = {"947410907", "947410910"};
        // The same random pick over two slot ids, falling back to the first.
        try {
            return ids[DeviceHelper.randomInt(0, 1)];
        } catch (Exception e) {
            return "947410907";
        }
    }

    public static String getDefaultSlotId() {
        return "947749413";
    }

    public static String getRewardSlotId() {
        return "9134000018";
    }

    public static String getPositionId() {
        return "8032890618137156";
    }

    public static String getExtraPositionId() {
        return "2042526011111077";
    }

    public static String getUnitId() {
        return "100000292007";
    }
}
