/*
 * Gathers the string keys and labels for analytics events, plus five integer codes, as
 * compile-time constants. Anything that sends one of these as an event name sends its value. So
 * the exact characters of the value decide what gets recorded, not the constant's name, and
 * several names differ from their values. Changing a value changes the recorded key; renaming a
 * constant does not. Keys use either underscore-joined words or Chinese labels. Each of the three
 * _ALT constants holds exactly the same text as the constant before it, so events sent under
 * either name cannot be told apart.
 */
package app.promo.events;

/**
 * 事件统计常量类
 * 统一管理所有事件统计的key，方便维护
 */
public class EventConstants {

    // ==================== 编码 ====================
    public static final int CODE_1001 = 1001;
    /**
     * A static final int with a literal value is a compile-time constant that Java inlines into
     * each class using it, so changing a value needs every using class recompiled.
     */
    public static final int CODE_2001 = 2001;
    /**
     * Each code's value equals the digits in its name; changing the value without renaming breaks
     * that match.
     */
    public static final int CODE_3001 = 3001;
    public static final int CODE_5001 = 5001;
    /**
     * These codes are plain ints with no link to the String keys below, and nothing in this class
     * maps one to the other.
     */
    public static final int CODE_6001 = 6001;

    // ==================== 登录注册 ====================
    /**
     * 进入登录页
     */
    public static final String LOGIN_START = "Login_start";
    
    /**
     * 登录提交
     */
    public static final String LOGIN_SUBMIT = "Login_submit";
    
    /**
     * 微信登录
     */
    public static final String LOGIN_WECHAT = "Login_wechat";
    
    /**
     * 微博登录
     */
    public static final String LOGIN_WEIBO = "Login_blog";
    
    /**
     * QQ登录
     */
    public static final String LOGIN_QQ = "Login_qq";
    
    /**
     * 返回登录
     */
    public static final String LOGIN_RETURN = "Login_return";
    
    // ==================== 注册 ====================
    /**
     * 注册成功
     */
    public static final String REGISTER_SUCCEED = "Register_succeed";
    
    /**
     * 注册成功（新手弹窗）
     */
    public static final String REGISTER_SUCCEED_POPUP = "注册成功(新手弹窗)";
    
    // ==================== 渠道 ====================
    /**
     * 分辨渠道出错
     */
    public static final String CHANNEL_ERROR = "Channel_error";
    
    /**
     * 渠道错误标签
     */
    public static final String CHANNEL_ERROR_LABEL = "渠道错误";
    
    // ==================== 首页 ====================
    /**
     * 首页详情
     */
    public static final String HOME_DETAILS = "Home_details";
    
    /**
     * 首页热点
     */
    public static final String HOME_HOT = "Home_hot";
    
    /**
     * 首页热门话题
     */
    public static final String HOME_HOT_TOPIC = "首页-热点-热门话题";

    /**
     * 首页话题
     */
    public static final String HOME_TOPIC = "Home_topic";
    
    /**
     * 首页-热点
     */
    public static final String HOME_HOT_TAB = "首页-热点";
    
    /**
     * 首页-搜索
     */
    public static final String HOME_SEARCH_TAB = "首页-搜索";
    
    /**
     * 首页关注
     */
    public static final String HOME_ATTENTION = "Home_attention";
    
    /**
     * 首页搜索
     */
    public static final String HOME_SEARCH = "Home_search";
    
    /**
     * 首页消息
     */
    public static final String HOME_MESSAGE = "Home_message";
    
    /**
     * 首页分享
     */
    public static final String HOME_SHARE = "Home_share";
    
    /**
     * 首页点赞
     */
    public static final String HOME_LIKE = "Home_like";
    
    /**
     * 首页双击点赞
     */
    public static final String HOME_DOUBLE_LIKE = "Home_doublelike";
    
    /**
     * 首页手动
     */
    public static final String HOME_MANUAL = "Home_manual";
    
    /**
     * 首页自动播放
     */
    public static final String HOME_AUTOPLAY = "Home_autoplay";
    
    /**
     * 首页开
     */
    public static final String HOME_OPEN = "Home_open";
    
    /**
     * 首页关
     */
    public static final String HOME_OFF = "Home_off";

    /**
     * 首页气泡
     */
    public static final String HOME_BUBBLE = "Home_bubble";

    /**
     * 首页翻倍气泡
     */
    public static final String HOME_BUBBLE_DOUBLE = "Home_bubble_double";

