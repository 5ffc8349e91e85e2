package app.api;

import android.net.Uri;
import android.text.TextUtils;

import com.aliyun.svideo.base.sts.StsInfo;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.ActionThirdAsk;
import com.cy.hengyou.bean.AddBlack;
import com.cy.hengyou.bean.AdvertInfo;
import com.cy.hengyou.bean.AdvertList;
import com.cy.hengyou.bean.AdvertReport;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.BaseListData;
import com.cy.hengyou.bean.BindWX;
import com.cy.hengyou.bean.BlackList;
import com.cy.hengyou.bean.ButtleDoubleStatus;
import com.cy.hengyou.bean.CommentBean;
import com.cy.hengyou.bean.ConfigInfo;
import com.cy.hengyou.bean.EditMe;
import com.cy.hengyou.bean.FansList;
import com.cy.hengyou.bean.FocusList;
import com.cy.hengyou.bean.FocusType;
import com.cy.hengyou.bean.ForwardIncreaseBean;
import com.cy.hengyou.bean.GiftReport;
import com.cy.hengyou.bean.GoldBean;
import com.cy.hengyou.bean.GroMoreAction;
import com.cy.hengyou.bean.Guafen;
import com.cy.hengyou.bean.InviteStatus;
import com.cy.hengyou.bean.LikeVideo;
import com.cy.hengyou.bean.ListVideo;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.Me;
import com.cy.hengyou.bean.NotificationInfo;
import com.cy.hengyou.bean.Notificattuonpraise;
import com.cy.hengyou.bean.OtherLoginBean;
import com.cy.hengyou.bean.ReceiveWelfare;
import com.cy.hengyou.bean.ReplyStoreBean;
import com.cy.hengyou.bean.Reward;
import com.cy.hengyou.bean.RewardPoint;
import com.cy.hengyou.bean.SignBean;
import com.cy.hengyou.bean.SignInfoBean;
import com.cy.hengyou.bean.SimStatus;
import com.cy.hengyou.bean.StoreBean;
import com.cy.hengyou.bean.SuperBean;
import com.cy.hengyou.bean.SuperDoubleCond;
import com.cy.hengyou.bean.TaskBean;
import com.cy.hengyou.bean.ToggleLikeBean;
import com.cy.hengyou.bean.UpImage;
import com.cy.hengyou.bean.UserMsgBean;
import com.cy.hengyou.bean.UserSignBean;
import com.cy.hengyou.bean.VerifyCode;
import com.cy.hengyou.bean.VideoInfo;
import com.cy.hengyou.bean.VideoPointInfo;
import com.cy.hengyou.bean.VoiceReward;
import com.cy.hengyou.bean.WXLoginBean;
import com.cy.hengyou.bean.WalletUserSignBean;
import com.cy.hengyou.bean.advert.ActivityPopupConfigBean;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.comment.CommentEntity;
import com.cy.hengyou.bean.comment.VideoCommentEntity;
import com.vise.xsnow.http.mode.DownProgress;

import app.event.DeviceHelper;
import app.event.UrlUtils;
import h.y.c.f.c.a;

import io.reactivex.Observable;

import java.io.File;

/**
 * API网络请求类
 */
public class ApiRequests {

    /**
     * All callers share the one instance held by SingletonHolder.
     */
    public static ApiRequests getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized. JVM class initialization runs once,
         * so concurrent first calls still see a single instance.
         */
        public static final ApiRequests instance = new ApiRequests();

