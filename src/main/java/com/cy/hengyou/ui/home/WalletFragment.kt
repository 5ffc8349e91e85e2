/*
 * Runs the wallet screen: a four-column promotion grid, a seven-column sign-in grid, a task list
 * and a balance and level header, all fed by LiveData from WalletViewModel that initData observes.
 * For logged-in users, onVisible reloads task, profile and sign data on every visit, then decides
 * between the mine popup and a wallet interstitial using firstLoad, pendingRefresh and
 * skipNextPopup. Clicks on tasks go through clickEvent, which picks a reward video, web page, game
 * or view-model claim from the item's type and status. The outcomes come back through the gold,
 * exchangeResult and taskList observers, which open popups carrying native ads. Withdrawal goes
 * through showBind, which either binds an account through UMShareAPI and authListener or calls
 * exchange with the amount in hundredths. Newbie guides start from showGuide after a 400 ms post.
 */
package com.cy.hengyou.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.aliyun.svideo.common.utils.ThreadUtils
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cy.hengyou.MainActivity
import com.cy.hengyou.R
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.advert.MoGuPopup
import com.cy.hengyou.advert.coral.CoralDownload
import com.cy.hengyou.advert.popup.SuperDoubleManger
import com.cy.hengyou.base.BaseFragment
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.BindWX
import com.cy.hengyou.bean.Cash
import com.cy.hengyou.bean.DailyJson
import com.cy.hengyou.bean.GoldBean
import com.cy.hengyou.bean.Me
import com.cy.hengyou.bean.SignBean
import com.cy.hengyou.bean.SignData
import com.cy.hengyou.bean.TaskBean
import com.cy.hengyou.bean.CashTaskInfo
import com.cy.hengyou.ui.gift.H5Activity
import com.cy.hengyou.ui.mine.SettingActivity
import com.cy.hengyou.ui.popup.BillFailPopup
import com.cy.hengyou.ui.popup.BillFailNoticePopup
import com.cy.hengyou.ui.popup.BillSuccessPopup
import com.cy.hengyou.ui.popup.CommonPopup
import com.cy.hengyou.ui.popup.RewardPopupFragment
import com.cy.hengyou.ui.popup.WithdrawTip4Popup
import com.cy.hengyou.utils.AppBarStateChangeListener
import com.cy.hengyou.utils.DoubleClickUtils
import com.cy.hengyou.utils.extension.gone
import com.cy.hengyou.utils.extension.orDefault
import com.cy.hengyou.utils.extension.orFalse
import com.cy.hengyou.utils.extension.orZero
import com.cy.hengyou.utils.extension.updateHeight
import com.cy.hengyou.utils.extension.visible
import com.obrevel.sdk.ObrevelSdkManager
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.dorbero.base.mei.utils.ParseJsonUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.fragment_wallet.*
import app.ads.InterstitialManager
import app.ads.NativeAdCallback
import app.ads.PatchAdManager
import app.ads.RewardAdManager
import app.ads.VideoAdListener
import app.api.ApiRequests
import app.api.UserManager
import app.helper.LoadingDialog
import app.promo.AppConfigManager
import app.promo.ExposureReporter
import app.promo.GameAdHelper
import app.promo.MokuManager
import app.promo.VoiceAdManager
import app.promo.events.EventTracker
import lib.app.core.popup.listener.BindPopupListener
import app.popup.redenvelope.PopupListener
import app.event.ImageLoader
import lib.statusbar.StatusBarHelper
import app.event.AppToast
import app.event.VipUtils
import lib.app.core.util.recycler.addDivider
import lib.app.core.util.recycler.setupLinear
import net.callback.ResultCallback
import org.greenrobot.eventbus.EventBus

class WalletFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this). Every observer registered in
     * initData shares this one instance, and it outlives configuration changes.
     */
    val viewModel: WalletViewModel by lazy {
        ViewModelProviders.of(this).get(WalletViewModel::class.java)
    }

    private val walletTopAdapter: WalletTopAdapter by lazy {
        WalletTopAdapter()
    }

    private val signAdapter: SignAdapter by lazy {
        SignAdapter()
    }

    /**
     * Its data list is read by adapter position in onTaskItemClick, and its first row's height
     * sizes the guide placeholders. getTaskAdapter also exposes it to callers outside this class.
     */
    private val walletTaskAdapter by lazy {
        WalletTaskAdapter()
    }

    /**
     * Receives the profile result that UMShareAPI.getPlatformInfo in shareWechatLogin asks for,
     * and forwards the fields to bindThirdAccount. Every terminal path, whether success, error or
     * cancel, dismisses the shared LoadingDialog.
     */
    val authListener: UMAuthListener by lazy {
        object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {}
            override fun onComplete(
                share_media: SHARE_MEDIA,
                i: Int,
                map: MutableMap<String, String>
            ) {
                // A missing key becomes an empty string, so the bind request always gets non-null
                // strings. openid starts as the "uid" entry and is replaced only on the WEIXIN
                // branch below.
                var openid = map["uid"] ?: ""
                val name = map["name"] ?: ""
                val iconurl = map["iconurl"] ?: ""
                val gender = map["gender"] ?: ""
                val city = map["city"] ?: ""
                // Maps the platform to the type string the server receives: QQ gives "qq", SINA
                // gives "weibo", and WEIXIN gives "wechat" and also switches openid to
                // map["openid"]. Any other platform sends an empty type.
                val type = when (share_media) {
                    SHARE_MEDIA.QQ -> {
                        "qq"
                    }
                    SHARE_MEDIA.SINA -> {
                        "weibo"
                    }
                    SHARE_MEDIA.WEIXIN -> {
                        openid = map["openid"] ?: ""
                        "wechat"
                    }
                    else -> {
                        ""
                    }
                }
                // The four string arguments just before the callback are always passed empty from
                // here.
                ApiRequests.getInstance().bindThirdAccount(
                    type,
                    openid,
                    name,
                    iconurl,
                    gender,
                    city,
                    "",
                    "",
                    "",
                    "",
                    object : ResultCallback<BindWX>() {
                        // A null response only dismisses the dialog. Appending "" turns a nullable
                        // data or message into a String for the toast.
                        override fun onSuccess(bindWX: BindWX?) {
                            LoadingDialog.getInstance().dismiss()
                            if (bindWX != null) {
                                if (bindWX.isStatus) {
                                    AppToast.show(mActivity, bindWX.data + "")
                                    // The bound flag and the stored name are recorded only for
                                    // WEIXIN. onSignClick reads wechatBound to pick the bound
                                    // path, and showBind reads the name to build its prompt.
                                    if (SHARE_MEDIA.WEIXIN == share_media) {
                                        ShuaApplication.wechatBound = true
                                        UserManager.getInstance().setWebchatName(name)
                                    }
                                } else {
                                    AppToast.show(mActivity, bindWX.message + "")
                                }
                            }
                        }

                        override fun onError(code: Int, msg: String) {
                            LoadingDialog.getInstance().dismiss()
                            AppToast.showError(mActivity, "绑定失败,请重试")
                        }
                    })
            }

            /**
             * On an SDK-side failure the throwable's message is shown as a long toast and no bind
             * request is sent.
             */
            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                LoadingDialog.getInstance().dismiss()
                Toast.makeText(mActivity, throwable.message, Toast.LENGTH_LONG).show()
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                LoadingDialog.getInstance().dismiss()
                Toast.makeText(mActivity, "绑定取消了", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * firstLoad stays true until the first logged-in onVisible. pendingRefresh is set once an
     * interstitial has been requested and is cleared by that interstitial's callback.
     * skipNextPopup makes the next showMinePopup call return once without showing anything.
     */
    private var firstLoad = true
    private var pendingRefresh = false
    private var skipNextPopup = false
    /**
     * While this is null, isRewardPopupVisible reports false and dismissRewardPopup does nothing.
     */
    private var rewardPopup: RewardPopupFragment? = null

    /**
     * The controllers are kept so the highlight click handlers can remove their own guide before
     * running the highlighted task.
     */
    var signGuide: Controller? = null
    var activeWithdrawGuide: Controller? = null
    var withdrawGuide: Controller? = null

    /**
     * Set just before receiveWelfare in the type-2 reward flow. onTaskListUpdated clears it on the
     * next list update and uses it to start the countdown exactly once.
     */
    var taskRefreshing = false

    override fun prepare() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    /**
     * Trace for a logged-in user. On the first visit, firstLoad becomes false and the mine popup
     * shows. On a later visit with the wallet interstitial enabled and nothing pending, the
     * interstitial is requested and both pendingRefresh and skipNextPopup are set. A visit while
     * pendingRefresh is still true calls showMinePopup, which then uses up skipNextPopup and shows
     * nothing.
     */
    override fun onVisible() {
        super.onVisible()
        if (!UserManager.getInstance().isLoggedIn()) return
        viewModel.loadTask()
        viewModel.loadMe()
        viewModel.loadSign()
        if (!firstLoad) {
            if (!pendingRefresh) {
                if (AppConfigManager.getInstance().isInterstitialWalletOpen()) {
                    InterstitialManager.getInstance().showInterstitial(activity) { pendingRefresh = false }
                    pendingRefresh = true
                    skipNextPopup = true
                }
            } else {
                showMinePopup()
            }
        } else {
            firstLoad = false
            showMinePopup()
        }
    }

    override fun bindViews(view: View?) {}

    fun getTaskAdapter(): WalletTaskAdapter = walletTaskAdapter

    fun isRewardPopupVisible(): Boolean {
        val popup = rewardPopup
        return if (popup == null) false else popup.isVisible
    }

    /**
     * Removes the fragment through removeFragment before clearing the reference. Returns at once
     * when no popup is held.
     */
    private fun dismissRewardPopup() {
        val popup = rewardPopup ?: return
        removeFragment(popup)
        rewardPopup = null
    }

    /**
     * Builds the views and observers only for logged-in users. If the user is not logged in, no
     * LiveData is observed, so later loads change nothing on screen. The status bar is made fully
     * transparent so the header shows behind it.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        if (!UserManager.getInstance().isLoggedIn()) return
        StatusBarHelper.setupStatusBar(requireActivity())
        StatusBarHelper.setStatusBarAlpha(requireActivity(), 0.0f)
        appbar_index.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State) {
                // Icons are dark (light mode) while the app bar is expanded or mid-scroll, and
                // turn light only once it is fully collapsed.
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        BarUtils.setStatusBarLightMode(requireActivity(), true)
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        BarUtils.setStatusBarLightMode(requireActivity(), false)
                    }
                    else -> {
                        BarUtils.setStatusBarLightMode(requireActivity(), true)
                    }
                }
            }
        })
        initTopTaskAdapter()
        sign_rv.adapter = signAdapter
        // Seven columns, so each row of the sign-in grid holds seven cash entries.
        sign_rv.layoutManager = GridLayoutManager(context, 7)
        task_rv.adapter = walletTaskAdapter
        task_rv.setupLinear()
        // includeLast also draws a divider under the final task row.
        task_rv.addDivider(includeLast = true)
        walletTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            onTaskItemClick(adapter, view, position)
        }
        // Each LiveData drives exactly one handler, with the fragment as lifecycle owner, so
        // updates stop while the fragment is not started.
        viewModel.promoteList.observe(this, Observer { updateTopTasks(it) })
        viewModel.taskList.observe(this, Observer { onTaskListUpdated(it) })
        viewModel.taskBean.observe(this, Observer { bindTaskInfo(it) })
        viewModel.gold.observe(this, Observer { showGoldPopup(it) })
        viewModel.exchangeResult.observe(this, Observer { onWithdrawResult(it) })
        viewModel.sign.observe(this, Observer { onSignBeanUpdated(it) })
        viewModel.me.observe(this, Observer { onMeUpdated(it) })
        tv_withdraw.setOnClickListener { onOpenGameClick(it) }
        iv_setting.setOnClickListener { onSettingClick(it) }
        tv_sign.setOnClickListener { onSignButtonClick(it) }
        signAdapter.setOnItemChildClickListener { adapter, view, position ->
            onSignListItemClick(adapter, view, position)
        }
    }

    private fun initTopTaskAdapter() {
        // Four columns for the promotion items. Their child clicks go to onTopTaskItemClick.
        rv_task.layoutManager = GridLayoutManager(context, 4)
        rv_task.adapter = walletTopAdapter
        walletTopAdapter.setOnItemChildClickListener { adapter, view, position ->
            onTopTaskItemClick(adapter, view, position)
        }
    }

    /**
     * Loads the avatar URL from the profile data as a circle with a placeholder image.
     */
    private fun onMeUpdated(me: Me) {
        ImageLoader.loadCircleWithPlaceholder(
            requireContext(),
            me.data.avatar,
            civ_user_avatars
        )
    }

    /**
     * Counts the cash entries whose status is true and writes that count into bean.task before
     * handing the task to the adapter. For example, statuses [true, true, false] give count 2. The
     * adapter still receives the full cash_list, not only the counted entries.
     */
    private fun onSignBeanUpdated(bean: SignBean) {
        val cash_data = bean.cash_list

        val data = ArrayList<Cash>()
        cash_data.forEach { cash ->
            if (cash.status) {
                data.add(cash)
            }
        }
        bean.task.count = data.size
        signAdapter.updateCurrentSign(bean.task)
        signAdapter.setNewData(bean.cash_list)
        tv_sign.text =
            bean.task.button_text
        tv_sign_subtitle.text =
            bean.task.desc
        tv_sign_title.text =
            bean.task.title
    }

    /**
     * There are three outcomes. A true status opens the success popup, with the new-user flag
     * falling back to false when the profile is missing. A false status whose data contains "TIPS"
     * opens a notice popup without an ad. Any other failure opens the fail popup. None of these
     * popups can be dismissed by back press or an outside touch.
     */
    private fun onWithdrawResult(baseData: BaseData<String>) {
        val activity = mActivity
        if (baseData.isStatus) {
            // The analytics event is sent only for a successful withdrawal.
            EventTracker.getInstance().onEvent("My_tixian_succeed")
            val successPopup = BillSuccessPopup(
                mActivity,
                viewModel.me.value?.data?.isIs_new_user.orFalse(),
                baseData.data
            )
            successPopup.setPopupListener(object : PopupListener {
                override fun onConfirm() {
                    openHomeTab()
                }

                override fun onClose() {}
            })
            XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .setPopupCallback(object : XPopupCallback {
                    // The native ad is requested only after the popup is on screen, using the
                    // popup's advert width. An ad error hides the popup's ad area rather than
                    // leaving it blank.
                    override fun onShow() {
                        PatchAdManager.getInstance()
                            .loadPatchAdWithTimeout(
                                activity,
                                "native_withdraw",
                                successPopup.getAdvertWidth(),
                                object : NativeAdCallback {
                                    override fun onViewShown(adView: View) {
                                        successPopup.showAd(adView)
                                    }

                                    override fun onError() {
                                        successPopup.hideAd()
                                    }
                                })
                    }

                    override fun beforeShow() {}
                    override fun onBackPressed(): Boolean {
                        return false
                    }

                    override fun onCreated() {}
                    override fun onDismiss() {}
                }).asCustom(successPopup)
                .show()
            return
        }

        // A case-sensitive substring check on the failure text decides the notice popup. Such
        // failures end here, with no ad and no confirm handler.
        if (baseData.data.contains("TIPS")) {
            XPopup.Builder(this@WalletFragment.mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    BillFailNoticePopup(mActivity, baseData.data)
                )
                .show()
            return
        }
        val failPopup = BillFailPopup(mActivity, baseData.data)
        failPopup.setPopupListener(object : PopupListener {
            // Confirming either the success or the fail popup sends the user to the home tab.
            override fun onConfirm() {
                openHomeTab()
            }

            override fun onClose() {}
        })
        XPopup.Builder(mActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    PatchAdManager.getInstance()
                        .loadPatchAdWithTimeout(
                            activity,
                            "native_withdraw",
                            failPopup.getAdvertWidth(),
                            object : NativeAdCallback {
                                override fun onViewShown(adView: View) {
                                    failPopup.showAd(adView)
                                }

                                override fun onError() {
                                    failPopup.hideAd()
                                }
                            })
                }

                override fun beforeShow() {}
                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onCreated() {}
                override fun onDismiss() {}
            }).asCustom(failPopup)
            .show()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes the
     * activities above it. The "action" extra tells MainActivity to open "hot".
     */
    fun openHomeTab() {
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action", "hot")
        startActivity(intent)
    }

    /**
     * The item is cast from the adapter's data by position. root_view1 starts the CoralDownload ad
     * and ignores the item. root_view2 acts on status: 1 runs the shared clickEvent, 2 claims gold
     * without the double flag, and 3 runs either the super-double view or a reward video before
     * claiming.
     */
    private fun onTopTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = walletTopAdapter.data[position] as SignData
        when (view.id) {
            R.id.root_view1 -> {
                CoralDownload(
                    mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.PERSONAL_CENTER
                ).loadAd(3, isLoad = true)
            }
            R.id.root_view2 -> {
                when (item.status) {
                    1 -> clickEvent(item)
                    2 -> viewModel.claimGold(false, "day_watch_video")
                    3 -> {
                        if (item.is_super) {
                            val superDoubleViews = SuperDoubleManger.instance.showWithState(
                                mActivity,
                                VipUtils.getVipInfo().super_normal_point.toString() + "",
                                "",
                                SuperDoubleManger.EnterState.DAY_WATCH_VIDEO
                            )
                            // Closing the super-double view claims with the double flag true, and
                            // the reward callback does nothing here.
                            superDoubleViews.closeAdCallback = { viewModel.claimGold(true, "day_watch_video") }
                            superDoubleViews.rewardCallback = { }
                        } else {
                            RewardAdManager.getInstance()
                                .requestReward(
                                    mActivity,
                                    "FIRST_GET",
                                    "",
                                    object : VideoAdListener {
                                        // After the FIRST_GET video closes, this path claims with
                                        // the double flag false.
                                        override fun onAdClose() {
                                            viewModel.claimGold(false, "day_watch_video")
                                        }

                                        override fun onAdClick() {}
                                        override fun onVideoComplete() {}
                                        override fun onVideoError() {}
                                    })
                        }
                    }
                }
            }
        }
    }

    private fun onSignListItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onSignClick()
    }

    private fun updateTopTasks(tasks: List<SignData>?) {
        topAdapterSetData(tasks)
    }

    private fun topAdapterSetData(tasks: List<SignData>?) {
        walletTopAdapter.setNewData(tasks)
    }

    /**
     * The page index from the guide is ignored. The placeholder is hidden 100 ms after the page
     * change.
     */
    private fun hideSignViewDelayed(page: Int) {
        view_show.postDelayed({ hideSignView() }, 100L)
    }

    private fun hideSignView() {
        view_show.gone()
    }

    private fun hideActiveViewDelayed(page: Int) {
        view_show_active.postDelayed({ hideActiveView() }, 100L)
    }

    private fun hideActiveView() {
        view_show_active.gone()
    }

    private fun onSignButtonClick(it: View) {
        onSignClick()
    }

    /**
     * Repeated taps are dropped first. A type-2 item is also ignored while the adapter is counting
     * down, so a second video cannot start during the countdown. Only taps on root_view reach
     * clickEvent.
     */
    private fun onTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (DoubleClickUtils.instance.isDoubleClick()) return
        val item: SignData = walletTaskAdapter.data[position]
                as SignData
        if (item.type == 2 &&
            walletTaskAdapter.countingDown) {
            return
        }
        if (view.id == R.id.root_view) {
            clickEvent(item)
        }
    }

    /**
     * The new data goes in first so the lookup below sees the refreshed items. Only the first
     * update after a welfare claim marks the first type-2 item as counting down and redraws the
     * whole list.
     */
    private fun onTaskListUpdated(tasks: List<SignData>?) {
        walletTaskAdapter.setNewData(tasks)
        if (taskRefreshing) {
            taskRefreshing = false
            val countDownItem = walletTaskAdapter.data.find { it.type == 2 }
            if (countDownItem != null) {
                countDownItem.iSCuntDown = true
                walletTaskAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The balance gets the yuan suffix and the level the "Lv." prefix. For example, a level of 3
     * shows "Lv.3".
     */
    private fun bindTaskInfo(bean: TaskBean) {
        tv_desc.text = bean.desc
        tv_title.text = bean.title
        rtv_gold.text =
            bean.balance
                .plus("元")
        rtv_level.text = "Lv.".plus(bean.level)
    }

    /**
     * Nothing opens if redirectToLoginIfNeeded returns true. Otherwise the current profile data
     * rides in the "EditPersonalActivity" extra, and the result comes back under request code 3.
     */
    private fun onSettingClick(it: View) {
        if (redirectToLoginIfNeeded()) return
        val intent = Intent(
            mActivity, SettingActivity::class.java
        )
        intent.putExtra(
            "EditPersonalActivity",
            viewModel.me.value?.data
        )
        startActivityForResult(intent, 3)
    }

    /**
     * Skipped while a super-double view is showing, so a gold result from that flow does not stack
     * a second popup on top of it.
     */
    private fun showGoldPopup(goldBean: GoldBean) {
        if (!SuperDoubleManger.instance.isShowing) {
            showPop(goldBean.value, goldBean.isSuper,
                goldBean.is_double
            )
        }
    }

    /**
     * Only acts when the host activity is MainActivity.
     */
    private fun onOpenGameClick(it: View) {
        if (mActivity is MainActivity)
            (mActivity as MainActivity).openGame()
    }

    /**
     * Consumes skipNextPopup once, so the visit right after an interstitial shows no mine popup.
     * The next eligible call shows it again.
     */
    fun showMinePopup() {
        if (skipNextPopup) {
            skipNextPopup = false
            return
        }
        ExposureReporter.getInstance().showPopupForType(activity, "popup_mine")
    }

    /**
     * Does nothing until the sign LiveData holds a value. Status 1 shows the sign guide. Statuses
     * 2, 3, 4, 6 and 7 open showBind, with true only once WEIXIN is bound. Status 5 opens the
     * game. Any other status is ignored.
     */
    private fun onSignClick() {
        val signBean = viewModel.sign.value ?: return
        when (signBean.task.status) {
            1 -> showSignGuide()
            2, 3, 4, 6, 7 -> {
                if (!ShuaApplication.wechatBound) {
                    showBind(signBean, false)
                } else {
                    showBind(signBean, true)
                }
            }
            5 -> {
                if (mActivity is MainActivity) {
                    (mActivity as MainActivity).openGame()
                }
            }
        }
    }

    /**
     * Builds the popup model from the sign task. When no account is bound, flag is forced to 1 and
     * the prompt asks the user to pick an account. When bound, the prompt names the stored
     * account. The popup's confirm then withdraws through doNext, or binds first through
     * shareWechatLogin.
     */
    private fun showBind(signBean: SignBean, isValidApp: Boolean) {
        val popupBean = CashTaskInfo()
        popupBean.is_finish = signBean.task.is_finish
        popupBean.value = signBean.task.value.toString()
        popupBean.rate = signBean.task.rate
        popupBean.flag = if (isValidApp) signBean.task.flag else 1
        popupBean.task = if (isValidApp) {
            var account = "是否提现到\n"
            account = account.plus(UserManager.getInstance().getWebchatName())
            account
        } else "请选择收款微信"
        popupBean.taskType = signBean.task.task_type
        val popup = WithdrawTip4Popup(requireActivity(), popupBean)
        popup.setPopupListener(object : BindPopupListener {
            override fun onConfirm() {
                if (isValidApp) {
                    doNext()
                } else {
                    shareWechatLogin()
                }
            }

            override fun onConfirm(str: String) {
                if (isValidApp) {
                    doNext()
                } else {
                    shareWechatLogin()
                }
            }

            override fun onClose() {}

            // Acts on the task status. Status 2 plays the PUNCH video and then exchanges. Status 3
            // opens the super-double view, whose reward reloads sign data. Status 4 exchanges at
            // once. Status 7 opens MoGuPopup. Any other status, such as 6, exchanges at once. The
            // amount is in hundredths, so a value of 1.5 becomes 150, and a null value sends 0.
            private fun doNext() {
                if (isValidApp) {
                    when (signBean.task.status) {
                        2 -> {
                            RewardAdManager.getInstance().requestReward(
                                mActivity,
                                "PUNCH",
                                "",
                                object : VideoAdListener {
                                    override fun onAdClose() {
                                        viewModel.exchange(
                                            (signBean.task.value.orZero() * 100).toInt(), 6
                                        )
                                    }

                                    override fun onAdClick() {}
                                    override fun onVideoComplete() {}
                                    override fun onVideoError() {}
                                })
                        }
                        3 -> {
                            val superDoubleViews =
                                SuperDoubleManger.instance.showWithState(
                                    mActivity,
                                    VipUtils.getVipInfo().super_normal_point.toString() + "",
                                    "",
                                    SuperDoubleManger.EnterState.SIGN_WITHDRAW
                                )
                            superDoubleViews.closeAdCallback = {}
                            superDoubleViews.rewardCallback = { viewModel.loadSign() }
                        }
                        4 -> {
                            viewModel.exchange(
                                (signBean.task.value.orZero() * 100).toInt(), 6
                            )
                        }
                        7 -> {
                            XPopup.Builder(this@WalletFragment.mActivity)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(
                                    MoGuPopup(this@WalletFragment.mActivity)
                                ).show()
                        }
                        else ->
                            viewModel.exchange(
                                (signBean.task.value.orZero() * 100).toInt(), 6
                            )
                    }
                } else {
                    shareWechatLogin()
                }
            }

            // Requests authorization while fetching user info. When the client app is installed,
            // the result reaches authListener, which performs the bind. Otherwise only a short
            // toast appears.
            private fun shareWechatLogin() {
                val config = UMShareConfig()
                config.isNeedAuthOnGetUserInfo(true)
                UMShareAPI.get(mActivity).setShareConfig(config)
                if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(mActivity).getPlatformInfo(
                        mActivity, SHARE_MEDIA.WEIXIN, authListener
                    )
                } else {
                    Toast.makeText(mActivity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Back press and outside touch cannot dismiss the popup. The "native_withdraw" ad loads
        // once it is shown.
        XPopup.Builder(requireContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    PatchAdManager.getInstance()
                        .loadPatchAdWithTimeout(
                            activity,
                            "native_withdraw",
                            popup.getAdvertWidth(),
                            object : NativeAdCallback {
                                override fun onViewShown(adView: View) {
                                    popup.showAd(adView)
                                }

                                override fun onError() {
                                    popup.hideAd()
                                }
                            })
                }

                override fun beforeShow() {}
                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onCreated() {}
                override fun onDismiss() {}
            }).asCustom(popup).show()
    }

    /**
     * Picks the confirm label. isSuper wins first, then the double-reward label applies when
     * neither isDouble nor isTen is set, and otherwise the default label stays. showGoldPopup
     * never passes isTen, so it is false there.
     */
    private fun showPop(content: String, isSuper: Boolean, isDouble: Boolean, isTen: Boolean = false) {
        var confirmText = "我知道了"
        if (isSuper) {
            confirmText = "超级翻倍"
        } else if (!isDouble && !isTen) {
            confirmText = "领取翻倍奖励"
        }
        val popup = CommonPopup(mActivity, "任务奖励", confirmText, content, "0")
        popup.setPopupListener(object : PopupListener {
            // On confirm, super opens the super-double view, where closing claims doubled gold and
            // a reward reloads tasks. isTen only reloads tasks. A not-yet-doubled reward plays a
            // video and then claims doubled. An already doubled reward only dismisses the popup.
            override fun onConfirm() {
                popup.dismiss()
                if (isSuper) {
                    val superDoubleView = SuperDoubleManger.instance.showWithState(
                        mActivity, VipUtils.getVipInfo().super_normal_point.toString() + "",
                        "", SuperDoubleManger.EnterState.DAY_WATCH_VIDEO
                    )
                    superDoubleView.closeAdCallback = { viewModel.claimGold(true, "day_watch_video") }
                    superDoubleView.rewardCallback = { viewModel.loadTask() }
                } else if (isTen) {
                    viewModel.loadTask()
                } else if (!isDouble) {
                    RewardAdManager.getInstance().requestReward(
                        mActivity, "FIRST_GET", "",
                        object : VideoAdListener {
                            override fun onAdClose() {
                                viewModel.claimGold(true, "day_watch_video")
                            }

                            override fun onAdClick() {}
                            override fun onVideoComplete() {}
                            override fun onVideoError() {}
                        }
                    )
                }
            }

            override fun onClose() {}
        })
        // The close button is hidden, so confirm is the only way out of this popup.
        popup.setHideClose(true)
        XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    PatchAdManager.getInstance()
                        .loadPatchAdWithTimeout(
                            mActivity,
                            "native_common",
                            popup.getAdvertWidth(),
                            object : NativeAdCallback {
                                override fun onViewShown(adView: View) {
                                    popup.showAd(adView)
                                }

                                override fun onError() {
                                    popup.hideAd()
                                }
                            })
                }

                override fun beforeShow() {}
                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onCreated() {}
                override fun onDismiss() {}
            }).asCustom(popup).show()
    }

    /**
     * Central dispatch on the task's type, shared by the list, the top grid and both guides. Types
     * with no branch do nothing.
     */
    private fun clickEvent(data: SignData) {
        when (data.type) {
            1 -> {
                when (data.status) {
                    1 -> {
                        // Parses a fixed JSON string into DailyJson and returns if parsing yields
                        // null. The home tab opens and the event is posted only when the context
                        // is MainActivity.
                        val json = ParseJsonUtils.fromJson("{\"type\":\"bubble\"}", DailyJson::class.java) ?: return
                        if (context is MainActivity) {
                            (context as MainActivity?)?.openHome()
                            EventBus.getDefault().post(json)
                        }
                    }
                    2 -> viewModel.claimGold(false, "day_watch_video")
                    3 -> {
                        if (data.is_super) {
                            val superDoubleViews = SuperDoubleManger.instance.showWithState(
                                mActivity,
                                VipUtils.getVipInfo().super_normal_point.toString() + "",
                                "",
                                SuperDoubleManger.EnterState.DAY_WATCH_VIDEO
                            )
                            superDoubleViews.closeAdCallback = { viewModel.claimGold(true, "day_watch_video") }
                            superDoubleViews.rewardCallback = { }
                        } else {
                            RewardAdManager.getInstance().requestReward(
                                mActivity,
                                "FIRST_GET",
                                "",
                                object : VideoAdListener {
                                    override fun onAdClose() {
                                        viewModel.claimGold(true, "day_watch_video")
                                    }

                                    override fun onAdClick() {}
                                    override fun onVideoComplete() {}
                                    override fun onVideoError() {}
                                })
                        }
                    }
                }
            }
            // A finished task, with status 4, is ignored. Closing the TASK video marks
            // taskRefreshing before receiveWelfare, so the resulting list update starts the
            // countdown.
            2 -> {
                if (data.status == 4) return
                RewardAdManager.getInstance().requestReward(
                    mActivity,
                    "TASK",
                    "",
                    object : VideoAdListener {
                        override fun onAdClose() {
                            taskRefreshing = true
                            viewModel.receiveWelfare()
                        }

                        // When the video fails, the countdown still starts on the first type-2
                        // item, unless one is already running.
                        override fun onVideoError() {
                            if (!walletTaskAdapter.countingDown) {
                                val countDownItem = walletTaskAdapter.data.find { it.type == 2 }
                                if (countDownItem != null) {
                                    countDownItem.iSCuntDown = true
                                    walletTaskAdapter.notifyDataSetChanged()
                                }
                            }
                        }

                        override fun onAdClick() {}
                        override fun onVideoComplete() {}
                    })
            }
            3 -> GameAdHelper.getInstance().openGameList(mActivity)
            4 -> {
                if (!redirectToLoginIfNeeded()) {
                    MokuManager.getInstance().requestPermissionsAndStart(requireActivity(), mActivity)
                }
            }
            // Types 5, 7, 8 and 9 open H5Activity with the item's url under "money" and its title.
            // Types 8 and 9 are skipped once their status is 4.
            5 -> startActivity(
                Intent(mActivity, H5Activity::class.java).putExtra("money", data.url)
                    .putExtra("title", data.h5_title)
            )
            6 -> CoralDownload(mActivity, 103, 0, CoralDownload.CoralDownloadEnterState.GIFT_PAGE)
                .loadAd(3, null, null, null, null, null, false, true)
            7 -> startActivity(
                Intent(mActivity, H5Activity::class.java).putExtra("money", data.url)
                    .putExtra("title", data.h5_title)
            )
            8 -> {
                if (data.status == 4) return
                startActivity(
                    Intent(mActivity, H5Activity::class.java).putExtra("money", data.url)
                        .putExtra("title", data.h5_title)
                )
            }
            9 -> {
                if (data.status == 4) return
                startActivity(
                    Intent(mActivity, H5Activity::class.java).putExtra("money", data.url)
                        .putExtra("title", data.h5_title)
                )
            }
            // A finished task, with status 4, is skipped. Otherwise the SDK launches with the
            // current user id and the app key held on ShuaApplication.
            10 -> {
                if (data.status == 4) return
                ObrevelSdkManager.launch(mActivity, UserManager.getInstance().getUserId(), ShuaApplication.obrevelAppKey)
            }
            // Posts to the UI thread, then starts the voice ad only if no login redirect happened.
            11 -> ThreadUtils.runOnUiThread {
                if (!redirectToLoginIfNeeded()) {
                    VoiceAdManager.getInstance().start(mActivity, context)
                }
            }
        }
    }

    /**
     * Shows the placeholder and scrolls to the top so the highlight lines up with it. The height
     * is twice the first task row's height, or twice 75 dp when that row is not laid out; for
     * example, a 120 px row gives 240 px. A tap on the highlight goes to onRelativeTaskClick.
     * alwaysShow makes the guide appear on every call.
     */
    private fun showSignGuide() {
        view_show.visible()
        this.nsv_container.scrollTo(0, 0)
        val child = walletTaskAdapter.getViewByPosition(task_rv, 0, R.id.root_view)
        view_show.updateHeight(
            child?.height.orDefault(ConvertUtils.dp2px(75f)) * 2
        )
        val options = HighlightOptions.Builder().setOnClickListener(View.OnClickListener { onRelativeTaskClick(it) }).build()
        val enterAnimation = AlphaAnimation(0f, 1f)
        val exitAnimation = AlphaAnimation(1f, 0f)
        val page = GuidePage.newInstance().addHighLightWithOptions(
            view_show,
            options
        ).addHighLight(
            view_show,
            HighLight.Shape.RECTANGLE,
            RelativeGuide(R.layout.popup_guide_7, Gravity.TOP)
        ).setEnterAnimation(
            enterAnimation
        ).setExitAnimation(
            exitAnimation
        )
        signGuide = NewbieGuide.with(this).setLabel("relative").alwaysShow(true).addGuidePage(page)
            .setOnPageChangedListener { hideSignViewDelayed(it) }
            .show()
    }

    /**
     * Works like showSignGuide, but uses the active placeholder, the active guide layout and
     * onActiveWithdrawClick.
     */
    private fun showActiveWithdrawGuide() {
        view_show_active.visible()
        this.nsv_container.scrollTo(0, 0)
        val child = walletTaskAdapter.getViewByPosition(task_rv, 0, R.id.root_view)
        view_show_active.updateHeight(
            child?.height.orDefault(ConvertUtils.dp2px(75f)) * 2
        )
        val options = HighlightOptions.Builder().setOnClickListener(View.OnClickListener { onActiveWithdrawClick(it) }).build()
        val enterAnimation = AlphaAnimation(0f, 1f)
        val exitAnimation = AlphaAnimation(1f, 0f)
        val page = GuidePage.newInstance().addHighLightWithOptions(
            view_show_active,
            options
        ).addHighLight(
            view_show_active,
            HighLight.Shape.RECTANGLE,
            RelativeGuide(R.layout.popup_guide_active, Gravity.TOP)
        ).setEnterAnimation(
            enterAnimation
        ).setExitAnimation(
            exitAnimation
        )
        activeWithdrawGuide = NewbieGuide.with(this).setLabel("activeWithdraw").alwaysShow(true).addGuidePage(page)
            .setOnPageChangedListener { hideActiveViewDelayed(it) }
            .show()
    }

    /**
     * Acts only while the sign guide is set, and removes the guide first. It reads the task list
     * from taskBean, not from the adapter. It prefers the first type-7 task that is not finished
     * (status not 4), and otherwise the first type-8 task whatever its status. Example: [type 8,
     * type 7 status 4, type 7 status 1] picks the third item.
     */
    private fun onRelativeTaskClick(ignored: View) {
        if (signGuide != null) {
            signGuide?.remove()
            val taskData = viewModel.taskBean.value
            if (!taskData?.task.isNullOrEmpty()) {
                val tasks = ArrayList<SignData>()
                taskData?.task?.forEach {
                    if (it.type == 7 && it.status != 4) {
                        tasks.add(it)
                    }
                }
                val linkTasks = ArrayList<SignData>()
                taskData?.task?.forEach {
                    if (it.type == 8) {
                        linkTasks.add(it)
                    }
                }
                if (tasks.isNotEmpty()) {
                    clickEvent(tasks[0])
                } else if (linkTasks.isNotEmpty()) {
                    clickEvent(linkTasks[0])
                }
            }
        }
    }

    /**
     * The same selection with type 2 preferred when not finished, falling back to the first type-9
     * task.
     */
    private fun onActiveWithdrawClick(ignored: View) {
        if (activeWithdrawGuide != null) {
            activeWithdrawGuide?.remove()
            val taskData = viewModel.taskBean.value
            if (!taskData?.task.isNullOrEmpty()) {
                val tasks = ArrayList<SignData>()
                taskData?.task?.forEach {
                    if (it.type == 2 && it.status != 4) {
                        tasks.add(it)
                    }
                }
                val linkTasks = ArrayList<SignData>()
                taskData?.task?.forEach {
                    if (it.type == 9) {
                        linkTasks.add(it)
                    }
                }
                if (tasks.isNotEmpty()) {
                    clickEvent(tasks[0])
                } else if (linkTasks.isNotEmpty()) {
                    clickEvent(linkTasks[0])
                }
            }
        }
    }

    /**
     * Returns when the user is not logged in, or when the synthetic rtv_gold lookup finds no view
     * yet. Both animations last 100 ms and keep their end state.
     */
    private fun showMinSignGuide() {
        if (!UserManager.getInstance().isLoggedIn()) return
        if (rtv_gold == null) return
        val options = HighlightOptions.Builder().setOnClickListener(View.OnClickListener { onWithdrawGuideClick(it) }).build()
        val alphaInAnimation: Animation = AlphaAnimation(0f, 1f)
        val alphaOutAnimation: Animation = AlphaAnimation(1f, 0f)
        alphaInAnimation.duration = 100
        alphaInAnimation.fillAfter = true
        alphaOutAnimation.duration = 100
        alphaOutAnimation.fillAfter = true
        val builder = NewbieGuide.with(this).setLabel("minSign").alwaysShow(true)
        val page = GuidePage.newInstance().addHighLightWithOptions(
            llqitian,
            options
        )
        withdrawGuide = builder.addGuidePage(
            page.addHighLight(llqitian).setEnterAnimation(
                alphaInAnimation
            ).setExitAnimation(
                alphaOutAnimation
            )
        ).setOnGuideChangedListener(object : OnGuideChangedListener {
            // Removing this guide, through the highlight tap in onWithdrawGuideClick, chains
            // straight into the sign guide.
            override fun onRemoved(controller: Controller) {
                showSignGuide()
            }

            override fun onShowed(controller: Controller) {}
        }).show()
    }

    private fun onWithdrawGuideClick(it: View) {
        withdrawGuide?.remove()
    }

    /**
     * The wait before this call comes from showGuide's 400 ms post. Here the guide shows at once
     * once the header view exists.
     */
    private fun showActiveWithdrawGuideDelayed() {
        if (!UserManager.getInstance().isLoggedIn()) return
        if (rtv_gold != null) {
            showActiveWithdrawGuide()
        }
    }

    /**
     * Only "mine_sign" and "active_withdraw" do anything. Each posts its guide 400 ms later on the
     * toolbar. If the toolbar view is not available, the resulting exception is caught and
     * printed, and no guide is scheduled.
     */
    fun showGuide(action: String) {
        if ("mine_sign" == action) {
            try {
                toolbar.postDelayed({ showMinSignGuide() }, 400L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ("active_withdraw" == action) {
            try {
                toolbar.postDelayed({ showActiveWithdrawGuideDelayed() }, 400L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