    /**
     * 首页评论
     */
    public static final String HOME_COMMENT = "Home_comment";
    
    /**
     * 首页推送 - 开启推送
     */
    public static final String HOME_PUSH_OPEN = "Home_push_open";
    
    /**
     * 首页推送 - 关闭推送
     */
    public static final String HOME_PUSH_OFF = "Home_push_off";
    
    // ==================== 分享相关 ====================
    /**
     * 首页分享 - 复制链接
     */
    public static final String HOME_SHARE_COPY_LINK = "Home_share_copylink";
    
    /**
     * 首页分享 - 分享返回
     */
    public static final String HOME_SHARE_RETURN = "Home_share_return";
    
    /**
     * 首页分享 - 分享朋友圈
     */
    public static final String HOME_SHARE_MOMENTS = "Home_share_friends";
    
    /**
     * 首页分享 - 空间分享
     */
    public static final String HOME_SHARE_QZONE = "Home_share_qzone";
    
    /**
     * 首页分享 - 微博
     */
    public static final String HOME_SHARE_WEIBO = "Home_share_blog";
    
    /**
     * 首页分享 - 微信
     */
    public static final String HOME_SHARE_WECHAT = "Home_share_wechat";
    
    /**
     * 首页分享 - QQ
     */
    public static final String HOME_SHARE_QQ = "Home_share_qq";

    // ==================== 我的 ====================
    /**
     * 我的 - 提现
     */
    public static final String MY_WITHDRAW = "My_tixian";

    /**
     * 提现
     */
    public static final String WITHDRAW = "提现";

    /**
     * 我的 - 钱包
     */
    public static final String MY_MONEY = "My_money";

    /**
     * 我的 - 提现成功
     */
    public static final String MY_WITHDRAW_SUCCEED = "My_tixian_succeed";
    
    /**
     * 提现成功（标签）
     */
    public static final String WITHDRAW_SUCCEED_LABEL = "提现成功";
    
    /**
     * 我的 - 提现开
     */
    public static final String MY_WITHDRAW_OPEN = "My_tixian_open";
    
    /**
     * 我的 - 提现关
     */
    public static final String MY_WITHDRAW_OFF = "My_tixian_off";
    
    /**
     * 我的 - 收徒
     */
    public static final String MY_RECRUIT = "My_shoutu";
    
    /**
     * 我的 - 问题
     */
    public static final String MY_PROBLEM = "My_problem";
    
    /**
     * 我的 - 推送开
     */
    public static final String MY_PUSH_OPEN = "My_push_open";
    
    /**
     * 我的 - 推送关
     */
    public static final String MY_PUSH_OFF = "My_push_off";
    
    /**
     * Unlike its neighbours, this key carries no label comment. The value sent is exactly this
     * literal, and no other constant shares it.
     */
    public static final String MY_WATER = "My_watter";
    
    /**
     * 我的 - FAQ
     */
    public static final String MY_FAQ = "My_faq";
    
    // ==================== 任务 ====================
    /**
     * 任务入口
     */
    public static final String TASK_INTO = "Task_into";
    
    /**
     * 福利入口
     */
    public static final String WEAL_INTO = "weal_into";

    /**
     * 福利 - 签到
     */
    public static final String WEAL_SIGN = "weal_sign";
    
    // ==================== 活动 ====================
    /**
     * 启动APP
     */
    public static final String LAUNCH_APP = "启动app";

    // ==================== 任务 ====================
    /**
     * 进入任务页
     */
    public static final String ENTER_TASK_PAGE = "进入任务页";

    // ==================== 设备检测 ====================
    /**
     * 设备异常
     */
    public static final String DEVICE_ABNORMAL = "device_abnormal";

    // ==================== 首页邀请 ====================
    /**
     * 首页邀请弹窗
     */
    public static final String HOME_INVITE_POPUP = "Home_invite_pop";

    /**
     * 首页邀请弹窗 - 去查看
     */
    public static final String HOME_INVITE_GO = "Home_invite_go";

    /**
     * 首页邀请弹窗 - 关闭
     */
    public static final String HOME_INVITE_CLOSE = "Home_invite_close";

    /** 任务页邀请活动 粘贴 */
    public static final String TASK_INVITE_STICKER = "Task_invite_zhantie";

    /** 统计用户点击福利按钮次数 */
    public static final String COUNT_WELFARE_CLICKS = "统计用户点击福利按钮次数";

    /** 语音识别成功 */
    public static final String VOICE_SPEECH_SUCCESS = "voice_speech_success";

