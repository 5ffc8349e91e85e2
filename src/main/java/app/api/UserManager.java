/*
 * Keeps app settings and per-account state in one private SharedPreferences file and runs the
 * login and logout flows that write to it. Most methods are getter and setter pairs over a fixed
 * key, and each setter saves with apply(). Most day-scoped counters and flags build their key from
 * a prefix, the stored user id and today's formatted date, so a new day or a different account
 * reads a fresh entry. onLoginSuccess stores the tokens and user id, requests the profile, then
 * opens the main screen. signOut and both exitToLogin overloads run clearSession, which blanks the
 * tokens and records the last user id for the next login to compare against.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.Me;
import com.cy.hengyou.bean.SuperDouble;
import com.cy.hengyou.bean.advert.AdvertConfigBean;
import com.cy.hengyou.bean.advert.FloatConfig;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.promo.StatusManager;
import app.mine.callback.AppLog;
import app.event.DateUtil;
import app.event.AppToast;
import net.callback.ResultCallback;

import java.util.Date;
import java.util.List;

/**
 * Shared access point over the preferences file. Every method except the login and logout flows
 * reads or writes prefs, so that state survives restarts; the login and logout flows also set
 * ShuaApplication static fields, which live only in memory.
 */
public class UserManager {
    /**
     * Opened once in the constructor. It is public, so other code can read or edit the same keys
     * directly.
     */
    public SharedPreferences prefs;
    /**
     * Name of the preferences file that holds every key below.
     */
    public static final String prefsFileName = "sp_rx";
    /**
     * token holds the combined string written at login, tokenType plus a space plus the access
     * token; access_token holds the bare access token.
     */
    public static final String tokenKey = "token";
    public static final String accessTokenKey = "access_token";
    public static final String videoIdKey = "video_id";
    public static final String privacyKey = "isPRIVACY";
    public static final String agentCodeKey = "agent_code";
    public static final String userIdKey = "user_id";
    public static final String userNameKey = "user_name";
    public static final String isNewUserKey = "is_new_user";
    public static final String lastLocationKey = "last_location";
    public static final String isHuaweiOpenKey = "is_huawei_open";
    public static final String isVivoOpenKey = "is_vivo_open";
    public static final String isXiaomiOpenKey = "is_xiaomi_open";
    public static final String isOppoOpenKey = "is_oppo_open";
    public static final String isFirstStartKey = "is_first_start";
    /**
     * Key strings are stored exactly as written, including case and spelling, so changing one here
     * would orphan values already saved on devices.
     */
    public static final String isNewUserPopupKey = "IS_NEWUSER_POPUOP";
    public static final String newUserRedKey = "new_user_red";
    public static final String isRemindLocationKey = "is_remind_location";
    /**
     * This and the other count and limit keys used by the daily methods are only prefixes; the
     * stored key also has the user id and date appended.
     */
    public static final String advertCountKey = "advert_count";
    public static final String superCountKey = "super_count";
    public static final String advertOpenKey = "advert_open";
    public static final String indexOpenKey = "index_open";
    public static final String indexDrawKey = "index_draw";
    public static final String indexButtleKey = "index_buttle";
    public static final String indexCommonKey = "index_common";
    public static final String indexNativeCommonKey = "index_native_common";
    public static final String indexNativeRewardKey = "index_native_reward";
    public static final String isShanhuOpenKey = "is_shanhu_open";
    public static final String advertShanhuHomeOpenKey = "advert_shanhu_home_open";
    public static final String advertShanhuIndexOpenKey = "advert_shanhu_index_open";
    public static final String indexPopupHomeKey = "index_popup_home";
    public static final String indexPopupHotKey = "index_popup_hot";
    public static final String indexPopupGameKey = "index_popup_game";
    public static final String indexPopupGiftKey = "index_popup_gift";
    public static final String indexPopupMineKey = "index_popup_mine";
    public static final String buttleFistGuideKey = "buttle_fist_guide";
    public static final String buttleLastGuideKey = "buttle_last_guide";
    public static final String isGoldGuideKey = "is_gold_guide";
    public static final String isProxyKey = "is_proxy";
    public static final String videoContentTypeKey = "video_content_type";
    public static final String calendarIsRemindKey = "calendar_is_remind";
    public static final String isGuideDoubleKey = "is_guide_double";
    public static final String isPaopaoTimeKey = "is_paopao_time";
    public static final String webchatNameKey = "webchat_name";
    public static final String interCountKey = "inter_count";
    public static final String interLimitKey = "inter_limit";
    public static final String startCountKey = "start_count";
    public static final String newLockVideoKey = "new_lock_video";
    public static final String newRewardKey = "new_Reward";
    public static final String clickBubbleKey = "clickbubble";
    public static final String newOrOldKey = "new_or_old";
    /**
     * Created on demand by getInstance and null until the first call.
     */
    public static UserManager instance;
    public static final String giftShareGuideKey = "gift_share_guide";
    public static final String giftLikeGuideKey = "gift_like_guide";
    public static final String giftBubbleGuideKey = "gift_bubble_guide";
    public static final String homeTotixianGuideKey = "home_totixian_guide";
    public static final String todaySignKey = "today_is_sign";
    public static final String h5VersionKey = "h5_version";
    /**
     * clearSession writes this at sign-out, and onLoginSuccess compares the next account's id
     * against it.
     */
    public static final String lastUserIdKey = "last_user_id";
    public static final String superDoubleBeanKey = "super_double";
    public static final String successCountKey = "SUCCESS_COUNT";
    public static final String coralLoadCountKey = "coral_load_count";
    public static final String advertShanhuCountKey = "advert_shanhu_count";
    public static final String coralTaskNumKey = "coral_task_num";
    public static final String successCoral1Key = "success_coral1";
    public static final String successCoral2Key = "success_coral2";
    public static final String successCoral3Key = "success_coral3";
    /**
     * saveSuperDouble and getSuperDouble read and write this key as a JSON string.
     */
    public static final String superDoubleJsonKey = "super_double";
    public static final String giftNewUserPointKey = "gift_new_user_point";
    public static final String voiceCountKey = "voice_count";
    public static final String voiceLimitKey = "voice_limit";
    public static final String homeEnterCountKey = "home_enter_count";
    public static final String floatConfigKey = "float_config";

