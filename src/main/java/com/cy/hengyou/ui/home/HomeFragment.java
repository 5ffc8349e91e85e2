/*
 * Hosts a short-video feed from a content SDK as a child fragment and overlays a draggable gold
 * bubble whose countdown turns watch time into red-envelope rewards. initView binds the views,
 * builds the feed widget, subscribes to the three HomeViewModel LiveData streams, wires the
 * countdown and drag handling, then requests config and popup data. Feed playback callbacks start,
 * resume or pause countdownView, but only when canShowAdPopup finds no other popup open and the
 * static sVideoPointTime is positive. A finished countdown asks the view model for video points,
 * whose LiveData opens RedEnvelopePopup. Clicking it plays a reward ad or the super-double flow,
 * and loadGoldReward then fetches and shows the award.
 */
package com.cy.hengyou.ui.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.advert.coral.CoralDownload;
import com.cy.hengyou.advert.popup.SuperDoubleManger;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.ExtraBean;
import com.cy.hengyou.bean.GoldBean;
import com.cy.hengyou.bean.SuperDouble;
import com.cy.hengyou.bean.UserMsgBean;
import com.cy.hengyou.bean.advert.ActivityPopupConfigBean;
import com.cy.hengyou.ui.custom.CountDownView;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.FriendsDetailsActivity;
import com.cy.hengyou.ui.mine.LoginActivity;
import com.cy.hengyou.ui.mine.notice.MessageActivity;
import com.cy.hengyou.ui.popup.LoginPopup;
import com.cy.hengyou.ui.popup.OpenNoticePopup;
import com.cy.hengyou.ui.popup.RedEnvelopeAwardPopup;
import com.cy.hengyou.ui.popup.RedEnvelopePopup;
import com.flyco.roundview.RoundLinearLayout;
import com.kwad.sdk.api.KsContentPage;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorbero.base.mei.base.BaseFragment;