    /** 进入语音 */
    public static final String ENTER_VOICE = "enter_voice";


    /** 提现超倍弹窗展示打点 */
    public static final String WITHDRAW_SUPER_DOUBLE_SHOWING = "withdraw_super_double_showing";
    /** 提现超倍弹窗成功打点 */
    public static final String WITHDRAW_SUPER_DOUBLE_SUCCESS = "withdraw_super_double_success";

    /** 超倍展示打点 */
    public static final String SUPER_DOUBLE_SHOWING = "super_double_showing";
    /** 15秒超倍展示打点 */
    public static final String SUPER_DOUBLE_15S_SHOWING = "super_double_15_seconds_showing";
    /** 15秒超倍点击打点 */
    public static final String SUPER_DOUBLE_15S_CLICK = "super_double_15_seconds_click";
    /** 超倍成功打点 */
    public static final String SUPER_DOUBLE_SUCCESS = "Super_double_success";

    /** 神秘超倍提现展示打点 */
    public static final String MYSTERY_SUPER_WITHDRAW_SHOWING = "mystery_super_withdraw_showing";
    /** 神秘超倍提现成功打点 */
    public static final String MYSTERY_SUPER_WITHDRAW_SUCCESS = "mystery_super_withdraw_success";

    /** 神秘超倍任务展示打点 */
    public static final String MYSTERY_SUPER_TASK_SHOWING = "mystery_super_task_showing";
    /** 神秘超倍任务成功打点 */
    public static final String MYSTERY_SUPER_TASK_SUCCESS = "mystery_super_task_success";

    /** 超级翻倍安装应用 */
    public static final String SUPER_DOUBLE_INSTALL_APP = "SUPER_DOUBLE_INSTALL_APP";

    /** 收徒按钮 */
    public static final String APPRENTICE_BUTTON = "收徒按钮";

    // ==================== 珊瑚 ====================
    /**
     * 珊瑚 - 弹窗展示
     */
    public static final String CORAL_POPUP_SHOW = "coral_pop_show";
    
    /**
     * 珊瑚 - 点击完成第一个任务
     */
    public static final String CORAL_COMPLETE_TASK_FIRST = "coral_Complete_task_first";
    
    /**
     * 珊瑚 - 点击完成第二个任务
     */
    public static final String CORAL_COMPLETE_TASK_SECOND = "coral_complete_task_second";
    
    /**
     * 珊瑚 - 点击完成第三个任务
     */
    public static final String CORAL_COMPLETE_TASK_THIRD = "coral_complete_task_third";
    
    /**
     * 珊瑚 - 弹窗打开
     */
    public static final String CORAL_POPUP_OPEN = "coral_pop_open";
    
    /**
     * 珊瑚 - 点击任务
     */
    public static final String CORAL_TASK_CLICK = "coral_task_click";
    
    /**
     * 珊瑚 - 点击提现
     */
    public static final String CORAL_WITHDRAW_CLICK = "coral_withdraw_click";
    
    // ==================== 引导首页开启推送弹窗 ====================
    /**
     * 首页 - 引导开启推送弹窗
     */
    public static final String HOME_GUIDE_PUSH_POPUP = "首页-引导开启推送弹窗";
    
    /**
     * 首页 - 引导开启推送弹窗（同值常量）
     */
    public static final String HOME_GUIDE_PUSH_POPUP_ALT = "首页-引导开启推送弹窗";
    
    // ==================== 提现成功后引导开启推送弹窗 ====================
    /**
     * 提现 - 提现成功后引导开启推送弹窗
     */
    public static final String WITHDRAW_SUCCESS_GUIDE_PUSH = "提现-提现成功后引导开启推送弹窗";
    
    /**
     * 提现 - 提现成功后引导开启推送弹窗（同值常量）
     */
    public static final String WITHDRAW_SUCCESS_GUIDE_PUSH_ALT = "提现-提现成功后引导开启推送弹窗";
    
    // ==================== 我的页面引导开启推送弹窗 ====================
    /**
     * 我的 - 引导开启推送弹窗
     */
    public static final String MINE_GUIDE_PUSH_POPUP = "我的-引导开启推送弹窗";
    
    /**
     * 我的 - 引导开启推送弹窗（同值常量）
     */
    public static final String MINE_GUIDE_PUSH_POPUP_ALT = "我的-引导开启推送弹窗";
    
    /**
     * 我的 - 问题反馈
     */
    public static final String MINE_FEEDBACK = "我的-问题反馈";
    
