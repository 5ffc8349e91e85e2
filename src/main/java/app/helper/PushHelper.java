/*
 * Sets up analytics and push messaging through the Umeng SDK and routes taps on push notifications
 * to screens. init configures the SDK, registers the device and keeps the returned token in the
 * static deviceToken, then installs the click handler. The handler's openActivity reads a numeric
 * type from the message extras and either starts an activity or posts an ExtraBean on the
 * EventBus. The shared instance holds the application context captured when it is first created.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;

import com.cy.hengyou.MainActivity;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.bean.ExtraBean;
import com.cy.hengyou.ui.mine.FriendsDetailsActivity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.notice.MessageActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import app.api.UserManager;
import app.core.ChannelHelper;
import app.mine.callback.AppLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {
    /**
     * Read once, when the first instance is built, so getInstance must not run before
     * ShuaApplication can return its context. Every SDK call in this class uses this field.
     */
    public Context context = ShuaApplication.getContext();
    public static PushHelper instance;
    /**
     * Null until the registration callback succeeds. Because it is set from an SDK callback, code
     * reading it right after init may still see null.
     */
    public static String deviceToken;

    public static PushHelper getInstance() {
        if (null == instance) {
            instance = new PushHelper();
        }
        return instance;
    }

    private void registerMessageHandler() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                AppLog.info("UmPushHelper" + msg.custom);
            }
        };
        PushAgent.getInstance(context).setMessageHandler(messageHandler);
    }

    private void registerClickHandler() {
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                try {
                    // Example: extras {"type":2,"user_id":42} open FriendsDetailsActivity with
                    // USER_ID "42". A missing "type", or a missing id field for the chosen type,
                    // throws JSONException and nothing is opened.
                    JSONObject jsonObject = new JSONObject(msg.extra);
                    int type = jsonObject.getInt("type");
                    Intent intent = null;
                    if (type == 1) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        extraBean.setOpen_id(jsonObject.getInt("open_id"));
                        intent = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed because the handler's Context may not be an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bean", extraBean);
                    } else if (type == 2) {
                        intent = new Intent(context, FriendsDetailsActivity.class);
                        String id = jsonObject.getInt("user_id") + "";
                        intent.putExtra("USER_ID", id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (type == 3) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        extraBean.setVideo_id(jsonObject.getInt("video_id"));
                        // Type 3 opens no screen; subscribers on the default EventBus receive the
                        // bean with the video id.
                        EventBus.getDefault().post(extraBean);
                    } else if (type == 4) {
                        // When the user is already logged in, intent stays null and the tap does
                        // nothing beyond the default handling in super.openActivity.
                        if (!UserManager.getInstance().isLoggedIn()) {
                            intent = new Intent(context, LoginActivity.class);
                        }
                        if (null != intent) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } else if (type == 5) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            intent = new Intent(context, LoginActivity.class);
                        } else {
                            intent = new Intent(context, MessageActivity.class);
                        }
                        // Both branches above set intent, so type 5 always has a target here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (type == 7) {
                        ExtraBean extraBean = new ExtraBean();
                        extraBean.setType(type);
                        // Type 7 posts a bean carrying only the type. Other values, such as 6,
                        // match no branch and do nothing.
                        EventBus.getDefault().post(extraBean);
                    }
                    // Only types 1, 2, 4 and 5 can leave a non-null intent here.
                    if (null != intent)
                        context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLog.info(e.getMessage() + "----");
                }
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);

            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

            }
        };
        PushAgent.getInstance(context).setNotificationClickHandler(clickHandler);
    }

    public void init() {
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Umeng is initialised with the app key, the channel from ChannelHelper and the message
        // secret before the PushAgent calls below.
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setProcessEvent(true);//支持多进程打点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//页面统计自动统计
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                PushHelper.deviceToken = deviceToken;
                AppLog.info(deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {

            }
        });
        mPushAgent.onAppStart();
        // Limits how many of this app's push notifications the SDK keeps shown at once to 3.
        mPushAgent.setDisplayNotificationNumber(3);
        registerClickHandler();
        // Logs both slots from getDeviceIds; either may be null.
        AppLog.info(getDeviceIds(context)[0] + "==" + getDeviceIds(context)[1]);
    }

    /**
     * Returns a two-slot array holding the general device id and the MAC. Slots stay null when
     * context is null, and an exception in either call leaves the remaining slots null instead of
     * propagating.
     */
    public static String[] getDeviceIds(Context context) {
        String[] devIDS = new String[2];
        if(context != null){
            try{
                devIDS[0]= DeviceConfig.getDeviceIdForGeneral(context);
                devIDS[1]= DeviceConfig.getMac(context);
            }catch (Exception e){

            }
        }
        return devIDS;
    }
}
