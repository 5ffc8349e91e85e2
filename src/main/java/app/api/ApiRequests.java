/*
 * Wraps each backend endpoint in one method that builds a ViseHttp GET, POST, UPLOAD or DOWNLOAD
 * request from a relative path, form parameters and sometimes a header, then starts it. Callback
 * methods pass an ACallback or BaseDataObserver to request(...) and return nothing. The stream and
 * search methods instead return an Observable<String> of the raw body for the caller to parse. The
 * class keeps no state of its own; shared inputs are read at call time from static sources such as
 * ShuaApplication.blackBox, DeviceHelper.getScValue, ShuaApplication.getSfValue, UserManager and
 * AppConfig. Apart from getInstance, the request methods do not call one another.
 */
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
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.mode.DownProgress;

import app.event.DeviceHelper;
import app.event.UrlUtils;

import io.reactivex.Observable;

import java.io.File;

/**
 * API网络请求类
 */
public class ApiRequests {

    /**
     * Delegates to SingletonHolder, so the shared instance is built when that holder class is
     * first initialized, which the JVM does once and thread-safely on first use rather than when
     * ApiRequests itself loads.
     */
    public static ApiRequests getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder is public, so SingletonHolder.instance, SingletonHolder.getInstance() and
     * ApiRequests.getInstance() all reach the same object; ApiRequests declares no fields, so that
     * object carries nothing between calls.
     */
    public static class SingletonHolder {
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
    public void wechatLogin(String code, ACallback<LoginBean> callback) {
        // Plain POST with only the code field; unlike wechatLoginBlackbox it sends no blackbox
        // header, and its callback is typed to LoginBean rather than BaseData<WXLoginBean>.
        ViseHttp.POST("login/wechat")
                .addParam("code", code)
                .request(callback);
    }

    /**
     * 微信登录
     *
     * @param code     授权码
     * @param callback 回调
     */
    public void wechatLoginBlackbox(String code, BaseDataObserver<BaseData<WXLoginBean>> callback) {
        // Same path as wechatLogin, but adds ShuaApplication.blackBox, read when the call is made,
        // as the blackbox header and delivers the result to a BaseDataObserver.
        ViseHttp.POST("login/wechat")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("code", code)
                .request(callback);
    }

    /**
     * 一键登录
     *
     * @param token    一键登录token
     * @param callback 回调
     */
    public void oneClickLogin(String token, ACallback<LoginBean> callback) {
        // The token goes out under the form name sqtoken, and the tag gives this request the name
        // oneclick so ViseHttp can address it later by that tag, for example to cancel it.
        ViseHttp.POST("oauth/oneclick")
                .addHeader("blackbox", ShuaApplication.blackBox)
                // 请求标签
                .tag("oneclick")
                .addParam("sqtoken", token)
                .request(callback);
    }

    /**
     * QQ登录
     *
     * @param qqOpenID QQ openId
     * @param qqToken  token
     * @param callback 回调
     */
    public void qqLogin(String qqOpenID, String qqToken, ACallback<BaseData<OtherLoginBean>> callback) {
        // Sends open_id and access_token with the blackbox header; the reply is read as
        // BaseData<OtherLoginBean>, the same shape weiboLogin and thirdLogin use.
        ViseHttp.POST("login/qq")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("open_id", qqOpenID)
                .addParam("access_token", qqToken)
                .request(callback);
    }

    /* 微博登录
     *
     * @param wbUid    微博号
     * @param wbToken  token
     * @param callback 回调
     */
    public void weiboLogin(String wbUid, String wbToken, ACallback<BaseData<OtherLoginBean>> callback) {
        // Differs from qqLogin only in its path and in sending the account id as uid instead of
        // open_id.
        ViseHttp.POST("login/weibo")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("uid", wbUid)
                .addParam("access_token", wbToken)
                .request(callback);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String type, String openId, String nickName, String avatar, String sex, String city, String email, String province, String country, String language, ACallback<BaseData<OtherLoginBean>> callback) {
        // Sends all ten profile values as separate form fields plus the blackbox header; each
        // argument is passed through unchanged, so the caller decides what an absent field looks
        // like.
        ViseHttp.POST("login/thirdLogin")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("type", type)
                .addParam("open_id", openId)
                .addParam("nick_name", nickName)
                .addParam("avatar", avatar)
                .addParam("sex", sex)
                .addParam("city", city)
                .addParam("email", email)
                .addParam("province", province)
                .addParam("country", country)
                .addParam("language", language)
                .request(callback);
    }

    /**
     * 登录记录
     */
    public void getLoginRecord(ACallback<BaseData> callback) {
        // Carries no form fields; its only payload is the blackbox header.
        ViseHttp.POST("login/loginRecord")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .request(callback);
    }