    /**
     * 我的 - 设置-常见问
     */
    public static final String MINE_SETTINGS_FAQ = "我的-设置-常见问";

    /**
     * 我的 - 借钱按钮
     */
    public static final String MINE_BORROW_BUTTON = "我的-借钱按钮";

    // ==================== 按钮打点 ====================
    /**
     * 任务页10元邀请活动助力弹窗去微信粘贴按钮
     */
    public static final String TASK_INVITE_WECHAT_PASTE_BUTTON = "任务页10元邀请活动助力弹窗去微信粘贴按钮";

    //首页-助力红包点击领取按钮
    public static final String HOME_RED_PACKET_CLAIM_BUTTON = "首页助力红包弹窗领按钮";
    //首页-助力红包点击关闭按钮
    public static final String HOME_RED_PACKET_CLOSE_BUTTON = "首页助力红包弹窗关闭按钮";
    //首页-助力红包弹窗
    public static final String HOME_RED_PACKET_POPUP_SHOW = "首页助力红包弹窗弹出";

    //================账号登录================
    /**
     * 登录按钮
     */
    public static final String LOGIN_BUTTON = "登录按钮";
    /**
     * QQ登录按钮
     */
    public static final String QQ_LOGIN_BUTTON = "qq登录按钮";

    /**
     * 微信登录按钮
     */
    public static final String WECHAT_LOGIN_BUTTON = "微信登录按钮";


    /**
     * 微博登录按钮
     */
    public static final String WEIBO_LOGIN_BUTTON = "微博登录按钮";


    //================分享================
    /**
     * 分享打点
     */
    public static final String SHARE_BUTTON = "分享按钮";

    /**
     * 分享取消
     */
    public static final String SHARE_CANCEL = "分享取消";

    /**
     * QQ分享打点
     */
    public static final String QQ_SHARE_BUTTON = "qq分享按钮";

    /**
     * QQ空间分享打点
     */
    public static final String QZONE_SHARE_BUTTON = "qq空间分享按钮";

    /**
     * 微信分享打点
     */
    public static final String WECHAT_SHARE_BUTTON = "微信分享按钮";

    /**
     * 微信朋友圈分享打点
     */
    public static final String MOMENTS_SHARE_BUTTON = "朋友圈分享按钮";

    /**
     * 微博分享打点
     */
    public static final String WEIBO_SHARE_BUTTON = "微博分享按钮";

    /**
     * 复制链接分享打点
     */
    public static final String COPY_LINK_BUTTON = "复制链接按钮";

    //================按钮================
    /**
     * 返回按钮打点
     */
    public static final String BACK_BUTTON = "返回按钮";

    /**
     * 点赞功能打点
     */
    public static final String LIKE_BUTTON = "点赞按钮";


    /**
     * 关注功能打点
     */
    public static final String FOLLOW_BUTTON = "关注按钮";

    /**
     * 评论按钮打点
     */
    public static final String COMMENT_BUTTON = "评论按钮";

    /**
     * 点击用户头像打点
     */
    public static final String AVATAR_CLICK = "点击用户头像";

    /**
     * 双击点赞功能打点
     */
    public static final String DOUBLE_TAP_LIKE = "双击点赞";

    /**
     * 查看金豆打点
     */
    public static final String VIEW_GOLD_BEANS = "查看金豆";

    /**
     * 泡泡按钮打点
     */
    public static final String BUBBLE_BUTTON = "泡泡按钮";

    /**
     * 泡泡按钮（去翻倍）
     */
    public static final String BUBBLE_BUTTON_DOUBLE = "泡泡按钮（去翻倍）";

    //================自动播放================
    /**
     * 自动播放按钮（开启自动播放）
     */
    public static final String AUTOPLAY_BUTTON_ON = "自动播放按钮（开启自动播放）";

    /**
     * 自动播放按钮（开启手动播放）
     */
    public static final String AUTOPLAY_BUTTON_MANUAL = "自动播放按钮（开启手动播放）";

    /**
     * 自动播放弹窗（去开启）
     */
    public static final String AUTOPLAY_POPUP_ENABLE = "自动播放弹窗（去开启）";

    /**
     * 自动播放弹窗（取消）
     */
    public static final String AUTOPLAY_POPUP_CANCEL = "自动播放弹窗（取消）";

    /**
     * 点击广告详情开启自动播放
     */
    public static final String AD_DETAIL_AUTOPLAY = "点击广告详情开启自动播放";
}