    /**
     * Opens the file in MODE_PRIVATE through ShuaApplication.getContext(). Because the constructor
     * is public, direct construction builds a second wrapper over the same file; getInstance is
     * the shared path.
     */
    public UserManager() {
        prefs = ShuaApplication.getContext().getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * The outer null test skips locking once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean isNewOrOld(){
        return prefs.getBoolean(newOrOldKey, false);
    }

    public void setNewOrOld(boolean newOrOld){
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(newOrOldKey, newOrOld).apply();
    }


    public boolean isNewReward(){
        // Unlike most flags here this defaults to true, so it reads true until something stores
        // false.
        return prefs.getBoolean(newRewardKey, true);
    }

    public void setNewReward(boolean newReward){
        prefs.edit().putBoolean(newRewardKey, newReward).apply();
    }

    public int getIndexNativeCommon(){
        // Each index getter returns -1 when nothing is stored, which lets callers tell "never set"
        // from a stored 0.
        return prefs.getInt(indexNativeCommonKey, -1);
    }

    public void setIndexNativeCommon(int value){
        prefs.edit().putInt(indexNativeCommonKey, value).apply();
    }

    public int getIndexNativeReward(){
        return prefs.getInt(indexNativeRewardKey, -1);
    }

    public void setIndexNativeReward(int value){
        prefs.edit().putInt(indexNativeRewardKey, value).apply();
    }

    public int getGiftNewUserPoint(){
        // Returns 88 until a value is stored.
        return prefs.getInt(giftNewUserPointKey, 88);
    }

    public void setGiftNewUserPoint(int value){
        prefs.edit().putInt(giftNewUserPointKey, value).apply();
    }

    public Boolean isNewUserPopup(){
        return prefs.getBoolean(isNewUserPopupKey, false);
    }
    public void setNewUserPopup(Boolean isTrue){
        prefs.edit().putBoolean(isNewUserPopupKey, isTrue).apply();
    }


    public Boolean isNewUserRed(){
        return prefs.getBoolean(newUserRedKey, true);
    }

    public void setNewUserRed(Boolean isTrue){
        prefs.edit().putBoolean(newUserRedKey, isTrue).apply();
    }


    public void setNewUser(Boolean isNew){
        prefs.edit().putBoolean(isNewUserKey, isNew).apply();
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse, since the
     * exception is swallowed. Callers get null, never an empty list.
     */
    public List<AdvertConfigBean> getAdvertConfigs() {
        try {
            String json = prefs.getString(advertOpenKey, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the generic List<AdvertConfigBean> type at
            // runtime, so Gson builds AdvertConfigBean elements rather than plain maps.
            return new Gson().fromJson(json, new TypeToken<List<AdvertConfigBean>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 存储广告配置
     */
    public void saveAdvertConfigs(List<AdvertConfigBean> beanList) {
        // A null or empty list is ignored, so the previously saved configs stay in place instead
        // of being cleared.
        if (beanList == null || beanList.size() < 1) {
            return;
        }
        try {
            String json = new Gson().toJson(beanList);
            prefs.edit().putString(advertOpenKey, json).apply();
        } catch (Exception ignore) {
        }
    }

    public int getIndexOpen(){
        return prefs.getInt(indexOpenKey, -1);
    }

    public void setIndexOpen(int value){
        prefs.edit().putInt(indexOpenKey, value).apply();
    }

    public int getIndexDraw(){
        return prefs.getInt(indexDrawKey, -1);
    }

    public void setIndexDraw(int value){
        prefs.edit().putInt(indexDrawKey, value).apply();
    }

    public int getIndexButtle(){
        return prefs.getInt(indexButtleKey, -1);
    }

    public void setIndexButtle(int value){
        prefs.edit().putInt(indexButtleKey, value).apply();
    }

    public int getIndexCommon(){
        return prefs.getInt(indexCommonKey, -1);
    }

    public void setIndexCommon(int value){
        prefs.edit().putInt(indexCommonKey, value).apply();
    }

    /**
     * Defaults to false until setShanhuOpen stores a value.
     */
    public Boolean isShanhuOpen(){
        return prefs.getBoolean(isShanhuOpenKey, false);
    }

    public void setAdvertShanhuCount(int value){
        prefs.edit().putInt(advertShanhuCountKey, value).apply();
    }

    public int getAdvertShanhuCount(){
        // Defaults to 2 when unset.
        return prefs.getInt(advertShanhuCountKey, 2);
    }

    public void setShanhuOpen(Boolean value){
        prefs.edit().putBoolean(isShanhuOpenKey, value).apply();
    }

    public Boolean isAdvertShanhuHomeOpen(){
        return prefs.getBoolean(advertShanhuHomeOpenKey, false);
    }

    public void setAdvertShanhuHomeOpen(Boolean value){
        prefs.edit().putBoolean(advertShanhuHomeOpenKey, value).apply();
    }

    public Boolean isAdvertShanhuIndexOpen(){
        return prefs.getBoolean(advertShanhuIndexOpenKey, false);
    }

    public void setAdvertShanhuIndexOpen(Boolean value){
        prefs.edit().putBoolean(advertShanhuIndexOpenKey, value).apply();
    }

    public int getIndexPopupHome(){
        return prefs.getInt(indexPopupHomeKey, -1);
    }

    public void setIndexPopupHome(int value){
        prefs.edit().putInt(indexPopupHomeKey, value).apply();
    }

    public int getIndexPopupHot(){
        return prefs.getInt(indexPopupHotKey, -1);
    }

    public void setIndexPopupHot(int value){
        prefs.edit().putInt(indexPopupHotKey, value).apply();
    }

    public int getIndexPopupGame(){
        return prefs.getInt(indexPopupGameKey, -1);
    }

    public void setIndexPopupGame(int value){
        prefs.edit().putInt(indexPopupGameKey, value).apply();
    }

    public int getIndexPopupGift(){
        return prefs.getInt(indexPopupGiftKey, -1);
    }

    public void setIndexPopupGift(int value){
        prefs.edit().putInt(indexPopupGiftKey, value).apply();
    }

    public int getIndexPopupMine(){
        return prefs.getInt(indexPopupMineKey, -1);
    }

    public void setIndexPopupMine(int value){
        prefs.edit().putInt(indexPopupMineKey, value).apply();
    }

    public boolean isButtleFistGuide(){
        return prefs.getBoolean(buttleFistGuideKey, false);
    }

    public void setButtleFistGuide(Boolean isGuide){
        prefs.edit().putBoolean(buttleFistGuideKey, isGuide).apply();
    }

    public boolean isButtleLastGuide(){
        return prefs.getBoolean(buttleLastGuideKey, false);
    }

    public void setButtleLastGuide(Boolean isGuide){
        prefs.edit().putBoolean(buttleLastGuideKey, isGuide).apply();
    }

    /**
     * Keyed per account: with user id "42" the key is "is_gold_guide42", and with no stored user
     * id it is plain "is_gold_guide". It defaults to true, so each new account starts with the
     * flag set.
     */
    public boolean isGoldGuide(){
        String userId = getUserId();
        return prefs.getBoolean(isGoldGuideKey+userId, true);
    }

    public void setGoldGuide(boolean isGuide){
        String userId = getUserId();
        prefs.edit().putBoolean(isGoldGuideKey+userId, isGuide).apply();
    }

    public void setProxy(boolean isProxy){
        prefs.edit().putBoolean(isProxyKey, isProxy).apply();
    }

    public boolean isProxy(){
        return prefs.getBoolean(isProxyKey, false);
    }

    public void setVideoContentType(int contentType){
        prefs.edit().putInt(videoContentTypeKey, contentType).apply();
    }

    public int getVideoContentType(){
        return prefs.getInt(videoContentTypeKey, 0);
    }

    public void setCalendarRemind(boolean isRemind){
        prefs.edit().putBoolean(calendarIsRemindKey, isRemind).apply();
    }

    public boolean isCalendarRemind(){
        return prefs.getBoolean(calendarIsRemindKey, false);
    }

    public void setGuideDouble(boolean isGuide){
        prefs.edit().putBoolean(isGuideDoubleKey, isGuide).apply();
    }

    public boolean isGuideDouble(){
        return prefs.getBoolean(isGuideDoubleKey, false);
    }

    /**
     * Stores the string as given, with no parsing or date check here.
     */
    public void setPaopaoTime(String time){
        prefs.edit().putString(isPaopaoTimeKey, time).apply();
    }

    public String getPaopaoTime(){
        return prefs.getString(isPaopaoTimeKey, "");
    }

    public void setWebchatName(String name){
        prefs.edit().putString(webchatNameKey, name).apply();
    }

    public String getWebchatName(){
        return prefs.getString(webchatNameKey, "");
    }

    public int getHomeEnterCount() {
        return prefs.getInt(homeEnterCountKey, 0);
    }

    public void setHomeEnterCount(int count) {
        prefs.edit().putInt(homeEnterCountKey, count).apply();
    }

    /**
     * The key is interCountKey, then the stored user id, then DateUtil.format of now, e.g.
     * "inter_count" + "42" + the formatted date. The count therefore restarts at 0 when the
     * formatted date changes or another user is stored.
     */
    public void saveInterCount(int count) {
        String date = DateUtil.format(new Date());
        saveInt(interCountKey + getUserId() + date, count);
    }

    /**
     * Reads through getDailyCount, so a count never written today yields 0.
     */
    public int getInterCount() {
        String date = DateUtil.format(new Date());
        return getDailyCount(interCountKey + getUserId() + date);
    }

    /**
     * Unlike the count, the limit uses a single key tied to neither the user nor the day.
     */
    public void setInterLimit(int count){
        prefs.edit().putInt(interLimitKey, count).apply();
    }

    public int getInterLimit(){
        return prefs.getInt(interLimitKey, 0);
    }

    /**
     * Same user-plus-date key scheme as saveInterCount, with startCountKey as the prefix.
     */
    public void saveStartCount(int count) {
        String date = DateUtil.format(new Date());
        saveInt(startCountKey + getUserId() + date, count);
    }

    public int getStartCount() {
        String date = DateUtil.format(new Date());
        return getDailyCount(startCountKey + getUserId() + date);
    }

    public void setNewLockVideo(boolean lock){
        prefs.edit().putBoolean(newLockVideoKey, lock).apply();
    }

    public boolean isNewLockVideo(){
        return prefs.getBoolean(newLockVideoKey, true);
    }

    public void setClickBubble(boolean click){
        prefs.edit().putBoolean(clickBubbleKey, click).apply();
    }

    public boolean isClickBubble(){
        return prefs.getBoolean(clickBubbleKey, true);
    }

    public void setGiftShareGuide(boolean isGuide){
        prefs.edit().putBoolean(giftShareGuideKey, isGuide).apply();
    }

    public boolean isGiftShareGuide(){
        return prefs.getBoolean(giftShareGuideKey, true);
    }

    public void setGiftLikeGuide(boolean isGuide){
        prefs.edit().putBoolean(giftLikeGuideKey, isGuide).apply();
    }

    public boolean isGiftLikeGuide(){
        return prefs.getBoolean(giftLikeGuideKey, true);
    }

    public void setGiftBubbleGuide(boolean isGuide){
        prefs.edit().putBoolean(giftBubbleGuideKey, isGuide).apply();
    }

    public boolean isGiftBubbleGuide(){
        return prefs.getBoolean(giftBubbleGuideKey, true);
    }

    public void setHomeTotixianGuide(boolean isGuide){
        prefs.edit().putBoolean(homeTotixianGuideKey, isGuide).apply();
    }

    public boolean isHomeTotixianGuide(){
        return prefs.getBoolean(homeTotixianGuideKey, true);
    }


    /**
     * Uses the same user-plus-date key as the daily counters, so isTodaySign reads false on a new
     * day without any reset step.
     */
    public void setTodaySign(boolean isTodaySign) {
        String date = DateUtil.format(new Date());
        prefs.edit().putBoolean(todaySignKey + getUserId() + date, isTodaySign).apply();
    }

    public Boolean isTodaySign() {
        String date = DateUtil.format(new Date());
        return prefs.getBoolean(todaySignKey + getUserId() + date, false);
    }

    public void setH5Version(int h5Version){
        prefs.edit().putInt(h5VersionKey, h5Version).apply();
    }

    public int getH5Version(){
        // -1 means no version has been stored.
        return prefs.getInt(h5VersionKey, -1);
    }

    public String getLastUserId(){
        return prefs.getString(lastUserIdKey, "");
    }

    public void setLastUserId(String lastUserId){
        prefs.edit().putString(lastUserIdKey, lastUserId).apply();
    }

    /**
     * Null is ignored and any earlier value kept. The bean is serialised with GsonUtils rather
     * than a new Gson instance.
     */
    public void saveSuperDouble(SuperDouble bean) {
        if (bean == null) {
            return;
        }
        String json = GsonUtils.toJson(bean);
        prefs.edit().putString(superDoubleJsonKey, json).apply();
    }

    /**
     * Returns null when nothing is stored. Unlike getAdvertConfigs there is no try block, so parse
     * errors are not caught in this method.
     */
    public SuperDouble getSuperDouble() {
        String json = prefs.getString(superDoubleJsonKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, SuperDouble.class);
    }

    public int getSuccessCount(){
        return prefs.getInt(successCountKey, 0);
    }

    public void setSuccessCount(int value){
        prefs.edit().putInt(successCountKey, value).apply();
    }

    public int getCoralLoadCount(){
        return prefs.getInt(coralLoadCountKey, 0);
    }

    public void setCoralLoadCount(int value){
        prefs.edit().putInt(coralLoadCountKey, value).apply();
    }

    public int getCoralTaskNum(){
        // Defaults to 1 when unset.
        return prefs.getInt(coralTaskNumKey, 1);
    }

    public void setCoralTaskNum(int value){
        prefs.edit().putInt(coralTaskNumKey, value).apply();
    }

    /**
     * Writes the key exactly as given; the daily callers build the full user-and-date key before
     * calling.
     */
    public void saveInt(String key, int count) {
        prefs.edit().putInt(key, count).apply();
    }

    /**
     * Appends the user id and today's date to the caller's prefix, so the flag is per account and
     * per day. isDailyFlagSet must receive the same prefix to find it.
     */
    public void saveDailyFlag(String key, boolean flag) {
        String date = DateUtil.format(new Date());
        key = key + getUserId() + date;
        prefs.edit().putBoolean(key, flag).apply();
    }

    public boolean isDailyFlagSet(String key) {
        String date = DateUtil.format(new Date());
        key = key + getUserId() + date;
        return prefs.getBoolean(key, false);
    }

    /**
     * Appends only the date, not the user id, so these values are per day but shared by every
     * account on the device, unlike saveDailyFlag.
     */
    public void saveDailyInt(String key, int count) {
        key += DateUtil.format(new Date());
        saveInt(key, count);
    }

    /**
     * Adds nothing to the key; the caller passes the full key, and 0 comes back when it is absent.
     */
    public int getDailyCount(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Pairs with saveDailyInt. Both append the same date string, so a value saved today reads back
     * until the formatted date changes.
     */
    public int getDailyInt(String key) {
        return getDailyCount(key + DateUtil.format(new Date()));
    }

    /**
     * Same scheme as saveInterCount with advertCountKey as the prefix, so each account's count
     * starts from 0 every day.
     */
    public void saveAdvertCount(int count) {
        String date = DateUtil.format(new Date());
        saveInt(advertCountKey + getUserId() + date, count);
    }

    public int getAdvertCount() {
        String date = DateUtil.format(new Date());
        return getDailyCount(advertCountKey + getUserId() + date);
    }

    public void saveVoiceCount(int count) {
        String date = DateUtil.format(new Date());
        saveInt(voiceCountKey + getUserId() + date, count);
    }

    public int getVoiceCount() {
        String date = DateUtil.format(new Date());
        return getDailyCount(voiceCountKey + getUserId() + date);
    }

    /**
     * The voice limit is also stored per user per day, so it reads 0 on each new day until saved
     * again.
     */
    public void saveVoiceLimit(int count) {
        String date = DateUtil.format(new Date());
        saveInt(voiceLimitKey + getUserId() + date, count);
    }

    public int getVoiceLimit() {
        String date = DateUtil.format(new Date());
        return getDailyCount(voiceLimitKey + getUserId() + date);
    }

    public void saveSuperCount(int count) {
        String date = DateUtil.format(new Date());
        saveInt(superCountKey + getUserId() + date, count);
    }

    public int getSuperCount() {
        String date = DateUtil.format(new Date());
        return getDailyCount(superCountKey + getUserId() + date);
    }

    /**
     * Returns null when no config has been saved.
     */
    public FloatConfig getFloatConfig() {
        String json = prefs.getString(floatConfigKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, FloatConfig.class);
    }

    /**
     * A null argument is ignored, so it cannot erase the saved config.
     */
    public void saveFloatConfig(FloatConfig bean) {
        if (bean == null) {
            return;
        }
        String json = GsonUtils.toJson(bean);
        prefs.edit().putString(floatConfigKey, json).apply();
    }

    /**
     * Checks only the in-memory ShuaApplication.s, not the stored token, so the result depends on
     * that field having been set in the current process.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(ShuaApplication.s);
    }

    /**
     * Blanks both the in-memory and stored forms of both tokens and resets the two buttle guide
     * flags. The user id entry is left in place, so the last line can copy it into lastUserIdKey
     * for onLoginSuccess to compare against later.
     */
    private void clearSession() {
        ShuaApplication.s = "";
        setToken("");
        ShuaApplication.accessToken = "";
        setAccessToken("");
        setButtleFistGuide(false);
        setButtleLastGuide(false);
        setLastUserId(getUserId());
    }

    /**
     * An empty string stands for no access token, and getAccessToken also returns "" when unset.
     */
    public void setAccessToken(String access_token){
        prefs.edit().putString(accessTokenKey, access_token).apply();
    }

    public String getAccessToken(){
        return prefs.getString(accessTokenKey, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(tokenKey, token).apply();
    }

    public String getToken() {
        return prefs.getString(tokenKey, "");
    }

    public void setVideoId(String videoId) {
        prefs.edit().putString(videoIdKey, videoId).apply();
    }

    public String getVideoId() {
        return prefs.getString(videoIdKey, "");
    }

    public void setAgentCode(String agentCode) {
        prefs.edit().putString(agentCodeKey, agentCode).apply();
    }

    public String getAgentCode() {
        return prefs.getString(agentCodeKey, "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString(userIdKey, userId).apply();
    }

    /**
     * Returns "" when unset; the per-user and daily keys then carry no user part.
     */
    public String getUserId() {
        return prefs.getString(userIdKey, "");
    }

    public void setUserName(String userName) {
        prefs.edit().putString(userNameKey, userName).apply();
    }

    public String getUserName() {
        return prefs.getString(userNameKey, "");
    }

    public Boolean isNewUser() {
        return prefs.getBoolean(isNewUserKey, false);
    }

    public void setLastLocation(String lastLocation) {
        prefs.edit().putString(lastLocationKey, lastLocation).apply();
    }

    public String getLastLocation() {
        return prefs.getString(lastLocationKey, "");
    }

    public Boolean isHuaweiOpen() {
        return prefs.getBoolean(isHuaweiOpenKey, false);
    }

    public void setHuaweiOpen(Boolean isOpen) {
        prefs.edit().putBoolean(isHuaweiOpenKey, isOpen).apply();
    }

    public Boolean isVivoOpen() {
        return prefs.getBoolean(isVivoOpenKey, false);
    }

    public void setVivoOpen(Boolean isOpen) {
        prefs.edit().putBoolean(isVivoOpenKey, isOpen).apply();
    }

    public Boolean isXiaomiOpen() {
        return prefs.getBoolean(isXiaomiOpenKey, false);
    }

    public void setXiaomiOpen(Boolean isOpen) {
        prefs.edit().putBoolean(isXiaomiOpenKey, isOpen).apply();
    }

    public Boolean isOppoOpen() {
        return prefs.getBoolean(isOppoOpenKey, false);
    }

    public void setOppoOpen(Boolean isOpen) {
        prefs.edit().putBoolean(isOppoOpenKey, isOpen).apply();
    }

    public Boolean isFirstStart() {
        return prefs.getBoolean(isFirstStartKey, false);
    }

    public void setFirstStart(Boolean isOpen) {
        prefs.edit().putBoolean(isFirstStartKey, isOpen).apply();
    }

    public Boolean isPrivacy() {
        return prefs.getBoolean(privacyKey, false);
    }

    public void setPrivacy(Boolean isOpen) {
        prefs.edit().putBoolean(privacyKey, isOpen).apply();
    }

    public Boolean isRemindLocation() {
        return prefs.getBoolean(isRemindLocationKey, false);
    }

    public void setRemindLocation(Boolean isOpen) {
        prefs.edit().putBoolean(isRemindLocationKey, isOpen).apply();
    }

    /**
     * Ends the analytics profile and clears the session without moving to another screen, leaving
     * navigation to the caller.
     */
    public void signOut(Context context) {
        MobclickAgent.onProfileSignOff();
        clearSession();
    }

    /**
     * Delegates with a null LoginBean.DataBean, so the main screen starts without the
     * "loginDataBean" extra.
     */
    public void onLoginSuccess(Context context, String tokenType, String accessToken, String authenticationSource, int id) {
        onLoginSuccess(context, tokenType, accessToken, null, authenticationSource, id);
    }

    public void onLoginSuccess(Context context, String tokenType, String accessToken, LoginBean.DataBean data, String authenticationSource, final int id) {
        // ShuaApplication.s receives tokenType, a space and accessToken; "Bearer" and "abc" would
        // give "Bearer abc". The same string is then stored under tokenKey.
        ShuaApplication.s = tokenType + " " + accessToken;
        setToken(ShuaApplication.s);
        // The id passed in is stored first, then replaced by login_user_id from the profile once
        // getMe succeeds with a true status.
        setUserId(id + "");
        ShuaApplication.accessToken = accessToken;
        setAccessToken(accessToken);
        // Tokens and user id are stored before this request is made, and the rest of the method
        // does not use its result: the toast and the screen change follow as soon as the call
        // returns.
        ApiRequests.getInstance().getMe(new ResultCallback<Me>() {
            @Override
            public void onSuccess(Me me) {
                // When the response status is false nothing in this block runs, but the stored
                // tokens remain and the login flow still continues.
                if (me.isStatus()) {
                    PushAgent mPushAgent = PushAgent.getInstance(context);
                    // Registers the push alias as the login user id with an empty completion
                    // callback, so alias failures are not reported.
                    mPushAgent.setAlias(me.getData().getLogin_user_id() + "", "ALIAS_TYPE_LOGIN", (success, message) -> {
                    });
                    ShuaApplication.gameStatus = me.getData().isGame_status();
                    ShuaApplication.newThreeCashStatus = me.getData().isNew_three_cash_status();
                    UserManager.getInstance().setNewOrOld(me.getData().isNew_or_old());
                    MobclickAgent.onProfileSignIn(authenticationSource, me.getData().getLogin_user_id() + "");
                    UserManager.this.setUserId(me.getData().getLogin_user_id() + "");

                    ShuaApplication.wechatBound = me.getData().isIs_bind_wechat();
                    UserManager.getInstance().setWebchatName(me.getData().getWechat_nick_name());
                    // A different account than last time: show the guides again
                    if (!Integer.toString(me.getData().getLogin_user_id()).equals(UserManager.this.getLastUserId())){
                        UserManager.this.setGiftBubbleGuide(true);
                        UserManager.this.setGiftShareGuide(true);
                        UserManager.this.setGiftLikeGuide(true);
                        UserManager.this.setHomeTotixianGuide(true);
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the message is logged; profile-derived fields and guide flags
                // keep their earlier values.
                AppLog.info(msg);
            }
        });
        // Runs whatever the outcome of getMe.
        StatusManager.getInstance().setStatus(3);
        AppToast.show(context, "登录成功");
        Intent i = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes the
        // existing back stack, so Back does not return to the screen that called this.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (data != null) {
            // Attached only when the six-argument overload is called with non-null data.
            i.putExtra("loginDataBean", data);
        }
        context.startActivity(i);
    }

    /**
     * Same teardown as signOut, then opens the login screen on a fresh task with action "logout",
     * clearing every screen behind it.
     */
    public void exitToLogin(Context context) {
        MobclickAgent.onProfileSignOff();
        clearSession();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("action", "logout");
        context.startActivity(intent);
    }

    /**
     * Starts LoginActivity without task flags or the "logout" extra, so the existing activities
     * stay on the back stack below it.
     */
    public void exitToLogin(Activity activity) {
        MobclickAgent.onProfileSignOff();
        clearSession();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