    /**
     * 测试登录
     *
     * @param id       测试用户ID
     * @param callback 回调
     */
    public void testingLogin(String id, ACallback<LoginBean> callback) {
        // Posts only the id and, unlike the other login calls, sends no blackbox header.
        ViseHttp.POST("testing/login")
                .addParam("id", id)
                .request(callback);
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
        // Maps each argument to a snake_case field, e.g. provinceCode to province_code; addParam
        // is called for all nine values, so every field goes out on each call whichever ones the
        // caller changed.
        ViseHttp.POST("user/update/info")
                .addParam("name", name)
                .addParam("sex", sex)
                .addParam("signature", signature)
                .addParam("birthday", birthday)
                .addParam("province_code", provinceCode)
                .addParam("city_code", cityCode)
                .addParam("district_code", districtCode)
                .addParam("city", city)
                .addParam("avatar", avatar)
                .request(callback);
    }

    /**
     * The page is sent as its decimal string, e.g. page 2 becomes "2"; no limit is sent.
     */
    public void getFollowVideoList(int page, ACallback<BaseListData<VideoInfo>> callback) {
        ViseHttp.GET("user/video/follow/list")
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * Tagged like; getUserLikeListStream hits the same path but also sends limit 20 and returns
     * the raw body instead.
     */
    public void getUserLikeList(String userId, int page, ACallback<LikeVideo> callback) {
        ViseHttp.GET("user/video/like/list")
                .tag("like")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * Tagged list; the callback form of getUserVideoListStream, which adds limit 20.
     */
    public void getUserVideoList(String userId, int page, ACallback<ListVideo> callback) {
        ViseHttp.GET("user/video/list")
                .tag("list")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * Always adds flag=follow next to user_id; the caller cannot change or omit it.
     */
    public void getUserInfo(String userId, ACallback<Me> callback) {
        ViseHttp.GET("user/info")
                .addParam("user_id", userId)
                .addParam("flag", "follow")
                .request(callback);
    }

    /**
     * The int video id is converted to a decimal string before sending.
     */
    public void getVideoInfo(int id, ACallback<BaseData<VideoInfo>> callback) {
        ViseHttp.GET("video/info")
                .addParam("id", Integer.toString(id))
                .request(callback);
    }

    /**
     * POST with no parameters; the reply body is read as BaseData<StsInfo>.
     */
    public void getAssumeRole(ACallback<BaseData<StsInfo>> callback) {
        ViseHttp.POST("video/assume/role")
                .request(callback);
    }

    /**
     * 获取视频上传凭证
     */
    public void getUploadAuth(String title, String filename, ACallback<String> callback) {
        // The callback is typed to String, so the caller receives the upload credential body
        // unparsed.
        ViseHttp.GET("video/getUploadAuth")
                .addParam("title", title)
                .addParam("filename", filename)
                .request(callback);
    }


    /**
     * Both paging values come from the caller, e.g. page 1 and limit 10 send page=1 and limit=10.
     */
    public void getHomeVideos(int page, int limit, ACallback<BaseListData<VideoInfo>> callback) {
        ViseHttp.GET("home")
                .addParam("page", Integer.toString(page))
                .addParam("limit", Integer.toString(limit))
                .request(callback);
    }

    /**
     * Tagged me so the profile request can be addressed by that name.
     */
    public void getMe(ACallback<Me> callback) {
        ViseHttp.GET("me")
                .tag("me")
                .request(callback);
    }


    /**
     * GET with no parameters; the result goes to a BaseDataObserver.
     */
    public void getBubbleDoubleStatus(BaseDataObserver<BaseData<ButtleDoubleStatus>> callback){
        ViseHttp.GET("user/bubbleDoubleStatus")
                .request(callback);
    }
    /**
     * 获取个人页横幅
     */
    public void getPersonalBanner(String type,ACallback<String> callback){
        // type is passed straight through, and the banner reply comes back as an unparsed String.
        ViseHttp.GET("personal/banner")
                .addParam("type", type)
                .request(callback);
    }

    /**
     * 获取初始化信息
     */
    public void getSettingInit(BaseDataObserver<BaseData<ConfigInfo>> callback) {
        // Sent as POST even though it carries no parameters.
        ViseHttp.POST("setting/init")
                .request(callback);
    }


    /**
     * 获取是否翻倍
     */
    public void getSuperDoubleCond(ACallback<BaseData<SuperDoubleCond>> callback) {
        // Attaches _sc from DeviceHelper.getScValue() and _sf from ShuaApplication.getSfValue(),
        // both read at call time; getWithdrawSign, getTaskCenter, applyWithdraw, getRewardType,
        // getSuperDouble, getGiftReward and getAdvertSourceData add the same pair.
        ViseHttp.GET("user/superDoubleCond")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .request(callback);
    }

    //获取提现签到
    public void getWithdrawSign(BaseDataObserver<BaseData<SignBean>> callback) {
        // Carries the _sc/_sf pair and sets retryCount(1), so ViseHttp may make one more attempt
        // after a failure before reporting it.
        ViseHttp.GET("withdraw/sign")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .retryCount(1)
                .request(callback);
    }

    /**
     * GET with no parameters; the result is typed to BaseData<SimStatus>.
     */
    public void getAdvertDidStatus(BaseDataObserver<BaseData<SimStatus>> callback) {
        ViseHttp.GET("advert/did_status")
                .request(callback);
    }

    public void getTaskCenter(BaseDataObserver<BaseData<TaskBean>> callback) {
        // Same _sc/_sf pair and single retry as getWithdrawSign.
        ViseHttp.GET("welfare/taskCenter")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .retryCount(1)
                .request(callback);
    }

    /**
     * POST with no parameters and an untyped BaseData result.
     */
    public void submitAuto(BaseDataObserver<BaseData> callback) {
        ViseHttp.POST("auto_submit")
                .request(callback);
    }

    public void createSwitch(int swithId, ACallback<BaseData> callback) {
        // The int id becomes a decimal string by concatenation with an empty string and is sent as
        // switch_id.
        ViseHttp.POST("switch/create")
                .addParam("switch_id", swithId + "")
                .request(callback);
    }

    /**
     * 评论点赞列表
     */
    public void getPraiseList(int page, ACallback<Notificattuonpraise> callback) {
        // Only the page is sent; getPraiseListAlt builds an identical request.
        ViseHttp.GET("notification/praise/list")
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * 评论点赞列表
     */
    public void getPraiseListAlt(int page, ACallback<Notificattuonpraise> callback) {
        // Builds the same GET as getPraiseList, page included, with the same callback type.
        ViseHttp.GET("notification/praise/list")
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * The caller subscribes to the returned Observable to get the raw body as a String and parses
     * it itself; page 3 sends page=3 with limit fixed at 20.
     */
    public Observable<String> getPraiseListStream(int page) {
        return ViseHttp.GET("notification/praise/list")
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * 获取评论
     */
    public void getCommentNotifications(int page, ACallback<Notificattuonpraise> callback) {
        // Callback form of getCommentNotificationsStream, without the limit field.
        ViseHttp.GET("notification/comment/list")
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    /**
     * Fixed limit 20; the reply arrives as an Observable of the unparsed body.
     */
    public Observable<String> getCommentNotificationsStream(int page) {
        return ViseHttp.GET("notification/comment/list")
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * 粉丝列表
     */
    public Observable<String> getFansListStream(int page) {
        // Same shape as the other notification streams: page plus a fixed limit of 20.
        return ViseHttp.GET("notification/fans/list")
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * 视频列表
     */
    public Observable<String> getUserVideoListStream(String userId, int page) {
        // Same path and fields as getUserVideoList plus limit 20, and without the list tag.
        return ViseHttp.GET("user/video/list")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * 获取用户公告
     */
    public Observable<String> getNoticeList(int page) {
        // Notice list with a fixed limit of 20, returned as an Observable<String>.
        return ViseHttp.GET("notification/notice/list")
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Same fields as getUserLikeList plus limit 20; this form is untagged.
     */
    public Observable<String> getUserLikeListStream(String userId, int page) {
        return ViseHttp.GET("user/video/like/list")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Stream form of getFollowList with limit 20 and no tag.
     */
    public Observable<String> getFollowListStream(String userId, int page) {
        return ViseHttp.GET("user/follow/list")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Stream form of getFansList with limit 20 and no tag.
     */
    public Observable<String> getUserFansStream(String userId, int page) {
        return ViseHttp.GET("user/fans/list")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Stream form of getBlackList with limit 20.
     */
    public Observable<String> getBlackListStream(int page) {
        return ViseHttp.GET("user/black/list")
                .addParam("page", Integer.toString(page))
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Unlike the other list streams, the limit here is fixed at 10.
     */
    public Observable<String> getHotVideoList(int page) {
        return ViseHttp.GET("hotvideo/videolist")
                .addParam("page", page + "")
                .addParam("limit", "10")
                .request(String.class);
    }

    /**
     * Takes the video id as a String and passes it as given, unlike getCommentList which takes an
     * int; limit is fixed at 20.
     */
    public Observable<String> getCommentListStream(int page, String videoId) {
        return ViseHttp.GET("comment/list")
                .addParam("video_id", videoId)
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * The search text goes out as name together with page and limit 20; searchUsers builds the
     * same shape against user/search.
     */
    public Observable<String> searchVideos(int page, String name) {
        return ViseHttp.GET("video/search")
                .addParam("name", name)
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * Same fields as searchVideos; only the path differs.
     */
    public Observable<String> searchUsers(int page, String name) {
        return ViseHttp.GET("user/search")
                .addParam("name", name)
                .addParam("page", page + "")
                .addParam("limit", "20")
                .request(String.class);
    }

    /**
     * The caller picks the limit here, unlike getHotVideoList whose limit is fixed at 10.
     */
    public Observable<String> getHomeHotVideo(int page, int limit) {
        return ViseHttp.GET("home/getHotVideo")
                .addParam("page", page + "")
                .addParam("limit", limit + "")
                .request(String.class);
    }

    /**
     * 发短信
     *
     * @param phone    手机号码
     * @param callback 回调
     */
    public void sendVerifyCode(String phone, ACallback<VerifyCode> callback) {
        // The phone number is sent under the form name mobile.
        ViseHttp.POST("sms/verify-code")
                .addParam("mobile", phone)
                .request(callback);
    }

    /**
     * 登录
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param openId   openId
     * @param callback 回调
     */
    public void smsLogin(String phone, String code, String type, String openId, ACallback<LoginBean> callback) {
        // Posts mobile, code, open_id and type with the blackbox header; type is not in the
        // Javadoc but is sent as given.
        ViseHttp.POST("oauth/sms")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("open_id", openId)
                .addParam("type", type)
                .request(callback);
    }

    public void storeVideo(String path, String videoId, String location, String topic, ACallback<String> callback) {
        ViseHttp.POST("video/store")
                .addParam("type", path)
                .addParam("media_id", videoId)
                .addParam("description", location)
                .addParam("avatar", topic)
                .request(callback);
    }

    public void getPopupList(BaseDataObserver<BaseData<ActivityPopupConfigBean>> callback) {
        ViseHttp.GET("popup/list")
                .request(callback);
    }

    public void getCommentList(int videoId, ACallback<CommentBean> callback) {
        // Requests page 1 with limit Integer.MAX_VALUE, that is 2147483647, so the whole comment
        // list is asked for in one page instead of being paged.
        ViseHttp.GET("comment/list")
                .addParam("video_id", Integer.toString(videoId))
                .addParam("page", Integer.toString(1))
                .addParam("limit", Integer.toString(Integer.MAX_VALUE))
                .request(callback);
    }

    public void getFollowList(String userId, int page, ACallback<FocusList> callback) {
        // Tagged getFocusList, the same tag getFansList uses, so anything ViseHttp does by that
        // tag reaches both requests.
        ViseHttp.GET("user/follow/list")
                .tag("getFocusList")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    public void getFansList(String userId, int page, ACallback<FansList> callback) {
        // Shares the getFocusList tag with getFollowList.
        ViseHttp.GET("user/fans/list")
                .tag("getFocusList")
                .addParam("user_id", userId)
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    public void getBlackList(int page, ACallback<BlackList> callback) {
        // Callback form of getBlackListStream, without the limit field.
        ViseHttp.GET("user/black/list")
                .addParam("page", Integer.toString(page))
                .request(callback);
    }

    public void getAdvertInfo(int size, ACallback<String> callback) {
        // size is converted by string concatenation, and the reply is left as an unparsed String.
        ViseHttp.GET("advert/info")
                .addParam("size", size + "")
                .request(callback);
    }

    public void getAdvertPlan(String id, ACallback<BaseData<AdvertList>> callback) {
        ViseHttp.GET("advert/getPlanById")
                .addParam("id", id + "")
                .request(callback);
    }

    public void getAdvertReward(int id, ACallback<BaseData<AdvertInfo>> callback) {
        ViseHttp.GET("advert/reward")
                .addParam("type", id + "")
                .request(callback);
    }

    public void getAdvertOpen(ACallback<BaseData<AdvertInfo>> callback) {
        ViseHttp.GET("advert/open")
                .request(callback);
    }

    public void getGiftAdvert(ACallback<BaseData<ReceiveWelfare>> callback) {
        ViseHttp.POST("gift/advert")
                .request(callback);
    }

    public void toggleFollow(int userId, BaseDataObserver<BaseData<FocusType>> callback) {
        // The int user id is sent as a decimal string; the result goes to a BaseDataObserver typed
        // to FocusType.
        ViseHttp.POST("user/toggle/follow")
                .addParam("user_id", Integer.toString(userId))
                .request(callback);
    }

    public void addBlack(String userId, ACallback<AddBlack> callback) {
        // addBlack and removeBlack post the same single user_id field and share the AddBlack reply
        // type; only the path differs.
        ViseHttp.POST("user/black/add")
                .addParam("user_id", userId)
                .request(callback);
    }

    public void removeBlack(String userId, ACallback<AddBlack> callback) {
        ViseHttp.POST("user/black/del")
                .addParam("user_id", userId)
                .request(callback);
    }

    public void tipOff(String cause, String type, String userId, ACallback<AddBlack> callback) {
        // Sends cause as tip_off_id and userId as type_id alongside type.
        ViseHttp.POST("user/tip/off")
                .addParam("tip_off_id", cause)
                .addParam("type", type)
                .addParam("type_id", userId)
                .request(callback);
    }

    public void recordAdvert(String id, ACallback<BaseData> callback) {
        // The id string is sent as video_id.
        ViseHttp.POST("advert/record")
                .addParam("video_id", id)
                .request(callback);
    }

    public void getAdvertRecordNum(String type, String id, ACallback<BaseData> callback) {
        // Shares the advert/get_record_num path with getPopupRecordNum; this one sends the id as
        // notice_id, that one as popup_id, both with game_type.
        ViseHttp.POST("advert/get_record_num")
                .addParam("game_type", type)
                .addParam("notice_id", id)
                .request(callback);
    }

    public void getPopupRecordNum(String type, String id, ACallback<BaseData> callback) {
        ViseHttp.POST("advert/get_record_num")
                .addParam("game_type", type)
                .addParam("popup_id", id)
                .request(callback);
    }

    public void reportVideoTag(int id, long currentTime, long totalTime, ACallback<BaseData> callback) {
        // Both long values are sent as decimal strings; currentTime goes out as start_timestamp
        // and totalTime as end_timestamp.
        ViseHttp.POST("video/reportVideoTag")
                .addParam("video_id", id + "")
                .addParam("start_timestamp", currentTime + "")
                .addParam("end_timestamp", totalTime + "")
                .request(callback);
    }

    public void getGiftGuide(ACallback<String> callback) {
        // GET with no parameters; the body is left as a String.
        ViseHttp.GET("gift/getguide")
                .request(callback);
    }

    public void updateGiftGuide(ACallback<String> callback) {
        // Always posts steps with the fixed value "19"; the caller cannot pass another step.
        ViseHttp.POST("gift/guideupdate")
                .addParam("steps", "19")
                .request(callback);
    }

    public void trackEvent(int id, String code, String remark, ACallback<BaseData> callback) {
        // Maps id to page_id, code to action and remark to note.
        ViseHttp.POST("track")
                .addParam("page_id", id + "")
                .addParam("action", code)
                .addParam("note", remark)
                .request(callback);
    }

    public void toggleVideoLike(int id, BaseDataObserver<BaseData<ToggleLikeBean>> callback) {
        // The int video id is sent as a decimal string; the result goes to a BaseDataObserver.
        ViseHttp.POST("video/toggle/like")
                .addParam("id", Integer.toString(id))
                .request(callback);
    }

    public void storeCommentByVideo(int videoId, String content, BaseDataObserver<BaseData<StoreBean>> callback) {
        // Same path as storeComment, but takes an int id and reports through a BaseDataObserver
        // typed to StoreBean instead of VideoCommentEntity.
        ViseHttp.POST("comment/store")
                .addParam("video_id", Integer.toString(videoId))
                .addParam("content", content)
                .request(callback);
    }

    public void storeReplyByComment(int commentId, String content, BaseDataObserver<BaseData<ReplyStoreBean>> callback) {
        // Same path as storeReply, but with an int comment id and without to_user_id.
        ViseHttp.POST("reply/store")
                .addParam("comment_id", Integer.toString(commentId))
                .addParam("content", content)
                .request(callback);
    }

    public void getReplyList(String commentId, int page, int size, ACallback<String> callback) {
        // The caller chooses both page and limit, e.g. page 2 with size 10 sends page=2 and
        // limit=10.
        ViseHttp.GET("reply/list")
                .addParam("comment_id", commentId)
                .addParam("page", page + "")
                .addParam("limit", size + "")
                .request(callback);
    }

    public void toggleCommentLike(boolean repeat, String id, ACallback<BaseData<CommentEntity>> callback) {
        // repeat selects the path: true toggles the like on a reply, false on a comment; id is
        // sent the same way in both cases.
        ViseHttp.POST(repeat ? "reply/toggle/like" : "comment/toggle/like")
                .addParam("id", id)
                .request(callback);
    }

    public void getCommentListByVideo(String id, ACallback<String> callback) {
        // Sends only video_id, with no page or limit, unlike getCommentList and
        // getCommentListStream.
        ViseHttp.GET("comment/list")
                .addParam("video_id", id)
                .request(callback);
    }

    public void deleteCommentOrReply(boolean repeat, String id, ACallback<BaseData<String>> callback) {
        // Same repeat switch as toggleCommentLike: true posts to reply/delete, false to
        // comment/delete.
        ViseHttp.POST(repeat ? "reply/delete" : "comment/delete")
                .addParam("id", id)
                .request(callback);
    }

    public void storeComment(String id, String content, ACallback<BaseData<VideoCommentEntity>> callback) {
        ViseHttp.POST("comment/store")
                .addParam("video_id", id)
                .addParam("content", content)
                .request(callback);
    }

    public void storeReply(String repeat, String id, String content, ACallback<BaseData<VideoCommentEntity>> callback) {
        // repeat is sent as comment_id and id as to_user_id, next to content.
        ViseHttp.POST("reply/store")
                .addParam("comment_id", repeat)
                .addParam("content", content)
                .addParam("to_user_id", id)
                .request(callback);
    }

    public void downloadFile(String url, ACallback<DownProgress> callback) {
        // A null or empty URL fails at once through onFail with code 100, and no request is made.
        if (TextUtils.isEmpty(url)) {
            callback.onFail(100, "下载地址不能为空！");
            return;
        }
        // Any URL whose text starts with http passes, so https URLs pass too; all others fail with
        // code 110 and return before a request is built.
        if (!url.startsWith("http")) {
            callback.onFail(110, "下载地址错误！");
            return;
        }
        Uri uri = Uri.parse(url);
        // Rebuilds a base URL from the parsed scheme and authority plus a trailing slash, e.g.
        // scheme https and authority files.host:8080 give https, then ://, then files.host:8080
        // and a slash; the full URL is still what DOWNLOAD receives.
        String baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
        // The saved name is UrlUtils.toFileName(url) with .apk appended, whatever the URL's own
        // extension.
        ViseHttp.DOWNLOAD(url)
                .baseUrl(baseUrl)
                .setFileName(UrlUtils.toFileName(url) + ".apk")
                .request(callback);
    }

    public void uploadFile(File file, ACallback<UpImage> callback) {
        // Sets baseUrl explicitly from AppConfig.getApiUrl(), while the other calls here set none
        // and use ViseHttp's global setting; the File is attached under upload_file.
        ViseHttp.UPLOAD("upload")
                .baseUrl(AppConfig.getApiUrl())
                .addParam("upload_file", file)
                .request(callback);
    }

    /**
     * 签到信息
     */
    public void getSignInfo(ACallback<BaseData<SignInfoBean>> callback) {
        ViseHttp.GET("sign/info")
                .request(callback);
    }

    /**
     * 签到福利
     */
    public void getSignWelfare(ACallback<BaseData<WalletUserSignBean>> callback) {
        ViseHttp.GET("sign/welfare")
                .request(callback);
    }

    /**
     * 签到
     */
    public void doSign(String id, ACallback<BaseData<UserSignBean>> callback) {
        // The id is sent as sign_id.
        ViseHttp.POST("sign/doSign")
                .addParam("sign_id", id)
                .request(callback);
    }

    /**
     * 提交提现
     */
    public void applyWithdraw(int amount, int flag, ACallback<BaseData<String>> callback) {
        // amount and flag are sent as decimal strings with the _sc/_sf pair; no retry is set,
        // unlike getWithdrawSign.
        ViseHttp.POST("withdraw/apply")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .addParam("amount", amount + "")
                .addParam("flag", flag + "")
                .request(callback);
    }

    /**
     * 绑定微信
     *
     * @param code     授权码
     * @param callback 回调
     */
    public void bindWechat(String code, ACallback<BindWX> callback) {
        // Sends no blackbox header, unlike wechatLoginBlackbox.
        ViseHttp.POST("bind/wechat")
                .addParam("code", code)
                .request(callback);
    }

    /**
     * 绑定QQ
     *
     * @param token    token
     * @param openId   openId
     * @param callback 回调
     */
    public void bindQq(String token, String openId, ACallback<BindWX> callback) {
        // Sends the token and open_id; bindWeibo sends its second value as uid instead.
        ViseHttp.POST("bind/qq")
                .addParam("access_token", token)
                .addParam("open_id", openId)
                .request(callback);
    }

    /**
     * 绑定微博
     *
     * @param token    token
     * @param openId   uid
     * @param callback 回调
     */
    public void bindWeibo(String token, String openId, ACallback<BindWX> callback) {
        ViseHttp.POST("bind/weibo")
                .addParam("access_token", token)
                .addParam("uid", openId)
                .request(callback);
    }

    public <T> void bindThirdAccount(String type, String openId, String nickName, String avatar, String sex, String city, String email, String province, String country, String language, ACallback<T> callback) {
        // Generic in T so the caller picks the callback's reply type; the ten fields and the
        // blackbox header match thirdLogin, and only the path differs.
        ViseHttp.POST("bind/bindThird")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("type", type)
                .addParam("open_id", openId)
                .addParam("nick_name", nickName)
                .addParam("avatar", avatar)
                .addParam("sex", sex)
                .addParam("city", city)
                .addParam("email", email)
                .addParam("province", province)
                .addParam("country", country)
                .addParam("language", language)
                .request(callback);
    }

    /**
     * 标记已读
     *
     * @param type     类型
     * @param callback 回调
     */
    public void markNotificationRead(String type, ACallback<BaseData> callback) {
        ViseHttp.POST("notification/mark/read")
                .addParam("type", type)
                .request(callback);
    }

    /**
     * 获取消息
     */
    public void getNotificationInfo(BaseDataObserver<BaseData<NotificationInfo>> callback) {
        ViseHttp.GET("notification/info")
                .request(callback);
    }

    public void getGuafenStatus(String adId, ACallback<BaseData<Guafen>> callback) {
        // adId is sent under the name type.
        ViseHttp.GET("activity/gfstatus")
                .addParam("type", adId)
                .request(callback);
    }

    public void getRewardType(BaseDataObserver<BaseData<VideoPointInfo>> callback) {
        // Adds is_first_open from ShuaApplication.getFirstOpenFlag() to the _sc/_sf pair; all
        // three are read when the call is made.
        ViseHttp.GET("gift/rewardType")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .addParam("is_first_open", ShuaApplication.getFirstOpenFlag())
                .request(callback);
    }

    public void getSuperDouble(String id, BaseDataObserver<BaseData<SuperBean>> callback) {
        // event comes from the caller, and one retry is set; getGiftReward with true reaches the
        // same path with event fixed to home_bubble.
        ViseHttp.POST("gift/superDouble")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .addParam("event", id)
                .retryCount(1)
                .request(callback);
    }

    public void getGiftReward(boolean b, BaseDataObserver<BaseData<GoldBean>> callback) {
        // b picks the path: true posts to gift/superDouble, false to gift/reward; event is always
        // home_bubble, with the _sc/_sf pair and one retry.
        ViseHttp.POST(b ? "gift/superDouble" : "gift/reward")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .addParam("event", "home_bubble")
                .retryCount(1)
                .request(callback);
    }

    public void getSuperDoubleBlackbox(boolean b, String id, BaseDataObserver<BaseData<GoldBean>> callback) {
        // Same path choice as getGiftReward, but with the caller's event, the blackbox header and
        // no _sc/_sf pair.
        ViseHttp.POST(b ? "gift/superDouble" : "gift/reward")
                .addHeader("blackbox", ShuaApplication.blackBox)
                .addParam("event", id)
                .retryCount(1)
                .request(callback);
    }

    public void reportThirdAdvert(String plan_id, String uuid, AdvertReport.EventType event, String type, String way, String object, ACallback<BaseData> callback) {
        // A null or empty plan_id or uuid is replaced by DeviceHelper.getDeviceId(); event must be
        // non-null because toString is called on it below.
        if (TextUtils.isEmpty(plan_id)) plan_id = DeviceHelper.getDeviceId();
        if (TextUtils.isEmpty(uuid)) uuid = DeviceHelper.getDeviceId();
        // object is sent as code_bit, and one retry is set.
        ViseHttp.POST("advert/action_third")
                .addParam("plan_id", plan_id + "")
                .addParam("uuid", uuid)
                .addParam("event", event.toString())
                .addParam("type", type)
                .addParam("way", way)
                .addParam("code_bit", object)
                .retryCount(1)
                .request(callback);
    }

    public void reportGroMore(GroMoreAction action, ACallback<BaseData> callback) {
        // Copies twelve fields of the GroMoreAction into form fields of the same names; only
        // advert_type is concatenated with an empty string, and action must be non-null since its
        // fields are read directly.
        ViseHttp.POST("advert/action_more")
                .addParam("uuid", action.uuid)
                .addParam("unitid", action.unitid)
                .addParam("code_bit", action.code_bit)
                .addParam("pre_ecpm", action.pre_ecpm)
                .addParam("bidding_type", action.bidding_type)
                .addParam("adn_name", action.adn_name)
                .addParam("adn_id", action.adn_id)
                .addParam("advert_type", action.advert_type + "")
                .addParam("advert_position", action.advert_position)
                .addParam("type", action.type)
                .addParam("error_code", action.error_code)
                .addParam("error_msg", action.error_msg)
                .retryCount(1)
                .request(callback);
    }

    public void updateGift(GiftReport.EventType event, ACallback<BaseData> callback) {
        // event is sent as its toString() text, so it must not be null.
        ViseHttp.POST("gift/update")
                .addParam("event", event.toString())
                .request(callback);
    }

    public void getVoiceReward(String uuid, BaseDataObserver<BaseData<VoiceReward>> callback) {
        // The uuid argument goes out under the name order.
        ViseHttp.POST("voice/reward")
                .addParam("order", uuid)
                .request(callback);
    }

    public void voiceActionAdvert(String voiceType, String hadMic, String isQuiet, String bootNum, ACallback<BaseData> callback) {
        ViseHttp.POST("advert/voice_action")
                .addParam("uuid", voiceType)
                .addParam("type", hadMic)
                .addParam("err_code", isQuiet)
                .addParam("err_msg", bootNum)
                .request(callback);
    }

    public void getAdvertSourceData(BaseDataObserver<BaseData<AdvertConfigList>> callback) {
        // Sets retryCount(2) with retryDelayMillis of 3 * 1000, that is 3000, the only call here
        // that sets a delay between attempts.
        ViseHttp.GET("advert/sourceData")
                .addParam("_sc", DeviceHelper.getScValue())
                .addParam("_sf", ShuaApplication.getSfValue())
                .retryDelayMillis(3 * 1000)
                .retryCount(2)
                .request(callback);
    }


    public void getAdvertConfigTime(BaseDataObserver<BaseData<UserMsgBean>> callback) {
        ViseHttp.GET("user/config")
                .request(callback);
    }

    public void reportCoralAction(String packageName, String app_name, String uuid, String row, String col, String page, String event, ACallback<BaseData<ReceiveWelfare>> callback) {
        ViseHttp.POST("advert/coral_action")
                .addParam("package_name", packageName)
                .addParam("app_name", app_name)
                .addParam("uuid", uuid)
                .addParam("type", row)
                .addParam("loc_type", col)
                .addParam("err_code", page)
                .addParam("err_msg", event)
                .request(callback);
    }

    public void recordChannelData(String num, int type, ACallback<BaseData> callback) {
        ViseHttp.POST("channel/data")
                .addParam("channel_type", num)
                .addParam("channel_event", type + "")
                .request(callback);
    }

    public void increaseHotWatch(int id, long start, long num, ACallback<BaseData> callback) {
        ViseHttp.POST("video/hotwatch/increase")
                .addParam("video_id", id + "")
                .addParam("video_star", start + "")
                .addParam("video_end", num + "")
                .request(callback);
    }

    public void getRewardActivity(ACallback<BaseData<Reward>> callback) {
        ViseHttp.GET("activity/popup/getReward")
                .request(callback);
    }

    public void getActivityInvite(String code, BaseDataObserver<BaseData<InviteStatus>> callback) {
        // code is sent as secret_code.
        ViseHttp.POST("activity/invite/getEntryStatus")
                .addParam("secret_code", code)
                .request(callback);
    }

    public void getRewardPoint(String id, ACallback<RewardPoint> callback) {
        // The id is sent as noticeId, the only camelCase field name in this class.
        ViseHttp.POST("notification/notice/reward_point")
                .addParam("noticeId", id)
                .request(callback);
    }

    public void increaseForwardCount(BaseDataObserver<BaseData<ForwardIncreaseBean>> callback) {
        // No argument names the video: the id comes from UserManager.getInstance().getVideoId()
        // when the call is made, so it reports whatever video that singleton holds at that moment.
        ViseHttp.POST("video/forward/increase")
                .addParam("video_id", UserManager.getInstance().getVideoId())
                .request(callback);
    }

    public void reportAdvertAction(AdvertReport report, ACallback<BaseData> callback) {
        // Reads five values from the report; plan_id, client and type are concatenated with an
        // empty string, and both report and its event must be non-null since methods are called on
        // them.
        ViseHttp.POST("advert/action")
                .addParam("plan_id", report.getPlan_id() + "")
                .addParam("uuid", report.getUuid())
                .addParam("event", report.getEvent().toString())
                .addParam("client", report.getClient() + "")
                .addParam("type", report.getType() + "")
                .request(callback);
    }

    public void reportThirdAsk(ActionThirdAsk actionThirdAsk, ACallback<BaseData> callback) {
        // advert_way, advert_type, request_num and return_num are concatenated with an empty
        // string; the other five fields are passed as they are.
        ViseHttp.POST("advert/action_third_ask")
                .addParam("advert_way", actionThirdAsk.advert_way + "")
                .addParam("advert_type", actionThirdAsk.advert_type + "")
                .addParam("type", actionThirdAsk.type)
                .addParam("code_bit", actionThirdAsk.code_bit)
                .addParam("request_num", actionThirdAsk.request_num + "")
                .addParam("return_num", actionThirdAsk.return_num + "")
                .addParam("error_code", actionThirdAsk.error_code)
                .addParam("error_msg", actionThirdAsk.error_msg)
                .addParam("advert_position", actionThirdAsk.advert_position)
                .request(callback);
    }

    public void getDomainSetting(ACallback<BaseData> setting) {
        // POST with no parameters; the callback is named setting and typed to raw BaseData.
        ViseHttp.POST("setting/domain")
                .request(setting);
    }
}
