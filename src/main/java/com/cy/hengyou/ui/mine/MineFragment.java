/*
 * Drives the profile tab: the header with name, avatar and counters, a login label, a two-page
 * liked/works pager, a notification-permission prompt, promo tiles and a server-driven banner,
 * with each tap routed to another screen. bindViews reads viewModel, so prepare must already have
 * run; it observes the view model's profile data and fills the header through bindUserInfo.
 * onResume and onHiddenChanged re-run updateLoginViews, refreshData and updateNoticeVisibility.
 * refreshData always requests ad config and the banner, then fetches the profile and unread state
 * only for a logged-in user. When ChannelAdvertGate.isForceEnabled() is true, the ad, banner and
 * unread requests are skipped and several entries are hidden.
 */
package com.cy.hengyou.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cy.hengyou.MainActivity;
import com.cy.hengyou.R;
import com.cy.hengyou.ShuaApplication;
import com.cy.hengyou.base.BaseFragment;
import com.cy.hengyou.bean.BannerBean;
import com.cy.hengyou.bean.BaseData;
import com.cy.hengyou.bean.Me;
import com.cy.hengyou.bean.NotificationInfo;
import com.cy.hengyou.bean.advert.AdvertConfigList;
import com.cy.hengyou.bean.advert.CommonConfigBean;
import com.cy.hengyou.ui.adapter.MineBannerAdapter;
import com.cy.hengyou.ui.gift.H5Activity;
import com.cy.hengyou.ui.mine.notice.MessageActivity;
import com.cy.hengyou.widget.ShadowLayout;
import com.dhcw.sdk.BDAdvanceNativeRenderItem;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.dorbero.base.mei.utils.ParseJsonUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import app.ads.ChannelAdvertGate;
import app.api.ApiRequests;
import app.api.AppConfig;
import app.api.BaseDataObserver;
import app.api.UserManager;
import app.promo.ExposureReporter;
import app.promo.GameAdHelper;
import app.promo.MiniProgramLauncher;
import app.promo.MokuManager;
import app.promo.events.EventTracker;
import app.event.ImageLoader;
import app.event.ImageLoader2;
import app.event.NotchUtils;
import app.event.NotifySettings;
import app.event.ScreenUtils;
import net.callback.ResultCallback;
import lib.format.CountFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener instance serves every clickable view registered in bindViews; onClick dispatches on
 * the view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    public RoundTextView invitationCodeView;
    public ImageView unreadImage;
    public LinearLayout focusLayout, fansLayout, zanLayout, noticeLayout, noticeCloseLayout, withdrawLayout;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public MineFragmVM viewModel;
    public MyPagerAdapter pagerAdapter;
    public ImageView avatarImage, settingImage, inviteFriendImage, editImage, topBgImage;
    public FrameLayout advertLayout,waimaiAdLayout, gameAdLayout, voiceAdLayout,kaixinAdLayout,moguAdLayout,yaoqingAdLayout;
    public RoundLinearLayout videoContainer, likeContainer;
    public TextView nameText, loginText,loginHintText, videoCountText, likeCountText, followCountText, fansCountText, praiseCountText, balancePointText, moneyText, walletText, pointText, noticeOpenText;
    public BannerViewPager<BannerBean, BaseViewHolder<BannerBean>> bannerView;
    public ShadowLayout serviceLayout;
    public BDAdvanceNativeRenderItem adItem;
    /**
     * Order must match the order fragments are added in bindViews (liked first, works second),
     * because MyPagerAdapter.getPageTitle indexes this array by the same pager position.
     */
    public String[] tabTitles = new String[]{"喜欢", "作品"};
    /**
     * Filled once in bindViews; MyPagerAdapter reads its size and items live, so it must be
     * populated before the adapter is attached.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Request codes matched in onActivityResult; the loan page (4), the invite-code page (5) and
     * the message page (10) use bare literals instead.
     */
    public static final int REQUEST_EDIT_PERSONAL = 1;
    public static final int REQUEST_FANS_FOCUS = 2;
    public static final int REQUEST_SETTING = 3;
    public static final int REQUEST_TASK = 8;
    public static final String LOAN_URL = "http://loan.example/module/loan.html?operate_code=ord210201_ywsp_1&position_code=ads210201_ywsp_1";
    /**
     * Starts as an empty bean so the edit and settings screens receive a non-null extra even
     * before the first profile response; bindUserInfo replaces it.
     */
    public Me.DataBean userData = new Me.DataBean();

    public static final String EDIT_PERSONAL_KEY = "EditPersonalActivity";
    public long lastClickTime = 0;
    /**
     * Seconds converted to milliseconds in long arithmetic, e.g. 30 becomes 30000; the 1000L keeps
     * large second values from overflowing int.
     */
    public long adIntervalMs = ShuaApplication.adIntervalSeconds * 1000L;

    /**
     * Set only by the prompt's close button and never cleared, so the prompt stays hidden for the
     * rest of this fragment instance's life.
     */
    public boolean noticeClosed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The ad section's visibility is reapplied each time the tab becomes visible.
        updateAdContainer();
        // The centre container keeps its visibility only when all four hold: not forced, success
        // count below the limit, and both shanhu flags on. For example, with a count of 3 and a
        // limit of 5 it returns early; at a count of 5 the container is hidden. Nothing here makes
        // it visible again.
        if (!ChannelAdvertGate.isForceEnabled() && UserManager.getInstance().getSuccessCount() < ShuaApplication.successCountLimit && UserManager.getInstance().isShanhuOpen() && UserManager.getInstance().isAdvertShanhuHomeOpen())
            return;
        findView(R.id.center_mine_container).setVisibility(View.GONE);
    }

    @Override
    public void prepare() {
        // Scoping the view model to this fragment keeps the same instance, and its profile data,
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(MineFragmVM.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the follow/fans lists and the profile editor report RESULT_OK when something
        // changed, which triggers a full refresh including the unread check.
        if (requestCode == REQUEST_FANS_FOCUS || requestCode == REQUEST_EDIT_PERSONAL) {
            if (resultCode == Activity.RESULT_OK) {
                refreshData(true);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) mActivity).openHome();
            }
        } else if (requestCode == REQUEST_TASK) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If the result Intent is null or the handler throws, the catch falls back to
                    // opening the home tab.
                    String stringExtra = data.getStringExtra("taskType");
                    handleTaskType(stringExtra);
                } catch (Exception e) {
                    ((MainActivity) mActivity).openHome();
                }
            }

        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) mActivity).openHome();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAvatar:
                // Throughout this switch, a true result from redirectToLoginIfNeeded means the tap
                // was diverted to login, so the branch stops there.
                if (redirectToLoginIfNeeded())
                    break;
                Intent avatarIntent = new Intent(mActivity, EditPersonalActivity.class);
                avatarIntent.putExtra(EDIT_PERSONAL_KEY, userData);
                startActivityForResult(avatarIntent, REQUEST_EDIT_PERSONAL);
                break;
            case R.id.tvLogin:
            case R.id.tv_login_hint:
                // The branch is chosen by the label text that updateLoginViews writes, so the two
                // strings must stay in step. The logged-out label opens LoginActivity without the
                // login check.
                if (loginText.getText().toString().equals("登录")){
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }else {
                    if (redirectToLoginIfNeeded())
                        break;

                    Intent intent = new Intent(mActivity, EditPersonalActivity.class);
                    intent.putExtra(EDIT_PERSONAL_KEY, userData);
                    startActivityForResult(intent, REQUEST_EDIT_PERSONAL);
                }
                break;
            case R.id.imgEdit:
                EventTracker.getInstance().onEvent("My_problem");
                if (redirectToLoginIfNeeded())
                    break;
                // H5Activity receives its page address under the "money" extra and its heading
                // under "title" everywhere in this class.
                startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+"feedback").putExtra("title","问题反馈"));
                break;
            case R.id.llFocus:
                if (redirectToLoginIfNeeded())
                    break;

                startActivityForResult(new Intent(mActivity, FocusActivity.class), REQUEST_FANS_FOCUS);
                break;
            case R.id.llFans:
                if (redirectToLoginIfNeeded())
                    break;
                startActivityForResult(new Intent(mActivity, FansActivity.class), REQUEST_FANS_FOCUS);
                break;
            case R.id.rtv_subsidy_invitation_code:
                // 补填邀请码
                if (redirectToLoginIfNeeded())
                    break;

                // The "Refresh" extra is passed to the web page here and in openInviteFriends
                // only.
                startActivityForResult(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+"invite").putExtra("title", "补填邀请码").putExtra("Refresh", true), 5);
                break;
            case R.id.llWallet:
                redirectToLoginIfNeeded();
                break;
            case R.id.imgSetting:
                // Settings opens without a login check and receives the current profile bean.
                Intent intent = new Intent(mActivity, SettingActivity.class);
                intent.putExtra(EDIT_PERSONAL_KEY, userData);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            case R.id.imgInvitationFriend:
                if (redirectToLoginIfNeeded())
                    break;
                reportEvent("My_shoutu");
                startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+"helpEarn?token=" + ShuaApplication.s).putExtra("title", "邀请好友"));
                break;
            case R.id.imgNotice:
                if (redirectToLoginIfNeeded())
                    break;
                // Launched for a result so that onActivityResult can switch to the home tab when
                // the message screen returns RESULT_OK.
                startActivityForResult(new Intent(mActivity, MessageActivity.class), 10);
                break;
            case R.id.tv_notice_open:
                EventTracker.getInstance().onEvent("My_push_open");
                NotifySettings.open(mActivity);
                break;
            case R.id.ll_notice_close:
                EventTracker.getInstance().onEvent("My_push_off");
                // Hiding alone would be undone by the next updateNoticeVisibility call, hence the
                // flag.
                noticeLayout.setVisibility(View.GONE);
                noticeClosed = true;
                break;
            // The tile and the header counter container both open the same screen; the same
            // pairing applies to the liked screen below.
            case R.id.flMyWorks:
            case R.id.rll_video_container:
                if (redirectToLoginIfNeeded())
                    break;
                startActivity(new Intent(mActivity, MyWorksActivity.class));
                break;
            case R.id.flMyLove:
            case R.id.rll_lick_container:
                if (redirectToLoginIfNeeded())
                    break;
                startActivity(new Intent(mActivity, MyLoveActivity.class));
                break;
            case R.id.flKeFu:
                EventTracker.getInstance().onEvent("My_problem");
                if (redirectToLoginIfNeeded())
                    break;
                startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+"feedback").putExtra("title","问题反馈"));
                break;
            case R.id.flAdWaiMai:
                MiniProgramLauncher.getInstance().openCouponPageFromDialog(mActivity);
                break;
            case R.id.ll_loan:
                EventTracker.getInstance().onEvent("My_money");
                // Uses request code 4, which sends the user to the home tab on RESULT_OK.
                startActivityForResult(new Intent(mActivity, H5Activity.class).putExtra("money", LOAN_URL).putExtra("title", "在线借款申请"), 4);
                break;
            case R.id.flAdGame:
                if (redirectToLoginIfNeeded())
                    break;
                GameAdHelper.getInstance().openGameList(mActivity);
                break;
            case R.id.flAdMoGu:
                if (redirectToLoginIfNeeded())
                    break;
                MokuManager.getInstance().requestPermissionsAndStart(mActivity, getContext());
                break;

            case R.id.flAdYaoQing:
                if (redirectToLoginIfNeeded())
                    break;

                startActivity(new Intent(mActivity, H5Activity.class).putExtra("money",AppConfig.cdnUrl+"helpEarn").putExtra("title", "邀请好友"));
                break;
            default:
                break;
        }
    }

    @Override
    public void bindViews(View root) {

        viewPager = root.findViewById(R.id.vp);
        tabLayout = root.findViewById(R.id.tl);
        // Created before the fragments are added; this is harmless because getCount reads the list
        // when the pager asks.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        avatarImage = root.findViewById(R.id.imgAvatar);
        nameText = root.findViewById(R.id.tvName);
        videoCountText = root.findViewById(R.id.tv_video);
        likeCountText = root.findViewById(R.id.tv_like);
        editImage = root.findViewById(R.id.imgEdit);
        videoContainer = root.findViewById(R.id.rll_video_container);
        likeContainer = root.findViewById(R.id.rll_lick_container);
        invitationCodeView = root.findViewById(R.id.rtv_subsidy_invitation_code);
        invitationCodeView.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        unreadImage = root.findViewById(R.id.imgUnread);
        followCountText = root.findViewById(R.id.tvFocus);
        fansCountText = root.findViewById(R.id.tvIsFocus);
        praiseCountText = root.findViewById(R.id.tvZan);
        loginText = root.findViewById(R.id.tvLogin);
        loginHintText = root.findViewById(R.id.tv_login_hint);
        loginHintText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        focusLayout = root.findViewById(R.id.llFocus);
        fansLayout = root.findViewById(R.id.llFans);
        zanLayout = root.findViewById(R.id.llZan);
        balancePointText = root.findViewById(R.id.tvBalancePoint);
        moneyText = root.findViewById(R.id.tvMoney);
        walletText = root.findViewById(R.id.llWallet);
        pointText = root.findViewById(R.id.tvPoint);
        noticeLayout = root.findViewById(R.id.ll_notice);
        noticeCloseLayout = root.findViewById(R.id.ll_notice_close);
        noticeOpenText = root.findViewById(R.id.tv_notice_open);
        inviteFriendImage = root.findViewById(R.id.imgInvitationFriend);
        settingImage = root.findViewById(R.id.imgSetting);
        topBgImage = root.findViewById(R.id.top_bg);
        bannerView = root.findViewById(R.id.banner_view);
        withdrawLayout = root.findViewById(R.id.ll_withdraw);
        serviceLayout = root.findViewById(R.id.flKeFu);
        advertLayout = root.findViewById(R.id.flAdvert);
        waimaiAdLayout = root.findViewById(R.id.flAdWaiMai);
        gameAdLayout = root.findViewById(R.id.flAdGame);
        voiceAdLayout = root.findViewById(R.id.flAdVoiceo);
        kaixinAdLayout = root.findViewById(R.id.flAdKaiXin);
        moguAdLayout = root.findViewById(R.id.flAdMoGu);
        yaoqingAdLayout = root.findViewById(R.id.flAdYaoQing);
        editImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        walletText.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        noticeCloseLayout.setOnClickListener(this);
        noticeOpenText.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        waimaiAdLayout.setOnClickListener(this);
        gameAdLayout.setOnClickListener(this);
        voiceAdLayout.setOnClickListener(this);
        kaixinAdLayout.setOnClickListener(this);
        moguAdLayout.setOnClickListener(this);
        yaoqingAdLayout.setOnClickListener(this);
        root.findViewById(R.id.ll_loan).setOnClickListener(this);

        root.findViewById(R.id.imgNotice).setOnClickListener(this);
        root.findViewById(R.id.flMyWorks).setOnClickListener(this);
        root.findViewById(R.id.flMyLove).setOnClickListener(this);
        root.findViewById(R.id.flKeFu).setOnClickListener(this);
        inviteFriendImage.setOnClickListener(this);

        // Adding must happen before setAdapter, since the pager queries getCount as soon as it is
        // attached.
        fragments.add(MineLikeVideoFragment.newInstance(""));
        fragments.add(MineListVideoFragment.newInstance(""));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);

        // Sets the logged-in or logged-out labels before any profile data arrives.
        updateLoginViews();
        // The observer is tied to the fragment's lifecycle; null, failed or empty responses are
        // ignored, so the header keeps its previous values.
        viewModel.getMeData().observe(this, me -> {
            if (me == null || !me.isStatus() || me.getData() == null)
                return;

            bindUserInfo(me);
        });

        // In forced mode these entries are hidden once at bind time and initAds is not called.
        if (ChannelAdvertGate.isForceEnabled()) {
            withdrawLayout.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
            root.findViewById(R.id.imgNotice).setVisibility(View.GONE);
            root.findViewById(R.id.flMyWorks).setVisibility(View.GONE);
        } else {
            initAds();
        }
    }

    private void initAds() {
    }

    /**
     * Autoplay every 3000 ms with a 600 ms page scroll; the height passed to the adapter makes
     * each page match the container height computed in loadBanner.
     */
    private void setupBannerView(BannerViewPager bannerView, int height) {
        bannerView.setScrollDuration(600)
                .setIndicatorStyle(0)
                .setIndicatorGravity(0)
                .setInterval(3000)
                .setIndicatorSlideMode(0)
                .setIndicatorMargin(0, 10, 0, 0)
                .setAutoPlay(true)
                .setIndicatorSliderColor(getActivity().getResources().getColor(R.color.col_D8D8D8), getActivity().getResources().getColor(R.color.theme_green))
                .setAdapter(new MineBannerAdapter(height, (url, title)-> {

                    // A banner tap requires login and is tracked under the same event as the
                    // invite-friend button.
                    if (redirectToLoginIfNeeded())
                        return;
                    reportEvent("My_shoutu");
                    // 绝对地址直接打开，否则拼接到 H5 基础地址并带上 token
                    if (url.startsWith("http")) {
                        // startsWith("http") also matches https addresses, so both open unchanged;
                        // a relative path such as "rank" becomes AppConfig.cdnUrl + "rank?token="
                        // plus ShuaApplication.s.
                        startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", url).putExtra("title", title));
                    } else {
                        startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+url + "?token=" + ShuaApplication.s).putExtra("title", title));
                    }
                }))
                .create();
    }

    public void bindUserInfo(Me me) {
        // Stores agent code and name in UserManager so that other screens can read them without
        // refetching.
        UserManager.getInstance().setAgentCode(me.getData().getAgent_code()+"");
        UserManager.getInstance().setUserName(me.getData().getName());
        if (!ChannelAdvertGate.isForceEnabled()) {
            // The fill-in-invitation-code entry is shown only while the user has not yet filled
            // one in; in forced mode its visibility is left as it is.
            if (me.getData().isFill_in_agent_code_status()) {
                invitationCodeView.setVisibility(View.GONE);
            } else {
                invitationCodeView.setVisibility(View.VISIBLE);
            }
        }

        nameText.setText(me.getData().getName());
        // Raw counts pass through CountFormatter before display.
        followCountText.setText(CountFormatter.INSTANCE.format(me.getData().getFollow_count()));
        fansCountText.setText(CountFormatter.INSTANCE.format(me.getData().getFans_count()));
        praiseCountText.setText(CountFormatter.INSTANCE.format(me.getData().getPraise_count()));
        if (!TextUtils.isEmpty(me.getData().getSignature())){

        }
        // The same avatar URL fills both the round avatar and a blurred header background.
        ImageLoader2.load(mActivity, me.getData().getAvatar(), avatarImage);
        ImageLoader.INSTANCE.loadBlurPlaceholder(mActivity, me.getData().getAvatar(), topBgImage);

        // Assigned last, so the editor and settings screens get the bean whose values were just
        // displayed.
        userData = me.getData();
    }

    /**
     * An inner class so it can read the enclosing fragment's fragments list and tabTitles array
     * directly.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * In non-forced mode the section is shown but four tiles are hidden; the kaixin and yaoqing
     * tiles keep their layout visibility. Called from onVisible and again after ad config arrives.
     */
    private void updateAdContainer() {
        if (ChannelAdvertGate.isForceEnabled()) {
            findView(R.id.ll_ad_content).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_ad_content).setVisibility(View.VISIBLE);

            voiceAdLayout.setVisibility(View.GONE);
            gameAdLayout.setVisibility(View.GONE);
            waimaiAdLayout.setVisibility(View.GONE);
            moguAdLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The texts written here are the ones onClick compares against to decide between opening login
     * and opening the profile editor.
     */
    private void updateLoginViews() {

        if (UserManager.getInstance().isLoggedIn()) {
            nameText.setVisibility(View.VISIBLE);
            loginText.setText("编辑资料");
            loginHintText.setText("点击添加个人介绍");
        } else {
            nameText.setVisibility(View.GONE);
            loginText.setText("登录");
            loginHintText.setText("点击登录，登录后体验更佳");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adItem is destroyed only if it was ever assigned.
        if (adItem != null) {
            adItem.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes with init=false, so returning to the tab reloads the profile without
        // re-requesting the unread-message state, and asks ExposureReporter for the popup_mine
        // popup.
        if (!hidden) {
            updateLoginViews();
            refreshData(false);
            updateNoticeVisibility();
            ExposureReporter.getInstance().showPopupForType(mActivity, "popup_mine");
        }
    }

    private void updateNoticeVisibility() {
        // A user dismissal overrides everything; otherwise the prompt is hidden on devices
        // NotchUtils reports as notched and shown on all others.
        if (noticeClosed) {
            return;
        }
        boolean hasNotch = NotchUtils.hasNotch(mActivity);
        noticeLayout.setVisibility(hasNotch ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginViews();
        // Passes init=true, so each resume also refreshes the unread-message indicator.
        refreshData(true);
        updateNoticeVisibility();
    }

    private void refreshData(boolean init) {
        // Ad config and the banner are requested even for logged-out users; each request returns
        // early by itself in forced mode.
        requestAdConfig();
        loadBanner();
        if (!UserManager.getInstance().isLoggedIn())
            return;

        // fetchMe feeds the LiveData observed in bindViews, which then calls bindUserInfo.
        viewModel.fetchMe();

        // The unread request runs only on a full refresh (onResume or an OK activity result) and
        // never in forced mode.
        if (!ChannelAdvertGate.isForceEnabled() && init) {
            ApiRequests.getInstance().getNotificationInfo(new BaseDataObserver<BaseData<NotificationInfo>>() {
                @Override
                public void handleData(BaseData<NotificationInfo> notificationInfo) {

                    // The unread dot is left unchanged unless the response is present, successful
                    // and carries data.
                    if (notificationInfo != null && notificationInfo.isStatus() && notificationInfo.getData() != null) {

                        unreadImage.setVisibility(notificationInfo.getData().hasUnread() ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }

            });
        }
    }

    private void requestAdConfig() {
        if (ChannelAdvertGate.isForceEnabled())
            return;
        ApiRequests.getInstance().getAdvertSourceData(new BaseDataObserver<BaseData<AdvertConfigList>>() {
            @Override
            public void handleData(BaseData<AdvertConfigList> data) {
                if (data == null)
                    return;
                AdvertConfigList configList = data.getData();
                if (configList == null) return;
                CommonConfigBean config = configList.getCommon();
                if (config == null) return;

                // Only the presence of advert_third_ad_open is checked, not its value; any
                // non-null value simply reapplies updateAdContainer.
                if (config.getAdvert_third_ad_open() != null) {
                    updateAdContainer();
                }
            }
        });
    }

    private void reportEvent(String eventName) {
        EventTracker.getInstance().onEvent(eventName);
    }

    private void loadBanner() {
        if (ChannelAdvertGate.isForceEnabled())
            return;
        ApiRequests.getInstance().getPersonalBanner(null, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {
                    // Once setupBannerView has installed an adapter, later responses are ignored,
                    // so the banner is built at most once per view.
                    if (bannerView.getAdapter() == null) {
                        // The banner list is parsed from the "data" field of the JSON response; an
                        // empty list hides the banner.
                        List<BannerBean> list = ParseJsonUtils.parseList(result, "data", BannerBean.class);

                        if (!list.isEmpty()) {
                            bannerView.setVisibility(View.VISIBLE);
                            if (getActivity() == null)
                                return;
                            // The first banner image is downloaded only to learn its aspect ratio,
                            // which sizes the whole banner.
                            Glide.with(getActivity()).asBitmap().load(ImageLoader2.resolveUrl(list.get(0).banner_url)).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Checked again because the fragment may have detached while
                                    // the image was loading.
                                    if (getActivity() == null)
                                        return;
                                    // 按屏幕宽度和图片宽高比计算横幅高度
                                    int height = (int) (ScreenUtils.getScreenWidth(getActivity()) / (float)resource.getWidth() * resource.getHeight());
                                    // For example, a 1080-pixel-wide screen and a 750×300 image
                                    // give 1080 / 750 × 300 = 432 pixels.
                                    bannerView.getLayoutParams().height = height;
                                    // The adapter must be configured and created before
                                    // refreshData supplies the pages.
                                    setupBannerView(bannerView, height);
                                    bannerView.refreshData(list);
                                }
                            });


                        } else {
                            bannerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void handleTaskType(String taskType) {
        // A null or empty task type is treated the same as "task": the task tab opens with
        // "theTaskMod".
        if (TextUtils.isEmpty(taskType)) {
            ((MainActivity) mActivity).openTask();
            ((MainActivity) mActivity).handleTaskType("theTaskMod");
            return;
        }
        if ("task".equals(taskType)) {
            ((MainActivity) mActivity).openTask();
            ((MainActivity) mActivity).handleTaskType("theTaskMod");
        } else if ("friend".equals(taskType)) {
            // Goes through openInviteFriends, so the login check still applies; any value other
            // than the four handled here does nothing.
            openInviteFriends();
        } else if ("home".equals(taskType)) {
            ((MainActivity) mActivity).openHome();
        } else if ("game".equals(taskType)) {
            GameAdHelper.getInstance().openGameList(mActivity);
        }
    }

    private void openInviteFriends() {
        if (redirectToLoginIfNeeded())
            return;

        // Same invite page as the yaoqing tile, plus the "Refresh" extra.
        startActivity(new Intent(mActivity, H5Activity.class).putExtra("money", AppConfig.cdnUrl+"helpEarn").putExtra("title", "邀请好友").putExtra("Refresh", true));
    }
}