        public static ApiRequests getInstance() {
            return instance;
        }
    }

    /**
     * 微信登录
     *
     * @param code     授权码
     * @param callback 回调
     */
    public void wechatLogin(String code, a<LoginBean> callback) {
        h.y.c.f.a.g("login/wechat")
                .b("code", code)
                .b(callback);
    }

    /**
     * 微信登录
     *
     * @param code     授权码
     * @param callback 回调
     */
    public void wechatLoginBlackbox(String code, BaseDataObserver<BaseData<WXLoginBean>> callback) {
        // Same path and code as wechatLogin. It differs only in also passing
        // ShuaApplication.blackBox under "blackbox" and in expecting BaseData<WXLoginBean> in the
        // callback.
        h.y.c.f.a.g("login/wechat")
                .a("blackbox", ShuaApplication.blackBox)
                .b("code", code)
                .b(callback);
    }

    /**
     * 一键登录
     *
     * @param token    一键登录token
     * @param callback 回调
     */
    public void oneClickLogin(String token, a<LoginBean> callback) {
        // The token goes out under the key "sqtoken", not "token".
        h.y.c.f.a.g("oauth/oneclick")
                .a("blackbox", ShuaApplication.blackBox)
                // 请求标签
                .b((Object) "oneclick")
                .b("sqtoken", token)
                .b(callback);
    }

    /**
     * QQ登录
     *
     * @param qqOpenID QQ openId
     * @param qqToken  token
     * @param callback 回调
     */
    public void qqLogin(String qqOpenID, String qqToken, a<BaseData<OtherLoginBean>> callback) {
        h.y.c.f.a.g("login/qq")
                .a("blackbox", ShuaApplication.blackBox)
                .b("open_id", qqOpenID)
                .b("access_token", qqToken)
                .b(callback);
    }

    /* 微博登录
     *
     * @param wbUid    微博号
     * @param wbToken  token
     * @param callback 回调
     */
    public void weiboLogin(String wbUid, String wbToken, a<BaseData<OtherLoginBean>> callback) {
        h.y.c.f.a.g("login/weibo")
                .a("blackbox", ShuaApplication.blackBox)
                .b("uid", wbUid)
                .b("access_token", wbToken)
                .b(callback);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String type, String openId, String nickName, String avatar, String sex, String city, String email, String province, String country, String language, a<BaseData<OtherLoginBean>> callback) {
        h.y.c.f.a.g("login/thirdLogin")
                .a("blackbox", ShuaApplication.blackBox)
                .b("type", type)
                .b("open_id", openId)
                .b("nick_name", nickName)
                .b("avatar", avatar)
                .b("sex", sex)
                .b("city", city)
                .b("email", email)
                .b("province", province)
                .b("country", country)
                .b("language", language)
                .b(callback);
    }

    /**
     * 登录记录
     */
    public void getLoginRecord(a<BaseData> callback) {
        h.y.c.f.a.g("login/loginRecord")
                .a("blackbox", ShuaApplication.blackBox)
                .b(callback);
    }

    /**
     * 测试登录
     *
     * @param id       测试用户ID
     * @param callback 回调
     */
    public void testingLogin(String id, a<LoginBean> callback) {
        h.y.c.f.a.g("testing/login")
                .b("id", id)
                .b(callback);
    }

    /**
     * 更新用户信息
     *
     * @param name      昵称
     * @param sex       性别
     * @param signature 个性签名
     * @param birthday  生日
     * @param provinceCode    省
     * @param cityCode        市
     * @param districtCode     县
     * @param city      城市
     * @param avatar    头像
     * @param callback  回调
     */
    public void updateUserInfo(String name, String sex, String signature, String birthday, String provinceCode, String cityCode, String districtCode, String city, String avatar, BaseDataObserver<BaseData<EditMe>> callback) {
        h.y.c.f.a.g("user/update/info")
                .b("name", name)
                .b("sex", sex)
                .b("signature", signature)
                .b("birthday", birthday)
                .b("province_code", provinceCode)
                .b("city_code", cityCode)
                .b("district_code", districtCode)
                .b("city", city)
                .b("avatar", avatar)
                .b(callback);
    }

    public void getFollowVideoList(int page, a<BaseListData<VideoInfo>> callback) {
        h.y.c.f.a.c("user/video/follow/list")
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public void getUserLikeList(String userId, int page, a<LikeVideo> callback) {
        h.y.c.f.a.c("user/video/like/list")
                .b((Object) "like")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public void getUserVideoList(String userId, int page, a<ListVideo> callback) {
        h.y.c.f.a.c("user/video/list")
                .b((Object) "list")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b(callback);
    }

    /**
     * flag is always "follow"; the caller has no way to change it.
     */
    public void getUserInfo(String userId, a<Me> callback) {
        h.y.c.f.a.c("user/info")
                .b("user_id", userId)
                .b("flag", "follow")
                .b(callback);
    }

    public void getVideoInfo(int id, a<BaseData<VideoInfo>> callback) {
        h.y.c.f.a.c("video/info")
                .b("id", Integer.toString(id))
                .b(callback);
    }

    public void getAssumeRole(a<BaseData<StsInfo>> callback) {
        h.y.c.f.a.g("video/assume/role")
                .b(callback);
    }

    /**
     * 获取视频上传凭证
     */
    public void getUploadAuth(String title, String filename, a<String> callback) {
        h.y.c.f.a.c("video/getUploadAuth")
                .b("title", title)
                .b("filename", filename)
                .b(callback);
    }


    public void getHomeVideos(int page, int limit, a<BaseListData<VideoInfo>> callback) {
        h.y.c.f.a.c("home")
                .b("page", Integer.toString(page))
                .b("limit", Integer.toString(limit))
                .b(callback);
    }

    public void getMe(a<Me> callback) {
        h.y.c.f.a.c("me")
                .b((Object) "me")
                .b(callback);
    }


    public void getBubbleDoubleStatus(BaseDataObserver<BaseData<ButtleDoubleStatus>> callback){
        h.y.c.f.a.c("user/bubbleDoubleStatus")
                .b(callback);
    }
    /**
     * 获取个人页横幅
     */
    public void getPersonalBanner(String type,a<String> callback){
        h.y.c.f.a.c("personal/banner")
                .b("type", type)
                .b(callback);
    }

    /**
     * 获取初始化信息
     */
    public void getSettingInit(BaseDataObserver<BaseData<ConfigInfo>> callback) {
        h.y.c.f.a.g("setting/init")
                .b(callback);
    }


    /**
     * 获取是否翻倍
     */
    public void getSuperDoubleCond(a<BaseData<SuperDoubleCond>> callback) {
        // _sc and _sf are read from DeviceHelper and ShuaApplication on every call and not kept
        // here, so a change in either shows in the next request. The same pair goes with the
        // withdraw, task centre, reward type, super double, gift reward and advert source
        // requests.
        h.y.c.f.a.c("user/superDoubleCond")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .b(callback);
    }

    //获取提现签到
    public void getWithdrawSign(BaseDataObserver<BaseData<SignBean>> callback) {
        h.y.c.f.a.c("withdraw/sign")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .d(1)
                .b(callback);
    }

    public void getAdvertDidStatus(BaseDataObserver<BaseData<SimStatus>> callback) {
        h.y.c.f.a.c("advert/did_status")
                .b(callback);
    }

    public void getTaskCenter(BaseDataObserver<BaseData<TaskBean>> callback) {
        h.y.c.f.a.c("welfare/taskCenter")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .d(1)
                .b(callback);
    }

    public void submitAuto(BaseDataObserver<BaseData> callback) {
        h.y.c.f.a.g("auto_submit")
                .b(callback);
    }

    public void createSwitch(int swithId, a<BaseData> callback) {
        h.y.c.f.a.g("switch/create")
                .b("switch_id", swithId + "")
                .b(callback);
    }

    /**
     * 评论点赞列表
     */
    public void getPraiseList(int page, a<Notificattuonpraise> callback) {
        h.y.c.f.a.c("notification/praise/list")
                .b("page", Integer.toString(page))
                .b(callback);
    }

    /**
     * 评论点赞列表
     */
    public void getPraiseListAlt(int page, a<Notificattuonpraise> callback) {
        h.y.c.f.a.c("notification/praise/list")
                .b("page", Integer.toString(page))
                .b(callback);
    }

    /**
     * Unlike getPraiseList, this returns an Observable<String> and fixes limit at "20"; the
     * callback variant sends no limit at all.
     */
    public Observable<String> getPraiseListStream(int page) {
        return h.y.c.f.a.c("notification/praise/list")
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * 获取评论
     */
    public void getCommentNotifications(int page, a<Notificattuonpraise> callback) {
        h.y.c.f.a.c("notification/comment/list")
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public Observable<String> getCommentNotificationsStream(int page) {
        return h.y.c.f.a.c("notification/comment/list")
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * 粉丝列表
     */
    public Observable<String> getFansListStream(int page) {
        return h.y.c.f.a.c("notification/fans/list")
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * 视频列表
     */
    public Observable<String> getUserVideoListStream(String userId, int page) {
        return h.y.c.f.a.c("user/video/list")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * 获取用户公告
     */
    public Observable<String> getNoticeList(int page) {
        return h.y.c.f.a.c("notification/notice/list")
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> getUserLikeListStream(String userId, int page) {
        return h.y.c.f.a.c("user/video/like/list")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> getFollowListStream(String userId, int page) {
        return h.y.c.f.a.c("user/follow/list")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> getUserFansStream(String userId, int page) {
        return h.y.c.f.a.c("user/fans/list")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> getBlackListStream(int page) {
        return h.y.c.f.a.c("user/black/list")
                .b("page", Integer.toString(page))
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * The page size here is 10, half of what the other list streams use.
     */
    public Observable<String> getHotVideoList(int page) {
        return h.y.c.f.a.c("hotvideo/videolist")
                .b("page", page + "")
                .b("limit", "10")
                .e(String.class);
    }

    public Observable<String> getCommentListStream(int page, String videoId) {
        return h.y.c.f.a.c("comment/list")
                .b("video_id", videoId)
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> searchVideos(int page, String name) {
        return h.y.c.f.a.c("video/search")
                .b("name", name)
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    public Observable<String> searchUsers(int page, String name) {
        return h.y.c.f.a.c("user/search")
                .b("name", name)
                .b("page", page + "")
                .b("limit", "20")
                .e(String.class);
    }

    /**
     * The only stream whose limit comes from the caller.
     */
    public Observable<String> getHomeHotVideo(int page, int limit) {
        return h.y.c.f.a.c("home/getHotVideo")
                .b("page", page + "")
                .b("limit", limit + "")
                .e(String.class);
    }

    /**
     * 发短信
     *
     * @param phone    手机号码
     * @param callback 回调
     */
    public void sendVerifyCode(String phone, a<VerifyCode> callback) {
        h.y.c.f.a.g("sms/verify-code")
                .b("mobile", phone)
                .b(callback);
    }

    /**
     * 登录
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param openId   openId
     * @param callback 回调
     */
    public void smsLogin(String phone, String code, String type, String openId, a<LoginBean> callback) {
        h.y.c.f.a.g("oauth/sms")
                .a("blackbox", ShuaApplication.blackBox)
                .b("mobile", phone)
                .b("code", code)
                .b("open_id", openId)
                .b("type", type)
                .b(callback);
    }

    public void storeVideo(String path, String videoId, String location, String topic, a<String> callback) {
        h.y.c.f.a.g("video/store")
                .b("type", path)
                .b("media_id", videoId)
                .b("description", location)
                .b("avatar", topic)
                .b(callback);
    }

    public void getPopupList(BaseDataObserver<BaseData<ActivityPopupConfigBean>> callback) {
        h.y.c.f.a.c("popup/list")
                .b(callback);
    }

    /**
     * Asks for page 1 with limit Integer.MAX_VALUE (2147483647), so the whole comment list of the
     * video is requested as one page instead of in pages of 20 as getCommentListStream does.
     */
    public void getCommentList(int videoId, a<CommentBean> callback) {
        h.y.c.f.a.c("comment/list")
                .b("video_id", Integer.toString(videoId))
                .b("page", Integer.toString(1))
                .b("limit", Integer.toString(Integer.MAX_VALUE))
                .b(callback);
    }

    public void getFollowList(String userId, int page, a<FocusList> callback) {
        h.y.c.f.a.c("user/follow/list")
                .b((Object) "getFocusList")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public void getFansList(String userId, int page, a<FansList> callback) {
        h.y.c.f.a.c("user/fans/list")
                .b((Object) "getFocusList")
                .b("user_id", userId)
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public void getBlackList(int page, a<BlackList> callback) {
        h.y.c.f.a.c("user/black/list")
                .b("page", Integer.toString(page))
                .b(callback);
    }

    public void getAdvertInfo(int size, a<String> callback) {
        h.y.c.f.a.c("advert/info")
                .b("size", size + "")
                .b(callback);
    }

    /**
     * id + "" turns a null id into the text "null" rather than sending it empty.
     */
    public void getAdvertPlan(String id, a<BaseData<AdvertList>> callback) {
        h.y.c.f.a.c("advert/getPlanById")
                .b("id", id + "")
                .b(callback);
    }

    public void getAdvertReward(int id, a<BaseData<AdvertInfo>> callback) {
        h.y.c.f.a.c("advert/reward")
                .b("type", id + "")
                .b(callback);
    }

    public void getAdvertOpen(a<BaseData<AdvertInfo>> callback) {
        h.y.c.f.a.c("advert/open")
                .b(callback);
    }

    public void getGiftAdvert(a<BaseData<ReceiveWelfare>> callback) {
        h.y.c.f.a.g("gift/advert")
                .b(callback);
    }

    public void toggleFollow(int userId, BaseDataObserver<BaseData<FocusType>> callback) {
        h.y.c.f.a.g("user/toggle/follow")
                .b("user_id", Integer.toString(userId))
                .b(callback);
    }

    public void addBlack(String userId, a<AddBlack> callback) {
        h.y.c.f.a.g("user/black/add")
                .b("user_id", userId)
                .b(callback);
    }

    public void removeBlack(String userId, a<AddBlack> callback) {
        h.y.c.f.a.g("user/black/del")
                .b("user_id", userId)
                .b(callback);
    }

    /**
     * cause is sent as "tip_off_id" and userId as "type_id", alongside type.
     */
    public void tipOff(String cause, String type, String userId, a<AddBlack> callback) {
        h.y.c.f.a.g("user/tip/off")
                .b("tip_off_id", cause)
                .b("type", type)
                .b("type_id", userId)
                .b(callback);
    }

    public void recordAdvert(String id, a<BaseData> callback) {
        h.y.c.f.a.g("advert/record")
                .b("video_id", id)
                .b(callback);
    }

    /**
     * Same path as getPopupRecordNum. Only the id key differs, "notice_id" here and "popup_id"
     * there, so the kind of id passed must match the method used.
     */
    public void getAdvertRecordNum(String type, String id, a<BaseData> callback) {
        h.y.c.f.a.g("advert/get_record_num")
                .b("game_type", type)
                .b("notice_id", id)
                .b(callback);
    }

    public void getPopupRecordNum(String type, String id, a<BaseData> callback) {
        h.y.c.f.a.g("advert/get_record_num")
                .b("game_type", type)
                .b("popup_id", id)
                .b(callback);
    }

    /**
     * Both times are longs sent as decimal strings; currentTime goes under "start_timestamp" and
     * totalTime under "end_timestamp".
     */
    public void reportVideoTag(int id, long currentTime, long totalTime, a<BaseData> callback) {
        h.y.c.f.a.g("video/reportVideoTag")
                .b("video_id", id + "")
                .b("start_timestamp", currentTime + "")
                .b("end_timestamp", totalTime + "")
                .b(callback);
    }

    public void getGiftGuide(a<String> callback) {
        h.y.c.f.a.c("gift/getguide")
                .b(callback);
    }

    public void updateGiftGuide(a<String> callback) {
        h.y.c.f.a.g("gift/guideupdate")
                .b("steps", "19")
                .b(callback);
    }

    public void trackEvent(int id, String code, String remark, a<BaseData> callback) {
        h.y.c.f.a.g("track")
                .b("page_id", id + "")
                .b("action", code)
                .b("note", remark)
                .b(callback);
    }

    public void toggleVideoLike(int id, BaseDataObserver<BaseData<ToggleLikeBean>> callback) {
        h.y.c.f.a.g("video/toggle/like")
                .b("id", Integer.toString(id))
                .b(callback);
    }

    public void storeCommentByVideo(int videoId, String content, BaseDataObserver<BaseData<StoreBean>> callback) {
        h.y.c.f.a.g("comment/store")
                .b("video_id", Integer.toString(videoId))
                .b("content", content)
                .b(callback);
    }

    public void storeReplyByComment(int commentId, String content, BaseDataObserver<BaseData<ReplyStoreBean>> callback) {
        h.y.c.f.a.g("reply/store")
                .b("comment_id", Integer.toString(commentId))
                .b("content", content)
                .b(callback);
    }

    public void getReplyList(String commentId, int page, int size, a<String> callback) {
        h.y.c.f.a.c("reply/list")
                .b("comment_id", commentId)
                .b("page", page + "")
                .b("limit", size + "")
                .b(callback);
    }

    /**
     * repeat chooses the path: true sends id to "reply/toggle/like", false to
     * "comment/toggle/like". Both use the same "id" key, so id has to belong to the kind of item
     * the flag selects.
     */
    public void toggleCommentLike(boolean repeat, String id, a<BaseData<CommentEntity>> callback) {
        h.y.c.f.a.g(repeat ? "reply/toggle/like" : "comment/toggle/like")
                .b("id", id)
                .b(callback);
    }

    public void getCommentListByVideo(String id, a<String> callback) {
        h.y.c.f.a.c("comment/list")
                .b("video_id", id)
                .b(callback);
    }

    /**
     * Same flag rule as toggleCommentLike: true deletes a reply, false a comment, both keyed by
     * "id".
     */
    public void deleteCommentOrReply(boolean repeat, String id, a<BaseData<String>> callback) {
        h.y.c.f.a.g(repeat ? "reply/delete" : "comment/delete")
                .b("id", id)
                .b(callback);
    }

    /**
     * Same path as storeCommentByVideo, but the video id is passed as a String and the result is
     * read as VideoCommentEntity.
     */
    public void storeComment(String id, String content, a<BaseData<VideoCommentEntity>> callback) {
        h.y.c.f.a.g("comment/store")
                .b("video_id", id)
                .b("content", content)
                .b(callback);
    }

    /**
     * repeat is sent as "comment_id" and id as "to_user_id".
     */
    public void storeReply(String repeat, String id, String content, a<BaseData<VideoCommentEntity>> callback) {
        h.y.c.f.a.g("reply/store")
                .b("comment_id", repeat)
                .b("content", content)
                .b("to_user_id", id)
                .b(callback);
    }

    /**
     * Every outcome, including the two input errors checked here, goes to the callback; on those
     * errors nothing is requested.
     */
    public void downloadFile(String url, a<DownProgress> callback) {
        // TextUtils.isEmpty is true for both null and "", so either ends here with code 100 and
        // the method returns before any parsing.
        if (TextUtils.isEmpty(url)) {
            callback.a(100, "下载地址不能为空！");
            return;
        }
        if (!url.startsWith("http")) {
            callback.a(110, "下载地址错误！");
            return;
        }
        Uri uri = Uri.parse(url);
        // Only the scheme and authority are kept, joined by "://" with a trailing "/", so any path
        // and query are dropped while a port in the authority stays. A URL with no authority gives
        // the text "null" in the middle, because string concatenation prints a null as "null".
        String baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
        // The saved name is UrlUtils.toFileName(url) with ".apk" always appended, whatever the URL
        // itself ends in.
        h.y.c.f.a.b(url)
                .a(baseUrl)
                .f(UrlUtils.toFileName(url) + ".apk")
                .b(callback);
    }

    /**
     * Unlike the other requests, this one is started with i(...) and given a fixed base address of
     * its own, much as downloadFile is given one derived from its URL. The file goes under
     * "upload_file".
     */
    public void uploadFile(File file, a<UpImage> callback) {
        h.y.c.f.a.i("upload")
                .a(AppConfig.getApiUrl())
                .b("upload_file", file)
                .b(callback);
    }

    /**
     * 签到信息
     */
    public void getSignInfo(a<BaseData<SignInfoBean>> callback) {
        h.y.c.f.a.c("sign/info")
                .b(callback);
    }

    /**
     * 签到福利
     */
    public void getSignWelfare(a<BaseData<WalletUserSignBean>> callback) {
        h.y.c.f.a.c("sign/welfare")
                .b(callback);
    }

    /**
     * 签到
     */
    public void doSign(String id, a<BaseData<UserSignBean>> callback) {
        h.y.c.f.a.g("sign/doSign")
                .b("sign_id", id)
                .b(callback);
    }

    /**
     * 提交提现
     */
    public void applyWithdraw(int amount, int flag, a<BaseData<String>> callback) {
        // amount and flag are ints sent as decimal strings, together with _sc and _sf read at the
        // moment of the call.
        h.y.c.f.a.g("withdraw/apply")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .b("amount", amount + "")
                .b("flag", flag + "")
                .b(callback);
    }

    /**
     * 绑定微信
     *
     * @param code     授权码
     * @param callback 回调
     */
    public void bindWechat(String code, a<BindWX> callback) {
        h.y.c.f.a.g("bind/wechat")
                .b("code", code)
                .b(callback);
    }

    /**
     * 绑定QQ
     *
     * @param token    token
     * @param openId   openId
     * @param callback 回调
     */
    public void bindQq(String token, String openId, a<BindWX> callback) {
        h.y.c.f.a.g("bind/qq")
                .b("access_token", token)
                .b("open_id", openId)
                .b(callback);
    }

    /**
     * 绑定微博
     *
     * @param token    token
     * @param openId   uid
     * @param callback 回调
     */
    public void bindWeibo(String token, String openId, a<BindWX> callback) {
        h.y.c.f.a.g("bind/weibo")
                .b("access_token", token)
                .b("uid", openId)
                .b(callback);
    }

    public <T> void bindThirdAccount(String type, String openId, String nickName, String avatar, String sex, String city, String email, String province, String country, String language, a<T> callback) {
        h.y.c.f.a.g("bind/bindThird")
                .a("blackbox", ShuaApplication.blackBox)
                .b("type", type)
                .b("open_id", openId)
                .b("nick_name", nickName)
                .b("avatar", avatar)
                .b("sex", sex)
                .b("city", city)
                .b("email", email)
                .b("province", province)
                .b("country", country)
                .b("language", language)
                .b(callback);
    }

    /**
     * 标记已读
     *
     * @param type     类型
     * @param callback 回调
     */
    public void markNotificationRead(String type, a<BaseData> callback) {
        h.y.c.f.a.g("notification/mark/read")
                .b("type", type)
                .b(callback);
    }

    /**
     * 获取消息
     */
    public void getNotificationInfo(BaseDataObserver<BaseData<NotificationInfo>> callback) {
        h.y.c.f.a.c("notification/info")
                .b(callback);
    }

    /**
     * adId goes out under the key "type".
     */
    public void getGuafenStatus(String adId, a<BaseData<Guafen>> callback) {
        h.y.c.f.a.c("activity/gfstatus")
                .b("type", adId)
                .b(callback);
    }

    /**
     * is_first_open is read from ShuaApplication.getFirstOpenFlag() on every call, together with
     * _sc and _sf.
     */
    public void getRewardType(BaseDataObserver<BaseData<VideoPointInfo>> callback) {
        h.y.c.f.a.c("gift/rewardType")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .b("is_first_open", ShuaApplication.getFirstOpenFlag())
                .b(callback);
    }

    /**
     * Always uses "gift/superDouble"; compared with getGiftReward(true, ...), the event here comes
     * from the caller instead of being fixed.
     */
    public void getSuperDouble(String id, BaseDataObserver<BaseData<SuperBean>> callback) {
        h.y.c.f.a.g("gift/superDouble")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .b("event", id)
                .d(1)
                .b(callback);
    }

    /**
     * b picks the path, "gift/superDouble" when true and "gift/reward" when false. The event is
     * always "home_bubble", and _sc and _sf go with either path.
     */
    public void getGiftReward(boolean b, BaseDataObserver<BaseData<GoldBean>> callback) {
        h.y.c.f.a.g(b ? "gift/superDouble" : "gift/reward")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .b("event", "home_bubble")
                .d(1)
                .b(callback);
    }

    /**
     * Same path choice as getGiftReward, but the event comes from the caller and
     * ShuaApplication.blackBox is passed instead of the _sc and _sf values.
     */
    public void getSuperDoubleBlackbox(boolean b, String id, BaseDataObserver<BaseData<GoldBean>> callback) {
        h.y.c.f.a.g(b ? "gift/superDouble" : "gift/reward")
                .a("blackbox", ShuaApplication.blackBox)
                .b("event", id)
                .d(1)
                .b(callback);
    }

    /**
     * Empty plan_id or uuid is replaced by DeviceHelper.getDeviceId(). Both are checked with
     * TextUtils.isEmpty, so null and "" are treated alike.
     */
    public void reportThirdAdvert(String plan_id, String uuid, AdvertReport.EventType event, String type, String way, String object, a<BaseData> callback) {
        if (TextUtils.isEmpty(plan_id)) plan_id = DeviceHelper.getDeviceId();
        if (TextUtils.isEmpty(uuid)) uuid = DeviceHelper.getDeviceId();
        // event is dereferenced, so a null event throws NullPointerException before anything is
        // sent. plan_id + "" leaves the value unchanged, since plan_id is already a String.
        h.y.c.f.a.g("advert/action_third")
                .b("plan_id", plan_id + "")
                .b("uuid", uuid)
                .b("event", event.toString())
                .b("type", type)
                .b("way", way)
                .b("code_bit", object)
                .d(1)
                .b(callback);
    }

    /**
     * Every field of action is read, so action must not be null. Each field goes under its own
     * name, and advert_type is turned into text with + "".
     */
    public void reportGroMore(GroMoreAction action, a<BaseData> callback) {
        h.y.c.f.a.g("advert/action_more")
                .b("uuid", action.uuid)
                .b("unitid", action.unitid)
                .b("code_bit", action.code_bit)
                .b("pre_ecpm", action.pre_ecpm)
                .b("bidding_type", action.bidding_type)
                .b("adn_name", action.adn_name)
                .b("adn_id", action.adn_id)
                .b("advert_type", action.advert_type + "")
                .b("advert_position", action.advert_position)
                .b("type", action.type)
                .b("error_code", action.error_code)
                .b("error_msg", action.error_msg)
                .d(1)
                .b(callback);
    }

    public void updateGift(GiftReport.EventType event, a<BaseData> callback) {
        h.y.c.f.a.g("gift/update")
                .b("event", event.toString())
                .b(callback);
    }

    public void getVoiceReward(String uuid, BaseDataObserver<BaseData<VoiceReward>> callback) {
        h.y.c.f.a.g("voice/reward")
                .b("order", uuid)
                .b(callback);
    }

    public void voiceActionAdvert(String voiceType, String hadMic, String isQuiet, String bootNum, a<BaseData> callback) {
        h.y.c.f.a.g("advert/voice_action")
                .b("uuid", voiceType)
                .b("type", hadMic)
                .b("err_code", isQuiet)
                .b("err_msg", bootNum)
                .b(callback);
    }

    /**
     * The only request here that calls both e(3 * 1000) and d(2); every other request that calls d
     * uses d(1).
     */
    public void getAdvertSourceData(BaseDataObserver<BaseData<AdvertConfigList>> callback) {
        h.y.c.f.a.c("advert/sourceData")
                .b("_sc", DeviceHelper.getScValue())
                .b("_sf", ShuaApplication.getSfValue())
                .e(3 * 1000)
                .d(2)
                .b(callback);
    }


    public void getAdvertConfigTime(BaseDataObserver<BaseData<UserMsgBean>> callback) {
        h.y.c.f.a.c("user/config")
                .b(callback);
    }

    public void reportCoralAction(String packageName, String app_name, String uuid, String row, String col, String page, String event, a<BaseData<ReceiveWelfare>> callback) {
        h.y.c.f.a.g("advert/coral_action")
                .b("package_name", packageName)
                .b("app_name", app_name)
                .b("uuid", uuid)
                .b("type", row)
                .b("loc_type", col)
                .b("err_code", page)
                .b("err_msg", event)
                .b(callback);
    }

    /**
     * num is sent as "channel_type" and the int type as "channel_event".
     */
    public void recordChannelData(String num, int type, a<BaseData> callback) {
        h.y.c.f.a.g("channel/data")
                .b("channel_type", num)
                .b("channel_event", type + "")
                .b(callback);
    }

    /**
     * start is sent as "video_star" and num as "video_end"; the keys must stay exactly as written.
     */
    public void increaseHotWatch(int id, long start, long num, a<BaseData> callback) {
        h.y.c.f.a.g("video/hotwatch/increase")
                .b("video_id", id + "")
                .b("video_star", start + "")
                .b("video_end", num + "")
                .b(callback);
    }

    public void getRewardActivity(a<BaseData<Reward>> callback) {
        h.y.c.f.a.c("activity/popup/getReward")
                .b(callback);
    }

    public void getActivityInvite(String code, BaseDataObserver<BaseData<InviteStatus>> callback) {
        h.y.c.f.a.g("activity/invite/getEntryStatus")
                .b("secret_code", code)
                .b(callback);
    }

    /**
     * The notice id goes out as "noticeId" in camel case, unlike the snake_case keys used
     * elsewhere.
     */
    public void getRewardPoint(String id, a<RewardPoint> callback) {
        h.y.c.f.a.g("notification/notice/reward_point")
                .b("noticeId", id)
                .b(callback);
    }

    /**
     * The video id is read from UserManager at call time rather than passed in, so it must already
     * name the video being forwarded.
     */
    public void increaseForwardCount(BaseDataObserver<BaseData<ForwardIncreaseBean>> callback) {
        h.y.c.f.a.g("video/forward/increase")
                .b("video_id", UserManager.getInstance().getVideoId())
                .b(callback);
    }

    /**
     * All of report's getters are read while the request is built, so report must not be null. A
     * null getEvent() throws NullPointerException there.
     */
    public void reportAdvertAction(AdvertReport report, a<BaseData> callback) {
        h.y.c.f.a.g("advert/action")
                .b("plan_id", report.getPlan_id() + "")
                .b("uuid", report.getUuid())
                .b("event", report.getEvent().toString())
                .b("client", report.getClient() + "")
                .b("type", report.getType() + "")
                .b(callback);
    }

    /**
     * actionThirdAsk must not be null. advert_way, advert_type, request_num and return_num are
     * turned into text with + ""; the other fields are sent as they are.
     */
    public void reportThirdAsk(ActionThirdAsk actionThirdAsk, a<BaseData> callback) {
        h.y.c.f.a.g("advert/action_third_ask")
                .b("advert_way", actionThirdAsk.advert_way + "")
                .b("advert_type", actionThirdAsk.advert_type + "")
                .b("type", actionThirdAsk.type)
                .b("code_bit", actionThirdAsk.code_bit)
                .b("request_num", actionThirdAsk.request_num + "")
                .b("return_num", actionThirdAsk.return_num + "")
                .b("error_code", actionThirdAsk.error_code)
                .b("error_msg", actionThirdAsk.error_msg)
                .b("advert_position", actionThirdAsk.advert_position)
                .b(callback);
    }

    /**
     * The parameter named setting is the response callback.
     */
    public void getDomainSetting(a<BaseData> setting) {
        h.y.c.f.a.g("setting/domain")
                .b(setting);
    }
}
