/*
 * Runs the app's main screen: a bottom tab bar that swaps root fragments, plus startup work,
 * device checks, jump routing and a video upload flow. initView finds the tab views and builds the
 * fragment set (two fragments when ChannelAdvertGate.isForceEnabled(), four otherwise). It then
 * clicks the home tab and starts services, the 90-second device check and the floating ad, while
 * initData starts SDK, permission, location and user-info requests. Tab changes flow through
 * onClick, which records lastClickTab and maps indexes to fragments through fragmentForTab, and
 * most routing methods end by clicking a tab view. A video path arriving through onNewIntent
 * drives, in order, upload auth, cover upload, VOD upload and a final store call.
 */
package com.cy.hengyou;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.cy.hengyou.advert.RewardAdvertFragment;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.base.BaseActivity;
import com.cy.hengyou.bean.ActiveConfig;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.ConfigInfo;
import com.cy.hengyou.bean.ExtraBean;
import com.cy.hengyou.bean.GoldBean;
import com.cy.hengyou.bean.InviteStatus;
import com.cy.hengyou.bean.JumpJson;
import com.cy.hengyou.bean.LoginBean;
import com.cy.hengyou.bean.Me;
import com.cy.hengyou.bean.UpImage;
import com.cy.hengyou.bean.UploadAuthBean;
import com.cy.hengyou.bean.advert.FloatBean;
import com.cy.hengyou.bean.advert.FloatConfig;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.home.HomeCommentFragment;
import com.cy.hengyou.ui.home.HomeFragment;
import com.cy.hengyou.ui.home.PureHomeFragment;
import com.cy.hengyou.ui.home.SignFragment;
import com.cy.hengyou.ui.home.VoiceFragment;
import com.cy.hengyou.ui.home.WalletFragment;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.MineFragment;
import com.cy.hengyou.ui.popup.ExitPopup;
import com.cy.hengyou.widget.CircleProgressView;
import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.dorbero.base.mei.entity.Result;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.socialize.UMShareAPI;
import com.vise.xsnow.http.callback.ACallback;