import app.ads.AdErrorCallback;
import app.ads.ChannelAdvertGate;
import app.ads.DpSdkManager;
import app.ads.InterstitialManager;
import app.ads.RewardAdManager;
import app.ads.VideoAdListener;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.event.DateUtil;
import app.event.ImageLoader;
import app.event.ResumeTracker;
import app.event.AppToast;
import app.event.VipUtils;
import app.mine.callback.AppLog;
import app.popup.redenvelope.PopupListener;
import app.promo.AppConfigManager;
import app.promo.DailyLimitCounter;
import app.promo.ExposureReporter;
import app.promo.events.EventTracker;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();


    /**
     * Created by createDrawWidget. Its fragment is kept in drawFragment so that the lifecycle
     * overrides below can forward each call to it by hand.
     */
    private IDPWidget drawWidget;
    private Fragment drawFragment;
    private KsContentPage contentPage; // 快手视频组件
    /**
     * bindViews assigns this before initDrawWidget registers the playback callbacks. Those
     * callbacks use it without a null check, so that order must be kept.
     */
    public CountDownView countDownView;

    private TextView userMoneyText;
    private TextView homeActivityText;
    private TextView activityHintText;
    private RoundLinearLayout activityContainer, hintContainer;
    private SeekBar progressBar;
    private HomeViewModel homeViewModel;
    /**
     * Set after the first login popup, so a fragment instance shows that popup at most once. Later
     * countdown completions for a guest show a toast instead.
     */
    private boolean loginPopupShown;
    /**
     * A message with what equal to 3 reloads the config. The config observer posts that message 5
     * seconds later when the config is missing or gives no positive point time.
     */
    private final Handler configHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                getViewModel(HomeFragment.this).loadConfig();
            }
            return false;
        }
    });

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Hidden on the first accepted red-envelope click, which also clears the stored gold-guide
     * flag.
     */
    private ImageView guideImage;
    /**
     * Countdown length in milliseconds, taken from the config. It is static, so every instance
     * shares it. While it is -1 or any other non-positive value, the playback callbacks never
     * start the countdown.
     */
    private static long sVideoPointTime = -1;
    /**
     * Holds the most recent red-envelope popup. canShowAdPopup checks its isShow so that a second
     * popup cannot stack on an open one.
     */
    private RedEnvelopePopup redEnvelopePopup;
    /**
     * Created at the end of initView. canShowAdPopup calls isPopupBusy on it without a null check,
     * so that check relies on initView having completed.
     */
    private CoralDownload coralDownload;
    private TextView balanceCashText;
    private LinearLayout rewardView;

    /**
     * Reset to true on every ACTION_DOWN and cleared once a single move step reaches 5 pixels. The
     * click listener then ignores the tap that ends a drag.
     */
    private boolean clickEnabled = true;
    private FrameLayout goldLayout;

    /**
     * Snap-to-edge animation started on ACTION_UP. The touch listener ignores every event while it
     * is running.
     */
    private ValueAnimator animator;
    /**
     * Raw screen coordinates of the last touch event that was handled. They are refreshed after
     * each move, so each move applies only the delta since the previous event.
     */
    private float downRawX, downRawY;
    private RelativeLayout parentLayout;
    private ImageView animStartImage;
    private RelativeLayout moneyContainer;
    private TextView levelText;
    /**
     * Time of the last coral ad load started by onSupportVisible. A visit within adIntervalMs of
     * it loads nothing.
     */
    private long lastAdTime = 0;
    /**
     * Computed once when the fragment is constructed, so later changes to
     * ShuaApplication.adIntervalSeconds are not picked up. A value of 30 seconds gives 30000 ms.
     */
    private long adIntervalMs = ShuaApplication.adIntervalSeconds * 1000L;
    /**
     * Time of the last accepted red-envelope click. Zero means no click yet, which always passes
     * the 4000 ms window.
     */
    private long lastClickTime = 0;
    /**
     * Makes the hint container appear automatically only the first time a chance is reported for
     * this instance.
     */
    private boolean hintShown = false;
    private boolean goldRequesting = false;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * The body is empty, so every message the callbacks build is discarded. The arguments,
     * including each map.toString(), are still evaluated before the call.
     */
    private static void logEvent(String msg) {

    }

    /**
     * Guests return at once, so they get no popup config and do not advance the home-enter
     * counter. For a logged-in user it refreshes the user message and fetches the popup config. It
     * shows the home popup through ExposureReporter and may show an interstitial on the second
     * entry.
     */
    private void loadHomePopupConfig() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        homeViewModel.loadUserMsg();
        ApiRequests.getInstance().getPopupList(new BaseDataObserver<BaseData<ActivityPopupConfigBean>>() {
            @Override
            public void handleData(BaseData<ActivityPopupConfigBean> baseData) {
                // Only a 200 code with a non-null payload is used. Other responses and failures
                // only log.
                if (baseData.getCode() == 200 && baseData.getData() != null) {
                    ActivityPopupConfigBean config = baseData.getData();
                    UserManager userManager = UserManager.getInstance();
                    // The per-tab index values stored in UserManager overwrite the fetched ones
                    // before the config is handed to ExposureReporter.
                    config.setIndexHome(userManager.getIndexPopupHome());
                    config.setIndexHot(userManager.getIndexPopupHot());
                    config.setIndexGift(userManager.getIndexPopupGift());
                    config.setIndexGame(userManager.getIndexPopupGame());
                    config.setIndexMine(userManager.getIndexPopupMine());
                    ExposureReporter.getInstance().setConfig(config);
                    // The 200 ms delay is followed by an isVisible check, so a fragment hidden in
                    // the meantime shows no home popup.
                    countDownView.postDelayed(() -> {
                        if (HomeFragment.this.isVisible()) {
                            ExposureReporter.getInstance().showPopupForType(HomeFragment.this.mActivity, "popup_home");
                        }
                    }, 200L);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLog.info(msg);
            }
        });
        // 第二次进入首页时展示插屏广告
        int enterCount = UserManager.getInstance().getHomeEnterCount() + 1;
        UserManager.getInstance().setHomeEnterCount(enterCount);
        if (enterCount == 2 && AppConfigManager.getInstance().isInterstitialIndexOpen()) {
            // Errors from the interstitial are ignored, and nothing retries it.
            InterstitialManager.getInstance().showAd(getActivity(), new AdErrorCallback() {
                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Places the feed's fragment in fl_container. It runs after bindViews because the callbacks
     * set up here use countDownView.
     */
    private void initDrawWidget() {
        createDrawWidget();
        replaceChildFragment(R.id.fl_container, drawFragment = drawWidget.getFragment());

    }

    /**
     * Builds the feed widget with its close button hidden. Video and ad playback follow the same
     * rule: play and continue start or resume the countdown, while pause and completion pause it.
     */
    private void createDrawWidget() {
        drawWidget = DpSdkManager.getInstance().createDrawWidget(DPWidgetDrawParams.obtain().hideClose(true, null).listener(new IDPDrawListener() {
            @Override
            public void onDPClose() {
                logEvent("onDPClose");
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                logEvent("onDPVideoOver map = " + map.toString());
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                logEvent("onDPVideoPlay map = " + map.toString());
                // When another popup is open, playback does not move the countdown. This keeps the
                // timer from completing behind a dialog.
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                // start is used for the first run and resume afterwards, with isStarted telling
                // the two apart. With a config value of "30", the first play calls start(30000).
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onDPVideoPause(Map<String, Object> map) {
                logEvent("onDPVideoPause map = " + map.toString());
                // The pause is unconditional, unlike the start path. A paused video always stops
                // the timer, even when the popup gate would block starting it.
                countDownView.pause();
            }

            @Override
            public void onDPVideoContinue(Map<String, Object> map) {
                logEvent("onDPVideoContinue map = " + map.toString());
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onDPVideoCompletion(Map<String, Object> map) {
                logEvent("onDPVideoCompletion map = " + map.toString());
                countDownView.pause();
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                logEvent("onDPRequestStart");
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                // A null list is skipped. The loop only builds log messages.
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> map = list.get(i);
                    logEvent("onDPRequestSuccess i = " + i + ", map = " + map.toString());
                }
            }

            @Override
            public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                if (map == null) {
                    logEvent("onDPRequestFail code = " + i + ", msg = " + s);
                } else {
                    logEvent("onDPRequestFail  code = " + i + ", msg = " + s + ", map = " + map.toString());
                }
            }

            @Override
            public void onDPRefreshFinish() {
                logEvent("onDPRefreshFinish");
            }

            @Override
            public void onDPPageChange(int position, Map<String, Object> map) {
                // A null map returns early. This overload of onDPPageChange does nothing else.
                if (map == null) {
                    return;
                }
                logEvent("onDPPageChange: " + position + ", map = " + map.toString());
            }

            @Override
            public void onDPClickAuthorName(Map<String, Object> map) {
                logEvent("onDPClickAuthorName map = " + map.toString());
            }

            @Override
            public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                logEvent("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
            }

            @Override
            public void onDPClickComment(Map<String, Object> map) {
                logEvent("onDPClickComment map = " + map.toString());
                ((MainActivity) mActivity).openCommentSheet(String.valueOf(map.get("group_id")), "", (Integer) map.get("comment_count"), 0);
            }

            @Override
            public void onDPClickAvatar(Map<String, Object> map) {
                logEvent("onDPClickAvatar map = " + map.toString());
            }

            @Override
            public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                logEvent("onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
            }

            @Override
            public void onDPPageChange(int i) {
                logEvent("onDPPageChange: " + i);
            }

            @Override
            public void onDPReportResult(boolean isSucceed) {
                logEvent("onDPReportResult isSucceed = " + isSucceed);
            }
        }).adListener(new IDPAdListener() {
            @Override
            public void onDPAdRequest(Map<String, Object> map) {
                logEvent("onDPAdRequest map =  " + map.toString());
            }

            @Override
            public void onDPAdRequestSuccess(Map<String, Object> map) {
                logEvent("onDPAdRequestSuccess map = " + map.toString());

            }

            @Override
            public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
                logEvent("onDPAdRequestFail map = " + map.toString());

            }

            @Override
            public void onDPAdShow(Map<String, Object> map) {
                logEvent("onDPAdShow map = " + map.toString());

            }

            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                logEvent("onDPAdFillFail map = " + map.toString());
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                logEvent("onDPAdClicked map = " + map.toString());

            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                logEvent("onDPAdPlayStart map = " + map.toString());
                // Ad playback inside the feed drives the countdown the same way as video playback,
                // so watching ads also counts toward the reward.
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onDPAdPlayPause(Map<String, Object> map) {
                logEvent("onDPAdPlayPause map = " + map.toString());
                countDownView.pause();

            }

            @Override
            public void onDPAdPlayContinue(Map<String, Object> map) {
                logEvent("onDPAdPlayContinue map = " + map.toString());
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onDPAdPlayComplete(Map<String, Object> map) {
                logEvent("onDPAdPlayComplete map = " + map.toString());
                countDownView.pause();
            }
        }));
    }


    /**
     * Registers listeners on contentPage that apply the feed's countdown rules to that page's
     * videos. Page-level events and share events are given empty handlers.
     */
    private void initPageListener() {
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageLeave(KsContentPage.ContentItem item) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem item) {


            }

            @Override
            public void onPageEnter(KsContentPage.ContentItem item) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem item) {

            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                // Same gate as the feed callbacks. Starting is blocked while any popup is open,
                // and a non-positive point time never starts the timer.
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                // Pausing and completion both stop the timer, with no popup check.
                countDownView.pause();
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                if (!canShowPopup(HomeFragment.this)) {
                    return;
                }
                if (getVideoPointTime() > 0) {
                    if (countDownView.isStarted()) {
                        countDownView.resume();
                    } else {
                        countDownView.start(getVideoPointTime());
                    }
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                countDownView.pause();
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {

            }
        });

        contentPage.setShareListener(content -> {
        });


    }

    /**
     * 检测当前是否可以显示红包弹窗
     * <p>
     * 该函数会检查以下几种情况：
     * 1. 当前Activity是否是主界面，且主界面正在显示对话框。
     * 2. 当前是否有红包弹窗正在显示。
     * 3. 特定的弹窗状态是否正在显示。
     * 4. coralDownload是否正在显示弹窗。
     * <p>
     * 如果以上几种情况都不满足，则返回true，表示可以显示红包弹窗；否则返回false。
     *
     * @return 如果可以显示红包弹窗则返回true，否则返回false
     */
    private boolean canShowAdPopup() {
        // 初始化主界面对话框显示状态
        boolean mainDialogShowing = false;

        // 检查当前Activity是否是主界面，且主界面正在显示对话框
        if ((mActivity instanceof MainActivity) && ((MainActivity) mActivity).redEnvelopeDialog != null
                && ((MainActivity) mActivity).redEnvelopeDialog.isShowing()) {
            mainDialogShowing = true;
        }

        BasePopupView basePopupView;

        // 检查当前是否有弹窗正在显示、当前是否有红包弹窗正在显示、以及特定弹窗状态是否正在显示
        if (!SuperDoubleManger.Companion.getInstance().isShowing() && !((basePopupView = redEnvelopePopup) != null && basePopupView.isShow()) && !mainDialogShowing && !coralDownload.isPopupBusy()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only resumes, never restarts, so a countdown that was never started stays idle. The null
     * check covers calls made before bindViews.
     */
    public void resetCountDown() {
        if (countDownView != null) {
            countDownView.resume();
        }
    }


    @Override
    public void initData() {

    }

    /**
     * Runs each time the home page becomes visible. When no popup is open and the user is logged
     * in, it refreshes the user message. It then either hides the coral ad area or tries to load a
     * coral ad into it, depending on the channel gate and the stored ad switches.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (canShowAdPopup()) {
            if (UserManager.getInstance().isLoggedIn()) {
                homeViewModel.loadUserMsg();
            }
        }
        if (ChannelAdvertGate.isForceEnabled()) {
            findViewInPage(R.id.ad_img).setVisibility(View.GONE);
            findViewInPage(R.id.root_view).setVisibility(View.GONE);
        } else if (UserManager.getInstance().getSuccessCount() < ShuaApplication.successCountLimit && UserManager.getInstance().isShanhuOpen() && UserManager.getInstance().isAdvertShanhuIndexOpen()) {

            // The quota check passes while coralCount is at most coralLimit. For example, a limit
            // of 5 with a count of 5 gives 0 and still allows a load. The user must also be logged
            // in and under the stored request limit.
            if (ShuaApplication.coralLimit - ShuaApplication.coralCount >= 0 && UserManager.getInstance().getCoralLoadCount() < ShuaApplication.coralRequestLimit && UserManager.getInstance().isLoggedIn() && coralDownload != null) {

                //判断广告加载频率时间间隔
                long now = System.currentTimeMillis();
                // The early return also skips the callback setup below. For example, with a 30000
                // ms interval, a visit 10000 ms after the last load returns here. lastAdTime only
                // moves when a load goes ahead, so skipped visits do not extend the window.
                if (now - lastAdTime < adIntervalMs) {
                    // 未到间隔，不加载广告
                    return;
                }
                lastAdTime = now; // 记录本次加载时间

                // Fills the ad icon, title, container, image and root views found in this page.
                coralDownload.loadAd(2, findViewInPage(R.id.iv_ad_logo), findViewInPage(R.id.tv_ad_title), findViewInPage(R.id.ad_container), findViewInPage(R.id.ad_img), findViewInPage(R.id.root_view), false, true);
                // The coral ad pauses the countdown while it is shown and resumes it on close. The
                // callbacks are registered again on every load.
                coralDownload.setOnShowCallback(() -> {

                    countDownView.pause();

                    return null;
                });
                coralDownload.setOnCloseCallback(() -> {

                    countDownView.resume();

                    return null;
                });
            }

        } else {
            // Hidden when the success count has reached its limit or either stored coral switch is
            // off.
            findViewInPage(R.id.ad_img).setVisibility(View.GONE);
            findViewInPage(R.id.root_view).setVisibility(View.GONE);
        }

    }


    @Override
    public void initView() {

        // Compares the stored date string with today's formatted date. On the first open of each
        // day it stores today and re-enables the gold-guide flag.
        Date date = new Date();
        if (!UserManager.getInstance().getPaopaoTime().equals(DateUtil.formatDate(date))) {
            UserManager.getInstance().setPaopaoTime(DateUtil.formatDate(date));
            UserManager.getInstance().setGoldGuide(true);

        }

        // The view model is scoped to this fragment. Every observer and helper below reads it
        // through homeViewModel.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Must run first, because every later step uses the views it assigns.
        bindViews();
        initDrawWidget();
        // Observers are registered before loadConfig is called, so the config result is delivered
        // to the config observer.
        observeViewModel();
        initCountDownListener();
        homeViewModel.loadConfig();
        initDragListener();
        loadHomePopupConfig();
        // Created last. Until this line runs, canShowAdPopup would call isPopupBusy on a null
        // field.
        coralDownload = new CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.HOME_PAGE);


    }

    /**
     * The feed fragment is driven by hand. This override and those below forward the same
     * lifecycle call to drawFragment after the super call.
     */
    public void onDestroy() {
        super.onDestroy();
        if (drawFragment != null) {
            drawFragment.onDestroy();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (drawFragment != null) {
            drawFragment.onHiddenChanged(hidden);
        }
        // Whenever the fragment is shown again, ExposureReporter is asked for the home popup.
        if (!hidden) {
            ExposureReporter.getInstance().showPopupForType(mActivity, "popup_home");
        }
    }

    public void onPause() {
        super.onPause();
        if (drawFragment != null) {
            drawFragment.onPause();
        }
    }


    public void onResume() {
        super.onResume();
        // ResumeTracker is notified on every resume, before the call is forwarded to the feed.
        ResumeTracker.onResume();
        if (drawFragment != null) {
            drawFragment.onResume();
        }
    }

    /**
     * A sticky main-thread event that routes by type. Type 1 switches tab by open_id, with unknown
     * ids going home. Type 2 opens a profile, types 4 to 6 require login, and type 7 fetches the
     * push-switch reward. Any other type does nothing but is still removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onVideoIdEvent(ExtraBean extraBean) {

        if (extraBean.getType() == 1) {//底部跳转
            // open_id 1 opens home, 2 opens game and 3 clicks the sign button. Any other value
            // falls back to home.
            if (extraBean.getOpen_id() == 1) {
                ((MainActivity) mActivity).openHome();
            } else if (extraBean.getOpen_id() == 2) {
                ((MainActivity) mActivity).openGame();
            } else if (extraBean.getOpen_id() == 3) {
                ((MainActivity) mActivity).btnSign.performClick();
            } else {
                ((MainActivity) mActivity).openHome();
            }

        } else if (extraBean.getType() == 2) {
            Intent intent = new Intent(mActivity, FriendsDetailsActivity.class);
            // The user id is converted to a String by concatenation before it goes into the
            // USER_ID extra.
            intent.putExtra("USER_ID", extraBean.getUser_id() + "");
            mActivity.startActivity(intent);
        } else if (extraBean.getType() == 4) {
            // Type 4 only opens login for guests. A logged-in user gets no action.
            if (!UserManager.getInstance().isLoggedIn()) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            }
        } else if (extraBean.getType() == 5) {//消息列表
            if (!UserManager.getInstance().isLoggedIn()) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                Intent intent = new Intent(mActivity, MessageActivity.class);
                mActivity.startActivity(intent);
            }
        } else if (extraBean.getType() == 6) {//端午活动
            if (!UserManager.getInstance().isLoggedIn()) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                Intent intent = new Intent(mActivity, H5Activity.class);
                intent.putExtra("money", AppConfig.cdnUrl + "activity_dwj");
                intent.putExtra("title", "端午活动");
                mActivity.startActivity(intent);
            }
        } else if (extraBean.getType() == 7) {//App推送开关
            if (!UserManager.getInstance().isLoggedIn()) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                // Uses the same gift-reward request as loadGoldReward. The notice popup appears
                // only when the returned value text is non-empty, and confirming it opens home and
                // dismisses it.
                ApiRequests.getInstance().getGiftReward(false, new BaseDataObserver<BaseData<GoldBean>>() {
                    @Override
                    public void handleData(BaseData<GoldBean> baseData) {
                        String text = baseData.getData().getValue();
                        if (!TextUtils.isEmpty(text)) {
                            OpenNoticePopup popup = new OpenNoticePopup(getNoticeActivity(HomeFragment.this), text, "开启推送奖励");
                            popup.setPopupListener(new PopupListener() {
                                @Override
                                public void onConfirm() {
                                    ((MainActivity) getOwnerActivity(HomeFragment.this)).openHome();
                                    popup.dismiss();
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                            new XPopup.Builder(getPopupActivity(HomeFragment.this))
                                    .asCustom(popup)
                                    .show();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }


        }
        // Removing the sticky event makes each one handled once. It is not delivered again when
        // the fragment registers with EventBus again.
        EventBus.getDefault().removeStickyEvent(extraBean);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Stops the timer whenever the home page is hidden, so time on other tabs does not count.
        countDownView.pause();


    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();

    }

    /**
     * goldRequesting is set before the request and cleared on the null, error-status, success and
     * failure paths. While it is true, handleRedEnvelopeClick suppresses its "too frequent" toast.
     */
    private synchronized void loadGoldReward() {
        // synchronized only covers starting the request. The callbacks that clear the flag run
        // later, outside the lock.
        goldRequesting = true;
        ApiRequests.getInstance().getGiftReward(false, new BaseDataObserver<BaseData<GoldBean>>() {
            @Override
            public void onResult(BaseData<GoldBean> baseData) {
                // This onResult override replaces the observer's default routing. A null result or
                // a non-success status clears the flag, and the error path shows the server
                // message. Only a success reaches handleData.
                if (baseData == null) {
                    goldRequesting = false;
                    return;
                }
                if (!baseData.isStatus() || baseData.getCode() != 200) {
                    goldRequesting = false;
                    AppToast.show(HomeFragment.this.mActivity, baseData.getMessage());
                } else {
                    handleData(baseData);
                }
            }

            @Override
            public void handleData(BaseData<GoldBean> baseData) {
                goldRequesting = false;
                showGoldAward(baseData.getData());
            }


            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showLong(msg);
                goldRequesting = false;
            }
        });
        // The bubble event is recorded as soon as the request is sent, whatever its outcome.
        trackHomeBubble();
    }

    private void trackHomeBubble() {
        EventTracker.getInstance().onEvent("Home_bubble");
    }

    /**
     * Separates taps from drags on the gold bubble. A tap counts only while rewardView is visible
     * and no drag was detected. It opens the game tab for a logged-in user and login otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initDragListener() {
        goldLayout.setOnClickListener(v -> {
            if (rewardView.getVisibility() == View.VISIBLE && clickEnabled) {
                if (UserManager.getInstance().isLoggedIn()) {
                    ((MainActivity) mActivity).openGame();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        goldLayout.setEnabled(true);
        // Always returns false so that the click listener still receives the gesture. ACTION_DOWN
        // stops ancestors from intercepting the drag.
        goldLayout.setOnTouchListener((v, event) -> {
            if (animator != null && animator.isRunning()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickEnabled = true;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX() - downRawX;
                    float moveY = event.getRawY() - downRawY;
                    // The threshold applies to each move step, because downRawX and downRawY are
                    // reset after every move. For example, two steps of 3 pixels each total 6
                    // pixels but keep clickEnabled true.
                    if (clickEnabled && (Math.abs(moveX) >= 5 || Math.abs(moveY) >= 5)) {
                        clickEnabled = false;
                    }
                    float newX = v.getX() + moveX;
                    float newY = v.getY() + moveY;
                    // The position is clamped inside parentLayout. With a parent 1080 wide and a
                    // bubble 200 wide, newX is capped at 880.
                    if (newX <= 0) {
                        newX = 0;
                    }
                    if (newY <= 0) {
                        newY = 0;
                    }
                    if (newX >= parentLayout.getWidth() - v.getWidth()) {
                        newX = parentLayout.getWidth() - v.getWidth();
                    }
                    if (newY >= parentLayout.getHeight() - v.getHeight()) {
                        newY = parentLayout.getHeight() - v.getHeight();
                    }
                    v.setX(newX);
                    v.setY(newY);
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                    // On release the bubble snaps to the nearer side by comparing its center with
                    // the parent's center, using integer halves. Width 1080, bubble 200 at x=300
                    // gives 400-540=-140 and snaps to 0. At x=500 it gives 600-540=60 and snaps to
                    // 880.
                    int distanceToCenterAxis;//和中轴线距离
                    float currentX = v.getX();
                    int moveWidth = parentLayout.getWidth() - v.getWidth();
                    // 重新变更位置
                    if (currentX != 0 && currentX != moveWidth) {
                        distanceToCenterAxis = (int) (currentX + v.getWidth() / 2) - parentLayout.getWidth() / 2;
                        if (distanceToCenterAxis >= 0) {
                            currentX = moveWidth;
                        } else {
                            currentX = 0;
                        }


                        // Animates over int values for 400 ms, so fractional positions are
                        // truncated while it runs.
                        animator = ValueAnimator.ofInt((int) v.getX(), (int) currentX);
                        animator.setDuration(400);
                        animator.addUpdateListener(animation -> v.setX((Integer) animation.getAnimatedValue()));
                        animator.start();
                    }

                    break;
            }
            return false;
        });
    }

    /**
     * Static accessor that the Handler callback uses to reach this instance's view model.
     */
    private static HomeViewModel getViewModel(HomeFragment fragment) {
        return fragment.homeViewModel;
    }

    @SuppressLint("SetTextI18n")
    private void observeViewModel() {
        // Guests and empty responses leave the header untouched, so the last values stay on screen
        // after a logout.
        homeViewModel.getUserMsgLiveData().observe(this, data -> {
            if (data == null || data.getData() == null || !UserManager.getInstance().isLoggedIn()) {
                return;
            }
            userMoneyText.setText(data.getData().getBalance());
            levelText.setText("Lv." + data.getData().getLevel());
            ImageLoader.INSTANCE.loadCircleCrop(requireActivity(), data.getData().getAvatar(), findViewInPage(R.id.iv_home_title_head_pic));
            homeViewModel.showCashText(balanceCashText, data.getData().getRemain_cash(), data.getData().getBalance_cash());
            // A balance_cash of "0" hides the cash text. Otherwise the two strings are compared:
            // when remain_cash equals balance_cash, for example "0.3" and "0.3", the click
            // animation shows instead of the text.
            if ("0".equals(data.getData().getBalance_cash())) {
                balanceCashText.setVisibility(View.GONE);
            } else {
                if (data.getData().getRemain_cash().equals(data.getData().getBalance_cash())) {
                    findViewInPage(R.id.lav_money_click).setVisibility(View.VISIBLE);
                    balanceCashText.setVisibility(View.GONE);
                } else {
                    findViewInPage(R.id.lav_money_click).setVisibility(View.GONE);
                    balanceCashText.setVisibility(View.VISIBLE);
                }
            }

            // The progress bar's max is set to total and its progress to current.
            progressBar.setMax(data.getData().getTotal());
            progressBar.setProgress(data.getData().getCurrent());
            // With a chance, the page count is hidden and the gesture guidance shown. The hint
            // container appears only once per instance, guarded by hintShown.
            if (data.getData().getHas_chance()) {
                activityHintText.setText("点击可立即提现");
                homeActivityText.setVisibility(View.GONE);
                findViewInPage(R.id.lav_duck_gesture_guidance).setVisibility(View.VISIBLE);
                if (!hintShown) {
                    hintShown = true;
                    hintContainer.setVisibility(View.VISIBLE);
                }
            } else {
                findViewInPage(R.id.lav_duck_gesture_guidance).setVisibility(View.GONE);
                homeViewModel.showPageCount(homeActivityText, data.getData().getCurrent(), data.getData().getTotal());
                homeViewModel.showRedPacketCount(activityHintText, data.getData().getRemain());
            }
            // Runs last, so a total of 0 or a closed lucky draw hides both containers even when a
            // chance is reported.
            if (data.getData().getTotal() == 0 || !data.getData().getLucky_draw_open()) {
                activityContainer.setVisibility(View.GONE);
                hintContainer.setVisibility(View.GONE);
            }

        });
        homeViewModel.getVideoPointLiveData().observe(this, data -> {

            // Missing data, or a reward value of 1, pauses the countdown and hides it for good. No
            // playback callback makes it visible again.
            if (data == null || data.getData() == null || data.getData().getReward() == 1) {
                countDownView.pause();
                countDownView.setVisibility(View.GONE);
                return;
            }
            // A popup opens only when MainActivity reports lastClickTab as 0. Otherwise the
            // response is dropped without touching the countdown.
            if ((mActivity instanceof MainActivity) && ((MainActivity) mActivity).lastClickTab != 0) {
                return;
            }
            if (canShowAdPopup()) {
                redEnvelopePopup = new RedEnvelopePopup(requireActivity(), data.getData());
                redEnvelopePopup.setOnClickListener(() -> {
                    // A reward value of 3 sends the click into the super-double flow, and any
                    // other value into the reward ad.
                    handleRedEnvelopeClick(data.getData().getReward() == 3);
                    return null;
                });
                redEnvelopePopup.setOnCloseListener(() -> {

                    countDownView.resume();

                    return null;
                });

            } else {
                return;
            }

            //暂停计时器
            countDownView.pause();
            // Outside taps and the back key do not dismiss it, so the countdown resumes only
            // through the popup's own close.
            new XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(redEnvelopePopup)
                    .show();


        });
        homeViewModel.getConfigLiveData().observe(this, appConfigBean -> {

            if (appConfigBean == null) {
                // 异步延迟后再次请求配置
                configHandler.sendEmptyMessageDelayed(3, 5 * 1000);
                return;
            }

            String pointTime = appConfigBean.getVideo_play_get_point_time();
            int pointTimeMs = -1;
            // 解析视频激励时间
            if (!TextUtils.isEmpty(pointTime)) {
                try {
                    // Converts seconds to milliseconds, so "30" becomes 30000. Text that cannot be
                    // parsed leaves -1. A value above about 2147483 seconds overflows to a
                    // negative number, which counts as off.
                    pointTimeMs = Integer.parseInt(pointTime) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            if (pointTimeMs > 0 && !ChannelAdvertGate.isXiaomiRestricted()) {
                // 更新视频激励时间并显示倒计时
                sVideoPointTime = pointTimeMs;
                countDownView.setVisibility(View.VISIBLE);
                rewardView.setVisibility(View.VISIBLE);
            } else {
                // 隐藏视频激励相关 UI
                countDownView.setVisibility(View.GONE);
                rewardView.setVisibility(View.GONE);
                // 异步延迟后再次请求配置
                configHandler.sendEmptyMessageDelayed(3, 5 * 1000);
            }

            // 更新H5版本号配置
            ShuaApplication.h5Version = appConfigBean.getH5_version();


            // Exceptions are swallowed, so a bad limit value does not stop the rest of the
            // observer.
            try {
                DailyLimitCounter counter = DailyLimitCounter.getInstance();
                counter.setDailyLimit(appConfigBean.getAdvert_ask_total_limit());
                AppConfigManager.getInstance().load(appConfigBean);
            } catch (Exception ignored) {

            }


        });

    }

    /**
     * 点击红包弹窗，4秒内重复点击将被忽略。
     */
    private synchronized void handleRedEnvelopeClick(boolean isSuperDouble) {

        long currentTime = System.currentTimeMillis();

        // The window counts from the last accepted click. For example, with a last accepted click
        // at 10000 and a new one at 12500, the gap is 2500 and the click is rejected. Rejected
        // clicks do not move lastClickTime.
        if (lastClickTime == 0 || currentTime - lastClickTime >= 4000) {
            lastClickTime = currentTime; // 更新时间
            // 消费引导
            if (guideImage.getVisibility() == View.VISIBLE) {
                UserManager.getInstance().setGoldGuide(false);
                guideImage.setVisibility(View.GONE);
            }


            showRewardPopup(isSuperDouble);


        } else {
            // The toast is suppressed while a gold request is pending, so the user is not scolded
            // while waiting for the award.
            if (!goldRequesting) {
                AppToast.show(HomeFragment.this.mActivity, "点击太频繁，请稍后再试");
            }
        }


    }

    /**
     * The super-double flow handles its own reward. The reward-ad path requests gold only when the
     * ad closes. The other ad callbacks are empty, so a video error requests nothing.
     */
    private void showRewardPopup(boolean isSuperDouble) {
        if (isSuperDouble) {
            showSuperDoublePopup();
        } else {
            RewardAdManager.getInstance().showRewardAd(HomeFragment.this.mActivity, "BUBBLE", new VideoAdListener() {
                @Override
                public void onAdClose() {
                    loadGoldReward();
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }
            });
        }
    }

    /**
     * Assigns the view fields and wires the header clicks. The activity container opens the game
     * tab when a chance exists and otherwise toggles the hint container.
     */
    private void bindViews() {
        this.userMoneyText = findViewInPage(R.id.tv_user_money);
        this.homeActivityText = findViewInPage(R.id.tv_home_activity);
        this.activityHintText = findViewInPage(R.id.tv_activity_hint);
        this.progressBar = findViewInPage(R.id.activity_progress);
        this.activityContainer = findViewInPage(R.id.top_activity_container);
        this.hintContainer = findViewInPage(R.id.rll_hint_container);
        this.levelText = findViewInPage(R.id.tv_user_level);
        this.animStartImage = findViewInPage(R.id.iv_anim_start);
        this.moneyContainer = findViewInPage(R.id.tl_top_money_container);
        this.parentLayout = findViewInPage(R.id.rl_container);
        this.rewardView = findViewInPage(R.id.reward_view);
        this.goldLayout = findViewInPage(R.id.fl_gold);
        this.countDownView = findViewInPage(R.id.count_down_view);
        this.guideImage = findViewInPage(R.id.img_buttle_guide);


        findViewInPage(R.id.iv_publish).setOnClickListener(v -> {
            openPublish();

        });
        this.balanceCashText = findViewInPage(R.id.tv_balance_cash);
        // Tapping the cash text hides it until the next user-message update decides its visibility
        // again.
        balanceCashText.setOnClickListener(v -> {
            balanceCashText.setVisibility(View.GONE);
        });
        findViewInPage(R.id.tl_top_money_container).setOnClickListener(v -> {
            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).openGame();
            }
        });
        hintContainer.setOnClickListener(v -> {
            hintContainer.setVisibility(View.GONE);
        });
        activityContainer.setOnClickListener(v -> {
            // Reads the latest cached user message without a new request. Before the first
            // response the click does nothing.
            BaseData<UserMsgBean> data = homeViewModel.getUserMsgLiveData().getValue();
            if (data != null && data.getData() != null) {
                if (data.getData().getHas_chance()) {
                    if ((mActivity instanceof MainActivity)) {
                        ((MainActivity) mActivity).openGame();
                    }
                    hintContainer.setVisibility(View.GONE);
                } else {
                    if (hintContainer.getVisibility() == View.GONE) {
                        hintContainer.setVisibility(View.VISIBLE);
                    } else {
                        hintContainer.setVisibility(View.GONE);
                    }
                }
            }


        });

    }

    /**
     * The body is empty, so the publish button's click has no effect.
     */
    private void openPublish() {

    }

    /**
     * Returns the fragment's mActivity as is. The notice, popup and login variants return the same
     * field.
     */
    private FragmentActivity getOwnerActivity(HomeFragment fragment) {
        return fragment.mActivity;
    }

    private FragmentActivity getNoticeActivity(HomeFragment fragment) {
        return fragment.mActivity;
    }

    private FragmentActivity getPopupActivity(HomeFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * 初始化倒计时组件，监听用户停留时的行为。
     */
    private void initCountDownListener() {
        // When the countdown view calls its listener, a guest gets the login popup once, and only
        // when the new-user popup flag is set. Later calls show a toast. A logged-in user with
        // remaining bubbles triggers loadVideoPoints, whose result reaches the video-point
        // observer.
        countDownView.setCountDownViewListener(() -> {
            try {
                if (!UserManager.getInstance().isLoggedIn()) {
                    if (!loginPopupShown) {
                        if (UserManager.getInstance().isNewUserPopup()) {
                            showLoginPopup();
                            loginPopupShown = true;
                        }
                    } else {

                        AppToast.show(mActivity, "登录后观看视频即可获得红包奖励哦");

                    }
                    return;
                }

                // 已登录用户判断剩余奖励次数
                BaseData<UserMsgBean> data = homeViewModel.getUserMsgLiveData().getValue();

                // Checked before reading the data, so a busy popup silently drops this countdown
                // completion.
                if (!canShowAdPopup()) {
                    return;
                }
                if (data == null || data.getData() == null) {
                    return;
                }

                // remain_bubble must be above zero. A value of 0 only shows the daily-limit toast.
                boolean hasRewardChance = data.getData().getRemain_bubble() > 0;
                if (hasRewardChance) {
                    homeViewModel.loadVideoPoints();
                } else {
                    ToastUtils.showLong("今日红包已达上限");
                }
            } catch (Exception ignored) {
            }
        });
    }

    private void showSuperDoublePopup() {
        SuperDouble superDouble = ShuaApplication.superDouble;
        // With no super-double config, an empty WeChat value is passed. The bubble point comes
        // from the VIP info as a string.
        String wechat = superDouble == null ? "" : superDouble.getSuper_double_weixin();
        SuperDoubleManger manger = SuperDoubleManger.Companion.getInstance()
                .showWithState(HomeFragment.this.mActivity, "" + VipUtils.getVipInfo().getSuper_bubble_point(), wechat, SuperDoubleManger.EnterState.HOME_BUBBLE);
        // A granted reward refreshes the user message. The install callback resumes the countdown
        // that the red-envelope popup paused.
        manger.setRewardCallback(() -> {
            homeViewModel.loadUserMsg();
            return null;
        });
        manger.setInstallCallback(() -> {
            countDownView.resume();
            return null;
        });
    }


    /**
     * 登录弹窗，引导用户登录。
     */
    private void showLoginPopup() {
        // Confirming dismisses the popup and opens login. Closing does nothing.
        LoginPopup loginPopup = new LoginPopup(mActivity);
        loginPopup.setPopupListener(new PopupListener() {
            @Override
            public void onConfirm() {
                loginPopup.dismiss();
                startActivity(new Intent(getLoginActivity(HomeFragment.this), LoginActivity.class));
            }

            @Override
            public void onClose() {

            }
        });
        new XPopup.Builder(mActivity)
                .asCustom(loginPopup)
                .show();
    }

    private FragmentActivity getLoginActivity(HomeFragment fragment) {
        return fragment.mActivity;
    }


    /**
     * Shows the award popup without a shadow background. It also passes 10 to startRedPacketAnim,
     * which animates from animStartImage toward the money container.
     */
    public void showGoldAward(GoldBean goldBean) {
        // 创建自定义弹窗
        RedEnvelopeAwardPopup customPopup = new RedEnvelopeAwardPopup(mActivity, goldBean);
        // 使用XPopup显示自定义弹窗
        new XPopup.Builder(mActivity)
                .hasShadowBg(false)  // 不显示阴影背景
                .asCustom(customPopup)
                .show();
        // 开始红包动画效果
        homeViewModel.startRedPacketAnim(10, animStartImage, moneyContainer, mActivity);
    }

    /**
     * Static bridge that the anonymous SDK listeners use to reach canShowAdPopup on this fragment.
     */
    private static boolean canShowPopup(HomeFragment fragment) {
        return fragment.canShowAdPopup();
    }

    /**
     * Reads the shared static point time. Any value of zero or below means the countdown should
     * not start.
     */
    private static long getVideoPointTime() {
        return sVideoPointTime;
    }


    /**
     * The visibility hint is forwarded too, so the feed fragment sees the same state as its host.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (drawFragment != null) {
            drawFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

}