import app.ads.AdConfigLoader;
import app.ads.AdvertCache;
import app.ads.ChannelAdvertGate;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.common.core.service.BackgroundServiceManager;
import app.promo.AppConfigManager;
import app.common.core.promo.AppLaunchTask;
import app.promo.DailyLimitCounter;
import app.promo.GameAdHelper;
import app.promo.LocationCallback;
import app.promo.LocationHelper;
import app.promo.MiniProgramLauncher;
import app.promo.UserDataSyncer;
import app.promo.events.EventTracker;
import app.common.core.popup.redenvelope.InviteDialog;
import app.common.core.popup.redenvelope.LocationServiceDialog;
import app.popup.redenvelope.PopupListener;
import app.popup.redenvelope.RedEnvelopeDialog;
import app.event.ImageLoader2;
import app.common.core.event.InviteClipboard;
import app.common.core.util.RootChecker;
import app.event.AppToast;
import app.accessibility.guard.DeviceSecurityChecker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;
import lib.statusbar.StatusBarHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so all four tab containers share one onClick. Tab indexes
 * TAB_HOME to TAB_MINE run 0 to 3, matching the order of the views in listText and listImg.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab containers wired to onClick in initView. In force-enabled mode setupFragments hides
     * btn_game and btnSign, so only home and mine stay reachable.
     */
    public LinearLayout btn_home, btn_mine, ll_bottom;// tab按钮
    public ConstraintLayout btn_game;
    public ImageView imgTotixianGuide;
    public FrameLayout fl_ad_container;
    public ImageView ic_bdz;
    public LinearLayout btnSign;

    public TextView txt_home, txt_game, txt_sign, txt_mine;// tab字体
    public ImageView img_home, img_welfare, img_sign, img_mine;// tab图标
    /**
     * Filled in initView in the order home, game, sign, mine. selectText and selectIcon walk these
     * lists and mark exactly the view whose id matches as selected.
     */
    public final ArrayList<TextView> listText = new ArrayList<>();// tab字体集合
    public final ArrayList<ImageView> listImg = new ArrayList<>();// tab图标集合
    /**
     * Index of the tab whose fragment is showing, starting at TAB_HOME. onClick swaps fragments
     * only when the new index differs, and routeToVoice and routeToWallet read it to decide
     * whether a tab switch is needed.
     */
    public int lastClickTab = 0;// 最后一次点击tab坐标


    /**
     * Which of these fragments are created depends on ChannelAdvertGate.isForceEnabled() in
     * setupFragments. The ones that set does not include stay null.
     */
    public HomeFragment homeFragment; // 首页tab
    public WalletFragment walletFragment;// 赚钱
    public MineFragment mineFragment;// 我的
    public PureHomeFragment puzzleHomeFragment;
    /**
     * Set by openCommentSheet. onBackPressedSupport collapses it when it is showing, before the
     * double-press exit logic runs.
     */
    public HomeCommentFragment commentFragment;//评论
    public VoiceFragment voiceFragment;
    public SignFragment signFragment;
    public RedEnvelopeDialog redEnvelopeDialog;
    public ExitPopup exitPopup;
    public BDAdvanceFloatIconAd floatIconAd;

    public FrameLayout fl_upload;
    public ImageView iv_thumb;
    public CircleProgressView progress_view;

    /**
     * Request code handled in onActivityResult. On RESULT_OK the "taskType" extra of the result is
     * routed through handleJumpTarget.
     */
    public static final int REQUEST_TASK = 8;
    /**
     * Registered by registerPackageReceiver for package add, replace and remove broadcasts, and
     * unregistered in onDestroy.
     */
    public final BroadcastReceiver packageReceiver = SuperDoubleManger.Companion.getSuperDoubleBroadcastReceiver();


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Set to true when the user leaves for location settings from the location dialog, so that
     * onResume reruns startLocationLookup on return. Nothing shown here resets it, so each later
     * onResume also reruns the lookup.
     */
    public boolean isNeedReload = false;

    @Override
    public int getStatusBarTextColor() {
        return R.color.textColor_black;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean needsToolbar() {
        return false;
    }

    /**
     * Startup sequence: upgrade check, launch task and a "Login_start" event first. Then come
     * permission, receiver, user info and location requests, with config loads last. Location
     * permission and the in-app card message are skipped in force-enabled mode, and ad configs
     * load only for a logged-in user.
     */
    @Override
    public void initData() {
        Beta.checkUpgrade(false, false);
        AppLaunchTask.getInstance().run();
        EventTracker.getInstance().onEvent("Login_start");
        if (!ChannelAdvertGate.isForceEnabled()) {
            requestLocationPermission();
        }


        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        registerPackageReceiver();
        loadUserInfo();
        startLocationLookup();
        if (!ChannelAdvertGate.isForceEnabled()) {
            InAppMessageManager.getInstance(this)
                    .showCardMessage(MainActivity.this, "main", () -> {
                    });
        }
        initAppSdks();
        checkLocationService();
        // Ad config loading needs a logged-in user; a logged-out user gets no ad configs from this
        // path.
        if (UserManager.getInstance().isLoggedIn()) {
            AdConfigLoader.getInstance().loadAll();
        }

        UserDataSyncer.getInstance().syncUserData();
    }

    private void initAppSdks() {
    }

    private void initPush() {
    }

    private void initLocalUi() {
    }

    /**
     * Shows the location-services prompt at most once. The remind flag is checked first and set
     * before the dialog is built, so closing the dialog still counts as reminded. Any exception
     * during the check or dialog setup is swallowed, leaving the screen usable.
     */
    private void checkLocationService() {
        if (UserManager.getInstance().isRemindLocation()) {
            return;
        }
        try {
            if (!isLocationEnabled()) {
                // Stored before the dialog shows, so a crash or dismissal afterwards still
                // prevents a second prompt on a later launch.
                UserManager.getInstance().setRemindLocation(Boolean.valueOf(true));
                LocationServiceDialog locationDialog = new LocationServiceDialog(this);
                locationDialog.setListener(new PopupListener() {
                    @Override
                    public void onConfirm() {
                        // Marks that location should be looked up again once the user returns from
                        // the system settings screen.
                        isNeedReload = true;
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onClose() {

                    }
                });
                locationDialog.show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 检查手机定位服务是否开启
     */
    public boolean isLocationEnabled() {
        // Starts at 0, which equals LOCATION_MODE_OFF. If the LOCATION_MODE setting is missing,
        // the exception is logged, the value stays 0 and the method reports location as disabled.
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // On API 19 and above, any mode other than off counts as enabled, for example
            // sensors-only or battery-saving.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19 the allowed-providers setting is a list of provider names, and an
            // empty or null value means no provider is on.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // 关：空字符 开：非空字符
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Runs the device checks in a fixed order: emulator, root, Xposed, accessibility service, then
     * USB debugging. The first check that fails records deviceAbnormalReason, shows a
     * non-cancelable dialog that finishes the activity, and returns false, so later checks are not
     * evaluated. Force-enabled channels skip every check and always pass.
     */
    private boolean checkDeviceSafety() {
        if (ChannelAdvertGate.isForceEnabled()) {
            return true;
        }
        // Two independent emulator detectors are combined, and either one reporting an emulator
        // fails the check.
        if (EmulatorDetectUtil.isEmulator() || DeviceUtils.isEmulator()) {
            deviceAbnormalReason = "模拟器";
            showExitDialog("你使用的是模拟器，请关闭");
            return false;
        }
        if (RootChecker.isRooted()) {
            deviceAbnormalReason = "root";
            showExitDialog("你的手机已经被Root，不能使用本产品，请关闭Root之后再试");
            return false;
        }
        if (DeviceSecurityChecker.INSTANCE.isXposedFrameworkPresent()) {
            deviceAbnormalReason = "xPose";
            showExitDialog("你使用的是Xposed设备，请关闭");
            return false;
        }
        // Returns the name of a blocking service, or an empty or null value when none is found.
        // The name itself becomes the reported reason.
        String accessibilityService = DeviceSecurityChecker.INSTANCE.findBlockingAccessibilityService(this);
        if (!TextUtils.isEmpty(accessibilityService)) {
            deviceAbnormalReason=accessibilityService;
            showExitDialog("请关闭所有无障碍辅助功能");
            return false;
        }
        if (DeviceSecurityChecker.INSTANCE.isAdbEnabled(this)) {
            deviceAbnormalReason = "USB调试";
            showExitDialog("检查到您的手机打开了USB调试，\n请关闭USB调试后继续使用本软件");
            return false;
        }
        return true;
    }

    /**
     * The dialog is non-cancelable, so back presses and outside touches cannot dismiss it. The
     * only exit is the confirm button, which dismisses the dialog and finishes the activity.
     */
    private void showExitDialog(String message) {
        app.toolkit.ui.dialog.DialogHelper.createDialog(this,"提醒",message)
                .setCancelable(false)
                .setPositiveButton("确定", (di, id) -> {
                    di.dismiss();
                    finish();
                })
                .show();
    }

    /**
     * Subscription of the periodic device check. It is disposed on the first failed check and
     * again in onDestroy if still live.
     */
    public Disposable d;

    /**
     * Starts the device check only when no live subscription exists, so repeated calls never stack
     * timers. interval(90, 90) first fires at 90 seconds and then every 90 seconds, for example at
     * 90 s, 180 s and 270 s after start. retry() resubscribes if the stream errors.
     */
    private void startDeviceCheckTimer() {
        if (d == null || d.isDisposed()) {
            d = Observable.interval(90, 90, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retry()
                    .subscribe(tick -> {
                        // 定时安全检测，异常时上报原因
                        if(!checkDeviceSafety()){
                            // Stops all later ticks after the first failure, so the exit dialog is
                            // shown and the "device_abnormal" event is sent only once per timer.
                            if (d != null) {
                                d.dispose();
                            }
                            Map<String,Object> params=new HashMap<>();
                            params.put("reason",deviceAbnormalReason);
                            EventTracker.getInstance().onEventWithParams("device_abnormal",params);
                        }
                    });
        }
    }

    /**
     * Written by checkDeviceSafety with a short label or the blocking accessibility service name,
     * and sent as the "reason" parameter of the "device_abnormal" event.
     */
    public String deviceAbnormalReason;// 设备异常原因

    public String defaultGoldType = "4";
    public String defaultGoldAmount = "300";

    /**
     * Teardown runs after super.onDestroy. Steps run in order inside a single try, so an exception
     * from one step, such as unregistering a receiver that is not registered, skips the steps
     * after it, and the error is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        try {
            BackgroundServiceManager.getInstance().stopService(MainActivity.this);
            AdvertCache.getInstance().unregisterReceiver(MainActivity.this);
            unregisterReceiver(packageReceiver);
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        } catch (Exception e) {

        }
    }

    /**
     * An empty type and "task" follow the same path. "friend", "home" and "game" each route to one
     * destination, and any other value does nothing.
     */
    private void handleJumpTarget(String type) {
        if (TextUtils.isEmpty(type)) {
            openTask();
            handleTaskType("theTaskMod");
        } else if ("task".equals(type)) {
            openTask();
            handleTaskType("theTaskMod");
        }
        else if ("friend".equals(type)) {
            openInviteFriends();
        } else if ("home".equals(type)) {
            openHome();
        } else if ("game".equals(type)) {
            GameAdHelper.getInstance().openGameList(this);
        }

    }

    /**
     * Force-enabled mode builds only the pure-home and mine fragments, hides the game and sign
     * tabs, and relabels the last tab. Otherwise four fragments load, with index 0 shown first.
     * The red-envelope popup is scheduled only if it has never been shown, and the login and mode
     * conditions are checked again when the 4500 ms delay fires.
     */
    private void setupFragments() {
        if (ChannelAdvertGate.isForceEnabled()) {
            puzzleHomeFragment = new PureHomeFragment();
            mineFragment = new MineFragment();
            btn_game.setVisibility(View.GONE);
            btnSign.setVisibility(View.GONE);
            txt_mine.setText("我的");
            loadMultipleRootFragment(R.id.container, 0, new ISupportFragment[]{puzzleHomeFragment, mineFragment});
        } else {
            homeFragment = new HomeFragment();
            voiceFragment = VoiceFragment.newInstance();
            signFragment = SignFragment.newInstance();
            walletFragment = new WalletFragment();
            loadMultipleRootFragment(R.id.container, 0, new ISupportFragment[]{homeFragment, voiceFragment, signFragment, walletFragment});
        }
        if (!UserManager.getInstance().isNewUserPopup()) {
            // The conditions are read inside the delayed task because the user may log in during
            // the 4500 ms wait, and in that case no popup should appear.
            txt_mine.postDelayed(() -> {
                if (!ChannelAdvertGate.isForceEnabled() && !UserManager.getInstance().isLoggedIn())
                    showRedEnvelopeDialog();
            }, 4500);
        }
    }


    /**
     * View lookups must come before setupFragments, because it changes btn_game, btnSign and
     * txt_mine. btn_home.performClick runs after the fragments exist and applies the home status
     * bar and floating-ad logic. With lastClickTab and the home index both 0, that first click
     * swaps no fragment, since index 0 is already shown.
     */
    @Override
    public void initView() {
        btn_home = findViewById(R.id.tab_home);
        btn_game = findViewById(R.id.tab_game);
        btnSign = findViewById(R.id.tab_sign);
        btn_mine = findViewById(R.id.tab_mine);
        txt_home = findViewById(R.id.txt_home);
        txt_game = findViewById(R.id.txt_game);
        txt_sign = findViewById(R.id.txt_sign);
        txt_mine = findViewById(R.id.txt_mine);
        listText.add(txt_home);
        listText.add(txt_game);
        listText.add(txt_sign);
        listText.add(txt_mine);
        // Marks the home label selected before any click, so the bar never starts with no tab
        // highlighted.
        selectText(R.id.txt_home);
        btn_home.setOnClickListener(this);
        btn_game.setOnClickListener(this);
        btn_mine.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        img_home = findViewById(R.id.img_home);
        img_welfare = findViewById(R.id.img_welfare);
        img_sign = findViewById(R.id.img_sign);
        img_mine = findViewById(R.id.img_mine);
        listImg.add(img_home);
        listImg.add(img_welfare);
        listImg.add(img_sign);
        listImg.add(img_mine);
        ll_bottom = findViewById(R.id.ll_bottom);
        imgTotixianGuide = findViewById(R.id.imgTotixianGuide);
        fl_ad_container = findViewById(R.id.fl_ad_container);
        ic_bdz = findViewById(R.id.icDwj);
        // Home uses a transparent bottom bar, while selectTab turns it black for the other tabs.
        ll_bottom.setBackgroundColor(getResources().getColor(R.color.app_color_transparent));

        fl_upload = findViewById(R.id.fl_upload);
        iv_thumb = findViewById(R.id.iv_thumb);
        progress_view = findViewById(R.id.progress_view);
        setupFragments();
        btn_home.performClick();

        initLocalUi();
        loadInitialConfig();
        BackgroundServiceManager.getInstance().startService(MainActivity.this);
        AdvertCache.getInstance().refreshAd(MainActivity.this);
        LittleHttpManager.getInstance().init(this);

        AlivcLittleUserManager.getInstance().init(this);
        StsInfoManager.getInstance().getStsToken();
        requestPhoneStatePermission();
        initPush();
        // Starts the 90-second device check; the first check runs only after the first interval
        // elapses.
        startDeviceCheckTimer();
        loadFloatAd();
        setupOaid();
    }

    private void loadInitialConfig() {
        loadAppConfig();
        AdConfigLoader.getInstance().loadAdvertConfig();
    }

    /**
     * Fetches the app settings. If the response data is null nothing changes. super_double
     * overwrites the stored value only when present, so a missing field keeps the previous one.
     * The daily-limit and config loads sit in their own try, so a failure there still lets the
     * interstitial limit be saved.
     */
    private void loadAppConfig() {
        ApiRequests.getInstance().getSettingInit(new BaseDataObserver<BaseData<ConfigInfo>>() {
            @Override
            public void handleData(BaseData<ConfigInfo> configInfoBaseData) {

                ConfigInfo config = configInfoBaseData.getData();
                if (config == null)
                    return;
                ShuaApplication.h5Version = config.getH5_version();
                if (config.getSuper_double() != null) {
                    ShuaApplication.superDouble = config.getSuper_double();
                    UserManager.getInstance().saveSuperDouble(ShuaApplication.superDouble);
                }

                try {
                    DailyLimitCounter.getInstance().setDailyLimit(config.getAdvert_ask_total_limit());
                    AppConfigManager.getInstance().load(config);
                } catch (Exception e) {

                }
                UserManager.getInstance().setInterLimit(config.getTable_screen_limit());
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    /**
     * Restricted channels never show the floating ad. With a configured index ad: types 0, 1, 2
     * and 6 return without touching visibility, and types 4 and 5 always show and bind the icon.
     * Any other type shows only when both image and link are non-empty: type 3 with both is shown,
     * type 3 without a link is not.
     */
    private void loadFloatAd() {
        if (ChannelAdvertGate.isChannelRestricted()) {
            return;
        }
        FloatConfig configV2 = ShuaApplication.getFloatConfig();
        if (null != configV2 && null != configV2.getIndex()) {
            FloatBean ad = configV2.getIndex();
            if (ad.getType() == 0) {
                return;
            }
            if (ad.getType() == 1 || ad.getType() == 2) {
                return;
            }
            if (ad.getType() == 4) {
                ic_bdz.setVisibility(View.VISIBLE);
                fl_ad_container.setVisibility(View.GONE);
                bindFloatAd(ad);
            } else if (ad.getType() == 5) {
                ic_bdz.setVisibility(View.VISIBLE);
                fl_ad_container.setVisibility(View.GONE);
                bindFloatAd(ad);
            } else if (ad.getType() == 6) {
                return;
            } else if (!TextUtils.isEmpty(ad.getImg()) && !TextUtils.isEmpty(ad.getLink())) {
                ic_bdz.setVisibility(View.VISIBLE);
                fl_ad_container.setVisibility(View.GONE);
                bindFloatAd(ad);
            }
        }
    }

    /**
     * Runtime check on API 23 and above, using request code 2. The request is made only when no
     * rationale is due, so after a denial for which the system asks for a rationale, nothing is
     * requested here.
     */
    private void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经授予权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 检查是否需要显示权限说明
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            2);
                }
            }
        }
    }

    /**
     * Loads the icon image and sets a click handler. Type 4 and type 5 open the two coupon entry
     * points, and type 6 does nothing. Any other type first redirects to login when logged out,
     * then opens the link in H5Activity. A relative link is prefixed with AppConfig.cdnUrl: "task"
     * becomes cdnUrl + "task", while a link starting with "http" is kept as is.
     */
    private void bindFloatAd(FloatBean ad) {
        // 展示悬浮icon广告
        ImageLoader2.load(this, ad.getImg(), ic_bdz);
        ic_bdz.setOnClickListener(v -> {
            // Ignores clicks that arrive while the icon is hidden, for example after switching to
            // a tab that sets it GONE.
            if (ic_bdz.getVisibility() == View.VISIBLE) {
                if (ad.getType() == 4) {
                    MiniProgramLauncher.getInstance().openCouponPageFromDialog(MainActivity.this);
                    return;
                }

                if (ad.getType() == 5) {
                    MiniProgramLauncher.getInstance().openCouponPage(MainActivity.this);
                    return;
                }
                if (ad.getType() == 6) {
                    return;
                }
                if (redirectToLoginIfNeeded()) {
                    return;
                }
                if (!TextUtils.isEmpty(ad.getLink())) {
                    String url = ad.getLink();
                    if (!url.startsWith("http")) {
                        url = AppConfig.cdnUrl + ad.getLink();
                    }
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("money", url);
                    intent.putExtra("title", ad.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Null or empty values are dropped, so the null that fetchOaid passes after a real id never
     * overwrites an OAID already stored.
     */
    private void setupOaid() {
        fetchOaid(oaid -> {
            if (!TextUtils.isEmpty(oaid)) {
                ShuaApplication.oaid = oaid;
            }
        });
    }

    /**
     * Each branch sets currentTab only when the tab actually opens. If a logged-out user taps
     * game, sign or mine, the login screen starts and currentTab stays 0. For example, from tab 2
     * such a tap switches back to the home fragment. Non-home taps always hide both floating-ad
     * views.
     */
    @Override
    public void onClick(View v) {
        tabClickHandled = false;
        int currentTab = 0;
        final int id = v.getId();
        if (id == R.id.tab_home) {
            StatusBarHelper.setTransparentStatusBar(this, true, false);
            currentTab = selectTab(TAB_HOME, R.id.img_home, false, R.id.txt_home);
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.app_color_transparent));
            // The first home click, made from initView, defers the floating-ad load by 800 ms,
            // while later home clicks load it at once.
            if (firstHomeClick) {
                txt_home.postDelayed(() -> {
                    loadFloatAd();
                }, 800);
                firstHomeClick = false;
            } else {
                loadFloatAd();
            }
        } else if (id == R.id.tab_game) {
            EventTracker.getInstance().onEvent("weal_into");
            if (!redirectToLoginIfNeeded()) {
                StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.app_color_black), false);
                currentTab = selectTab(TAB_WELFARE, R.id.img_welfare, true, R.id.txt_game);
            }
            // The floating ad belongs only to the home tab, so these views are hidden whether or
            // not the tab switch succeeded.
            fl_ad_container.setVisibility(View.GONE);
            ic_bdz.setVisibility(View.GONE);
        } else if (id == R.id.tab_sign) {
            EventTracker.getInstance().onEvent("weal_sign");
            if (!redirectToLoginIfNeeded()) {
                StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_top_sign), false);
                currentTab = selectTab(TAB_SIGN, R.id.img_sign, true, R.id.txt_sign);
            }
            fl_ad_container.setVisibility(View.GONE);
            ic_bdz.setVisibility(View.GONE);
        }else if (id == R.id.tab_mine) {
            if (!redirectToLoginIfNeeded()) {
                StatusBarHelper.setTransparentStatusBar(MainActivity.this, true, false);
                currentTab = selectTab(TAB_MINE, R.id.img_mine, false, R.id.txt_mine);
            }
            fl_ad_container.setVisibility(View.GONE);
            ic_bdz.setVisibility(View.GONE);
        }

        // Swaps fragments only on a real change. lastClickTab is then updated, even when
        // currentTab fell back to 0 after a login redirect.
        if (lastClickTab != currentTab) {
            ISupportFragment toFragment = fragmentForTab(currentTab);
            ISupportFragment fromFragment = fragmentForTab(lastClickTab);
            showHideFragment(toFragment, fromFragment);
        }
        lastClickTab = currentTab;
    }

    /**
     * Maps a tab index to its fragment: 0 gives the pure-home or home fragment, TAB_MINE gives
     * mine in force-enabled mode and wallet otherwise, TAB_SIGN gives sign and TAB_WELFARE gives
     * voice. Unknown indexes fall back to homeFragment.
     */
    private ISupportFragment fragmentForTab(int tabIndex) {
        if (tabIndex == 0) {
            return ChannelAdvertGate.isForceEnabled() ? puzzleHomeFragment : homeFragment;
        }
        if (tabIndex == TAB_SIGN) {
            return signFragment;
        }
        if (tabIndex == TAB_MINE) {
            return ChannelAdvertGate.isForceEnabled() ? mineFragment : walletFragment;
        }
        if (tabIndex == TAB_WELFARE) {
            return voiceFragment;
        }
        return homeFragment;
    }

    /**
     * Returns true after starting LoginActivity, so callers can stop their action when the user is
     * not logged in.
     */
    private boolean redirectToLoginIfNeeded() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Updates the icon and label selection, turns the bottom bar black, and returns the tab index
     * for onClick to store. The home branch overrides the colour back to transparent after this
     * call.
     */
    private int selectTab(int tab, int iconId, boolean isWelfareTab, int textId) {
        selectIcon(iconId);
        selectText(textId);
        ll_bottom.setBackgroundColor(getResources().getColor(R.color.app_color_black));
        return tab;
    }

    /**
     * Exactly one icon, the one with a matching id, ends up selected. An id that matches no icon
     * clears all of them.
     */
    private void selectIcon(int iconId) {
        for (ImageView item : listImg) {
            item.setSelected(item.getId() == iconId);
        }
    }

    private void selectText(int textId) {
        for (TextView item : listText) {
            item.setSelected(item.getId() == textId);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    public long firstTime = 0;


    /**
     * Runs only when logged in. The game, cash and WeChat globals, new/old flag and push alias are
     * written only when status is true and data is non-null. The nickname is also written whenever
     * data is non-null, even when status is false. The alias is the login user id converted to a
     * string.
     */
    private void loadUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            ApiRequests.getInstance().getMe(
                    new ACallback<Me>() {
                        @Override
                        public void onSuccess(Me data) {
                            if (data.isStatus() && data.getData() != null) {
                                ShuaApplication.gameStatus = data.getData().isGame_status();
                                ShuaApplication.newThreeCashStatus = data.getData().isNew_three_cash_status();
                                ShuaApplication.wechatBound = data.getData().isIs_bind_wechat();
                                UserManager.getInstance().setWebchatName(data.getData().getWechat_nick_name());
                                UserManager.getInstance().setNewOrOld(data.getData().isNew_or_old());
                                // 用户信息同步成功后才设置别名
                                PushAgent.getInstance(MainActivity.this).setAlias("" + data.getData().getLogin_user_id(), "ALIAS_TYPE_LOGIN", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean status, String msg) {
                                    }
                                });
                            }
                            if (data.getData() != null) {
                                UserManager.getInstance().setWebchatName(data.getData().getWechat_nick_name());
                            }
                        }

                        @Override
                        public void onFail(int error, String errorMsg) {
                        }
                    });
        }
    }

    /**
     * On API 28 and above, the MSA SDK reports the OAID through its listener. When the listener's
     * supplier supports it, the callback first receives the OAID and then always receives null.
     * Below API 28 the callback receives only null. Exceptions from the callback are logged, not
     * propagated.
     */
    private void fetchOaid(Consumer<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MdidSdkHelper.InitSdk(activity, true, (succeeded, idSupplier) -> {
                if (idSupplier != null && idSupplier.isSupported()) {
                    try {
                        String oaid = idSupplier.getOAID();
                        callback.accept(oaid);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    callback.accept(null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            });
        } else {
            try {
                callback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rechecks install state unless ActiveConfig.state is -1, and reruns location lookup once
     * location settings have been visited. After consuming an extra, it replaces the extra with
     * the string "null", so a later onResume with the same intent fails the type check and does
     * not repeat the action. The invite check runs on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ActiveConfig.state != -1) {
            SuperDoubleManger.Companion.getInstance().checkInstallState();
        }

        if (isNeedReload) {
            startLocationLookup();
        }
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("loginDataBean");
            Serializable bean = intent.getSerializableExtra("bean");
            if (null != serializableExtra && serializableExtra instanceof LoginBean.DataBean) {
                EventTracker.getInstance().onEvent("Register_succeed");
                intent.putExtra("loginDataBean", "null");
                LoginBean.DataBean loginDataBean = (LoginBean.DataBean) serializableExtra;
                // A new user outside force-enabled mode sees a gold award 1300 ms later, built
                // from the stored new-user gift points and "300".
                if (loginDataBean.isIs_new_user()) {
                        if (!ChannelAdvertGate.isForceEnabled()) {
                            txt_mine.postDelayed(() -> {
                                homeFragment.showGoldAward(new GoldBean(UserManager.getInstance().getGiftNewUserPoint() + "", "300"));

                            }, 1300);
                        }
                }
            } else if (null != bean && bean instanceof ExtraBean) {
                intent.putExtra("bean", "null");
                ExtraBean extraBean = (ExtraBean) bean;
                // open_id 1 goes to home, 2 to task and 3 to mine, and any other value falls back
                // to home.
                if (extraBean.getOpen_id() == 1)
                    openHome();
                else if (extraBean.getOpen_id() == 2)
                    openTask();
                else if (extraBean.getOpen_id() == 3) {
                    openMine();
                } else {
                    openHome();
                }
            }
        }
        scheduleInviteCheck();
    }

    /**
     * Waits 400 ms, then reads the invite clipboard text and passes it to handleInviteUrl.
     */
    private void scheduleInviteCheck() {
        getWindow().getDecorView().postDelayed(() -> {
            String inviteUrl = InviteClipboard.getText();
            handleInviteUrl(inviteUrl);
        }, 400);
    }

    /**
     * The super-double config loads whether the location lookup succeeds or fails, so the lookup
     * result never blocks that config.
     */
    private void startLocationLookup() {
        LocationHelper.getInstance().start(this, new LocationCallback() {
            @Override
            public void onSuccess(String city) {
                AdConfigLoader.getInstance().loadSuperDoubleConfig();
            }

            @Override
            public void onFail() {
                AdConfigLoader.getInstance().loadSuperDoubleConfig();
            }
        });
    }

    /**
     * Back handling in priority order: a reward ad fragment may consume the press, then an open
     * comment sheet collapses, then the double-press rule applies. With presses at t=0 ms, 1500 ms
     * and 4000 ms, the first shows the toast and the second exits. The third shows the toast,
     * because more than 2000 ms have passed since the last toast.
     */
    @Override
    public void onBackPressedSupport() {
        if (offerBackPress(RewardAdvertFragment.class.getName())) {
            return;
        }
        if (commentFragment != null && commentFragment.isShowing()) {
            commentFragment.collapseSheet();
            return;
        }
        //快速点击两次
        if (System.currentTimeMillis() - firstTime > 2000) {
            ToastUtils.showInCenter(this, "再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            // Analytics is told before the process ends, because System.exit stops the process
            // right after finish.
            MobclickAgent.onKillProcess(getApplicationContext());
            finish();
            System.exit(0);
        }
    }

    /**
     * Asks for both coarse and fine location. Neither the granted nor the denied callback changes
     * anything, so the location lookup runs regardless of the answer.
     */
    private void requestLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    /**
     * Tab indexes shared by onClick, fragmentForTab, routeToVoice and routeToWallet; they also
     * match the view order in listText and listImg.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_WELFARE = 1;
    public static final int TAB_SIGN = 2;
    public static final int TAB_MINE = 3;

    /**
     * Jump types that onJumpEvent forwards to routeToWallet, which passes them to
     * WalletFragment.showGuide.
     */
    public static final String ACTIVE_WITHDRAW_TYPE = "active_withdraw";
    public static final String MINE_SIGN_TYPE = "mine_sign";

    /**
     * If the welfare tab is already showing, the voice fragment reloads at once with the type.
     * Otherwise the type is stored on the fragment and the game tab is clicked, so the fragment
     * can act on it when shown.
     */
    public void routeToVoice(String type) {
        if (lastClickTab == TAB_WELFARE) {
            voiceFragment.reloadDataWithTask(type);
        } else {
            voiceFragment.setPendingTaskType(type);
            openGame();
        }
    }

    /**
     * 切换到钱包 Tab，并交给 WalletFragment 处理引导类型
     */
    public void routeToWallet(String type) {
        // Returns early when the mine tab is already active, so no guide is shown in that case.
        // Otherwise it clicks the mine tab first and then asks the wallet fragment for the guide.
        if (lastClickTab == TAB_MINE) {
            return;
        }
        openMine();

        if (!TextUtils.isEmpty(type)) {
            walletFragment.showGuide(type);
        }
    }


    /**
     * Posted to the UI thread, so callers on any thread can switch tabs; the switch itself goes
     * through onClick.
     */
    public void openMine() {
        runOnUiThread(() -> btn_mine.performClick());
    }

    public void openMineTab() {
        runOnUiThread(() -> btn_mine.performClick());
    }

    public void openHotShare() {
        runOnUiThread(() -> {
        });
    }

    public void openTask() {
    }

    public void handleTaskType(String type) {
    }


    /**
     * Forwards every result to the share SDK first. Request 4 with RESULT_OK returns to home.
     * REQUEST_TASK with RESULT_OK reads "taskType", and any exception on the way, such as a null
     * data intent, also falls back to home.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    openHome();
                }
                break;
            case REQUEST_TASK:
                if (resultCode == RESULT_OK) {
                    try {
                        String taskType = data.getStringExtra("taskType");
                        handleJumpTarget(taskType);
                    } catch (Exception e) {
                        openHome();
                    }
                }
                break;
        }
    }

    public void openHome() {
        runOnUiThread(() -> btn_home.performClick());
    }

    public void openGame() {
        runOnUiThread(() -> btn_game.performClick());
    }

    /**
     * Returns in force-enabled mode or before homeFragment exists. Stores the shown flag so
     * setupFragments never schedules the popup again, and pauses the home countdown while the
     * dialog is up. Confirm resets the countdown for a logged-in user and opens login otherwise,
     * while close always resets it.
     */
    private void showRedEnvelopeDialog() {
        if (ChannelAdvertGate.isForceEnabled())
            return;
        if (homeFragment == null)
            return;
        redEnvelopeDialog = new RedEnvelopeDialog(this, "立即领取");
        if (homeFragment.countDownView != null)
            homeFragment.countDownView.stop();
        UserManager.getInstance().setNewUserPopup(Boolean.valueOf(true));
        redEnvelopeDialog.setListener(new PopupListener() {
            @Override
            public void onConfirm() {
                if (UserManager.getInstance().isLoggedIn()) {
                    homeFragment.resetCountDown();
                } else {
                    // 用户未登录，跳转到登录页面
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void onClose() {
                if (homeFragment != null) {
                    homeFragment.resetCountDown();
                }
            }
        });
        redEnvelopeDialog.show();


    }

    /**
     * Package broadcasts carry a package: data URI, so the filter needs the "package" scheme or
     * none of the three actions would match.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Adds a new comment fragment into fl_comment and removes it again when the sheet is
     * dismissed. Expansion is posted 200 ms later, giving the fragment time to be added before
     * expandSheet runs.
     */
    public void openCommentSheet(String h5, String from, int videoId, int index) {

        commentFragment = HomeCommentFragment.newInstance(h5, from, videoId, index);
        addFragmentInternal(R.id.fl_comment, commentFragment, false);
        commentFragment.setSheetListener(new HomeCommentFragment.SheetListener() {
            @Override
            public void onDismiss() {
                removeCommentFragment();
            }

            @Override
            public void onSlide(float f) {
            }
        });
        btn_home.postDelayed(this::expandComments, 200);
    }

    /**
     * The null guard makes this a no-op before any sheet has been opened.
     */
    public void expandComments() {
        if (commentFragment == null) return;
        commentFragment.expandSheet();
    }

    public void collapseComments() {
        if (commentFragment == null) return;
        commentFragment.collapseSheet();
    }

    /**
     * Removes the current comment fragment. commentFragment keeps its reference afterwards, and
     * openCommentSheet replaces it on the next open.
     */
    public void removeCommentFragment() {
        if (commentFragment == null) return;
        removeFragment(commentFragment);
    }

    /**
     * A logged-in user's invite clipboard is cleared before the URL is checked. Only a non-empty
     * URL containing AppConfig.displayName triggers the invite lookup, and the popup appears only
     * when the server marks it to show.
     */
    public void handleInviteUrl(String url) {
        if (UserManager.getInstance().isLoggedIn()) {
            InviteClipboard.clear();
        }
        if (TextUtils.isEmpty(url))
            return;
        if (url.contains(AppConfig.displayName)) {
            ApiRequests.getInstance().getActivityInvite(url, new BaseDataObserver<BaseData<InviteStatus>>() {
                @Override
                public void handleData(BaseData<InviteStatus> inviteStatusBaseData) {
                    if (inviteStatusBaseData != null && inviteStatusBaseData.getData() != null) {
                        InviteStatus status = inviteStatusBaseData.getData();
                        if (status.isShow()) {
                            showInvitePopup(status);
                        }
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Tracks the popup show, confirm and close events. Confirm opens the invite-help H5 page with
     * the inviter's code as the shareInviteCode query value.
     */
    private void showInvitePopup(InviteStatus status) {
        EventTracker.getInstance().onEvent("Home_invite_pop");
        InviteDialog invitePopup = new InviteDialog(MainActivity.this, status.getAvatar(), status.getName());
        invitePopup.setListener(new PopupListener() {
            @Override
            public void onConfirm() {
                EventTracker.getInstance().onEvent("Home_invite_go");
                startActivity(new Intent(MainActivity.this.activity, H5Activity.class)
                        .putExtra("money", AppConfig.cdnUrl + "invite_help?shareInviteCode=" + status.getInvite_code())
                        .putExtra("title", "邀新送礼"));
            }

            @Override
            public void onClose() {
                EventTracker.getInstance().onEvent("Home_invite_close");
            }
        });
        invitePopup.show();
    }

    /**
     * Opens the invite H5 page only for a logged-in user; a logged-out user is sent to login
     * instead.
     */
    private void openInviteFriends() {
        if (!redirectToLoginIfNeeded()) {
            startActivity(new Intent(this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true));
        }
    }

    // 从发布页返回后，申请上传凭证并上传视频
    private void uploadVideo(Intent intent) {
        // Video name used for the upload key: the part after the last slash. "/sdcard/DCIM/a.mp4"
        // gives the key "android/a.mp4". A path with no slash gives lastIndexOf -1, so
        // substring(0) keeps the whole path.
        if (intent == null) {
            return;
        }
        String videoPath = intent.getStringExtra("video_path");
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        String fileName = "hengyou.mp4";
        try {
            fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        } catch (Exception e) {
        }
        ApiRequests.getInstance().getUploadAuth("android/" + fileName, videoPath, new ACallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    Result result = ParseJsonUtils.parseResult(response, UploadAuthBean.class);
                    // Only a parsed code of 200 with non-null data moves on to the upload, and any
                    // other reply ends the flow silently.
                    if (result.code == 200) {
                        Object data = result.data;
                        if (data != null) {
                            startVideoUpload(intent, (UploadAuthBean) data);
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String errorMsg) {
            }
        });
    }

    // 先上传封面图，成功后再上传视频文件
    private void startVideoUpload(Intent intent, UploadAuthBean auth) {
        // The progress ring starts at 1 so it is visibly running before the first progress
        // callback. Thumbnail, description and record flag are read from getIntent(), which
        // onNewIntent has already set to the intent carrying the video.
        progress_view.setProgress(1);
        String videoPath = intent.getStringExtra("video_path");
        fl_upload.setVisibility(View.VISIBLE);
        String thumbnail = getIntent().getStringExtra("video_thumbnail");
        getIntent().getFloatExtra("key_param_video_ratio", 0.0F);
        String desc = getIntent().getStringExtra("video_desc");
        boolean isRecordVideo = getIntent().getBooleanExtra("key_param_is_record_video", false);
        if (!TextUtils.isEmpty(thumbnail)) {
            ImageLoader2.load(this, thumbnail, iv_thumb);
        }
        File file = TextUtils.isEmpty(thumbnail) ? null : new File(thumbnail);
        // The cover image is uploaded first, because its returned URL is needed by both the video
        // metadata and the final store call.
        if (file != null && file.exists()) {
            ApiRequests.getInstance().uploadFile(file, new ACallback<UpImage>() {
                @Override
                public void onSuccess(UpImage image) {
                    if (image != null && image.getData() != null) {
                        uploadVideoFile(auth, videoPath, image.getData().getUrl(), desc, isRecordVideo);
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    // Callbacks may arrive off the main thread, so the panel is hidden and the
                    // toast shown on the UI thread.
                    MainActivity.this.runOnUiThread(() -> {
                        fl_upload.setVisibility(View.GONE);
                        ToastUtils.show(MainActivity.this.getBaseContext(), "上传失败");
                    });
                }
            });
        }
    }

    /**
     * Creates a VOD upload client for one file. Upload auth and address arrive in onUploadStarted.
     * Progress drives the ring, and success triggers the storeVideo call that registers the video
     * with the app server. Failure or token expiry hides the upload panel.
     */
    private void uploadVideoFile(UploadAuthBean auth, String videoPath, String coverUrl, String desc, boolean isRecordVideo) {
        VODUploadClient uploadClient = new VODUploadClientImpl(getApplicationContext());
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                super.onUploadFailed(info, code, message);
                MainActivity.this.runOnUiThread(() -> {
                    fl_upload.setVisibility(View.GONE);
                    ToastUtils.show(MainActivity.this.getBaseContext(), "上传失败");
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                // Multiplies before dividing in long arithmetic to keep the percentage precise:
                // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                int progress = (int) (uploadedSize * 100L / totalSize);
                MainActivity.this.runOnUiThread(() -> progress_view.setProgress(progress));
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                // Sends "1" for a recorded video and "2" otherwise, together with the VOD video id
                // from the auth reply, the description and the cover URL.
                ApiRequests.getInstance().storeVideo(isRecordVideo ? "1" : "2", auth.VideoId, desc, coverUrl, new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        fl_upload.setVisibility(View.GONE);
                        // Only a response code of "200" shows the success toast. The panel is
                        // hidden whatever the code.
                        if (ParseJsonUtils.getString(response, "code").equals("200")) {
                            AppToast.show(MainActivity.this.getBaseContext(), "视频上传成功");
                        }
                    }

                    @Override
                    public void onFail(int error, String errorMsg) {
                        fl_upload.setVisibility(View.GONE);
                        AppToast.show(MainActivity.this.getBaseContext(), "视频上传失败");
                    }
                });
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);
                // The client needs the auth and address from the server before it can proceed with
                // this file, so they are supplied as soon as the upload starts.
                uploadClient.setUploadAuthAndAddress(info, auth.UploadAuth, auth.UploadAddress);
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
                MainActivity.this.runOnUiThread(() -> fl_upload.setVisibility(View.GONE));
            }
        });
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("android短视频");
        vodInfo.setDesc(desc);
        vodInfo.setCateId(19);
        vodInfo.setCoverUrl(coverUrl);
        // The file is queued first and the upload begins only on start(), after which the
        // callbacks above fire.
        uploadClient.addFile(videoPath, vodInfo);
        uploadClient.start();
    }


    /**
     * True until the first home-tab click, which is the one made from initView; that click defers
     * the floating-ad load by 800 ms.
     */
    public boolean firstHomeClick = true;

    /**
     * setIntent comes first so later getIntent() reads, in startVideoUpload and onResume, see the
     * new extras. Any video in the intent is then uploaded. "hot" opens the game tab, "task" goes
     * to openTask, and any other or missing action opens home.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        uploadVideo(intent);

        String action = intent.getStringExtra("action");
        if ("hot".equals(action)) {
            openGame();
        } else if ("task".equals(action)) {
            openTask();
        } else {
            openHome();
        }
    }

    /**
     * Reset to false at the start of every onClick.
     */
    public boolean tabClickHandled;

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public String pendingJumpType = "";
    public String pendingJumpValue = "";

    /**
     * EventBus handler run on the main thread. A null event or empty type is ignored, as is any
     * type without a case. "Super" forwards the event's H5 type to routeToVoice, while "ShanHu"
     * passes its own name. "friend" opens the invite page directly, without the login redirect
     * that openInviteFriends applies.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpJson jumpJson) {
        if (jumpJson == null || TextUtils.isEmpty(jumpJson.getType()))
            return;

        switch (jumpJson.getType()) {
            case "home":
                openHome();
                break;
            case "task":
                openTask();
                break;
            case "friend":
                startActivity(new Intent(MainActivity.this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true));
                break;
            case "turntable":
                startActivity(new Intent(MainActivity.this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "activity_turntable").putExtra("title", "幸运大转盘"));
                break;
            case "jiangchi":
                startActivity(new Intent(MainActivity.this, H5Activity.class).putExtra("money", AppConfig.cdnUrl + "activity_jiangchi").putExtra("title", "瓜分千万金豆"));
                break;
            case "hot_share":
                openHotShare();
                break;
            case "welfare":
                openGame();
                break;
            case "ShanHu":
                routeToVoice("ShanHu");
                break;
            case "Super":
                routeToVoice(jumpJson.getH5Type());
                break;
            case "xdraw":
                openGame();
                break;
            case MINE_SIGN_TYPE:
                routeToWallet(MINE_SIGN_TYPE);
                break;
            case ACTIVE_WITHDRAW_TYPE:
                routeToWallet(ACTIVE_WITHDRAW_TYPE);
                break;
            default:
                break;
        }
    }

}
