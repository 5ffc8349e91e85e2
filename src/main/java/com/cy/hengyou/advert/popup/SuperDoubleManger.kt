/*
 * Runs a reward-doubling flow: a popup asks the user to install an app and watch a reward ad, and
 * once that app has been opened for 15 seconds the server is asked for the doubled reward and a
 * result popup shows it. One lazily built instance holds the activity, three popups and a shared
 * SuperDoubleBean, and initData must run before any show or check. Progress lives in ActiveConfig:
 * onPackageAdded, fed by the companion's receiver, records the installed package and moves state
 * to 1. checkInstallState then swaps in the 15-second popup or moves state to 2 and calls
 * requestSuperDoubleReward, and reset or a success clears ActiveConfig.
 */
package com.cy.hengyou.advert.popup

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import app.ads.RewardAdManager
import app.ads.VideoAdListener
import app.api.ApiRequests
import app.api.BaseDataObserver
import app.api.UserManager
import app.event.AppToast
import app.event.VipUtils
import app.event.guard.TextUtil
import app.promo.events.EventTracker
import com.cy.hengyou.bean.ActiveConfig
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.JumpJson
import com.cy.hengyou.bean.SuperBean
import com.cy.hengyou.bean.SuperDoubleBean
import com.cy.hengyou.ui.home.HomeFragment
import com.cy.hengyou.utils.extension.doubleOrDefault
import com.cy.hengyou.utils.extension.stringOrDefault
import com.cy.hengyou.utils.extension.textOrDefault
import com.lxj.xpopup.XPopup
import com.dorbero.base.mei.utils.Weak
import lib.usage.AppUsageHelper
import org.greenrobot.eventbus.EventBus

class SuperDoubleManger {
    /**
     * Set in initData and set to null in reset. The popups, the ad and the toasts all read it from
     * here.
     */
    var mActivity: Activity? by Weak<Activity>()
    private var superDoublePopup: SuperDoublePopup? = null
    private var openApp15sPopup: OpenApp15sPopup? = null
    private var missionRewardsPopup: MissionRewardsPopup? = null
    private var initialized: Boolean = false
    /**
     * Guard for requestSuperDoubleReward. reset does not clear it; only the request paths do.
     */
    private var requesting: Boolean = false
    /**
     * The same instance is handed to every popup built in initData, so fields written later (money
     * in handleSuccess, the values in reset) change this object rather than a copy.
     */
    val superDoubleBean: SuperDoubleBean = SuperDoubleBean()
    var rewardCallback: (() -> Unit)? = null
    var errorCallback: ((String) -> Unit)? = null
    var closeAdCallback: (() -> Unit)? = null
    var installCallback: (() -> Unit)? = null

    /**
     * The event string is what the server request sends for most states; stateKey gives the ad
     * scene key instead.
     */
    enum class EnterState(var event: String) {
        HOME_BUBBLE("home_bubble"),
        SIGN_IN("sign_advert_super_point"),
        DAY_LIKE_VIDEO("day_like_video"),
        DAY_FIRST_SHARE("day_first_share"),
        RECEIVE_WELFARE_ADVERT("receive_welfare_advert"),
        DAY_WATCH_VIDEO("day_watch_video"),
        H5_WITHDRAW("balance_cash"),  //H5的超级翻倍 - 提现
        MYSTERY_SUPER_TASK("mystery_super_task"),  //神秘超级任务 超级翻倍
        ROTOR_SUPER("rotor_super"),
        ROTOR_PRO_SUPER("ROTOR_PRO_SUPER"),
        SIGN_WITHDRAW("sign_withdraw") //签到提现 ->超级翻倍
    }


    /**
     * Scene key passed to showRewardAd. SIGN_IN and H5_WITHDRAW have no case and fall to "PUNCH".
     */
    private val stateKey: String
        get() {
            return when (superDoubleBean.state) {
                EnterState.RECEIVE_WELFARE_ADVERT -> "TASK"
                EnterState.DAY_WATCH_VIDEO -> "FIRST_GET"
                EnterState.DAY_FIRST_SHARE -> "SHARE_VIDEO"
                EnterState.DAY_LIKE_VIDEO -> "LIKE"
                EnterState.HOME_BUBBLE -> "BUBBLE"
                EnterState.MYSTERY_SUPER_TASK -> "SUPER_MYSTERY"
                EnterState.ROTOR_SUPER -> "SUPER_ROTOR"
                EnterState.ROTOR_PRO_SUPER -> "ROTOR_PRO_SUPER"
                EnterState.SIGN_WITHDRAW -> "SIGN_WITHDRAW"
                else -> "PUNCH"
            }
        }

    private val isMissionRewardsPopupShowing: Boolean
        get() = missionRewardsPopup?.isShow == true

    private val isOpenApp15sPopupShowing: Boolean
        get() = openApp15sPopup?.isShow == true

    // true while any of the three popups is on screen
    val isShowing: Boolean
        get() = isSuperDoublePopupShowing || isOpenApp15sPopupShowing || isMissionRewardsPopupShowing

    /**
     * The requesting flag is cleared in the server callbacks and in the lucky-wheel branch, so a
     * second call made while a request is in flight does nothing.
     */
    @Synchronized
    private fun requestSuperDoubleReward() {
        if (requesting) {
            return
        } else {
            requesting = true
        }

        // The rotor-pro state never reaches the server. It shows the result popup at once, resets
        // ActiveConfig and clears the flag before returning.
        if (superDoubleBean.state == EnterState.ROTOR_PRO_SUPER) {
            // 处理幸运转盘的逻辑
            if (isOpenApp15sPopupShowing) openApp15sPopup?.dismiss()
            missionRewardsPopup?.let { XPopup.Builder(mActivity).asCustom(it).show() }
            ActiveConfig.reset()
            requesting = false
            return


        }
        // 处理其他状态的逻辑
        val state = when {
            superDoubleBean.state == EnterState.ROTOR_PRO_SUPER -> "lucky_draw"
            // SIGN_WITHDRAW sends "sign_super_task" rather than its own event string
            // "sign_withdraw".
            superDoubleBean.state == EnterState.SIGN_WITHDRAW -> "sign_super_task"
            else -> superDoubleBean.state.event
        }
        ApiRequests.getInstance()
            .getSuperDouble(state, object : BaseDataObserver<BaseData<SuperBean>>() {
                // Left empty; handleSuccess calls it last with the same data.
                override fun handleData(data: BaseData<SuperBean>?) {
                }

                override fun onError(code: Int, errMsg: String) {
                    // The flag is cleared first so that a later checkInstallState can retry the
                    // request.
                    requesting = false
                    errorCallback?.invoke(errMsg)
                    AppToast.show(mActivity, errMsg)
                }

                override fun onSuccess(data: BaseData<SuperBean>?) {
                    requesting = false
                    // On a null body the flag is cleared, but no callback runs and no popup
                    // changes.
                    if (data == null) return

                    // Both checks must pass. For example, status true with code 500 still counts
                    // as an error and shows the server message.
                    if (!data.isStatus || data.code != 200) {
                        errorCallback?.invoke(data.message)
                        AppToast.show(mActivity, data.message)
                        return
                    } else {
                        // Only home-bubble rewards bump the count kept by UserManager.
                        if (superDoubleBean.state == EnterState.HOME_BUBBLE) {
                            val count = UserManager.getInstance().superCount
                            UserManager.getInstance().saveSuperCount(count + 1)
                        }
                        if (isOpenApp15sPopupShowing) openApp15sPopup?.dismiss()
                        rewardCallback?.invoke()
                    }

                    // For MYSTERY_SUPER_TASK, rewardCallback has already run, but the result
                    // popup, the money update and the ActiveConfig reset happen only when
                    // is_finish is true.
                    if (superDoubleBean.state != EnterState.MYSTERY_SUPER_TASK) {
                        handleSuccess(this, data)
                    } else if (superDoubleBean.state == EnterState.MYSTERY_SUPER_TASK && data.data.isIs_finish()) {
                        // 神秘超级任务状态
                        handleSuccess(this, data)
                    }
                }
            })

        // Fires once per dispatched request, before any response arrives, whatever the outcome.
        // The rotor-pro branch and a blocked duplicate call return before reaching it.
        EventTracker.getInstance().onEvent("Super_double_success")
    }


    /**
     * A new SuperDoublePermiss is built on each call. It appears only while superDoublePopup
     * exists and cannot be closed by touching outside or pressing back.
     */
    private fun showPermissionPopup() {
        mActivity?.let { ctx ->
            superDoublePopup?.let {
                XPopup.Builder(ctx).dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false).asCustom(SuperDoublePermiss(ctx)).show()
            }
        }
    }


    /**
     * Needs both an activity and a built popup; otherwise nothing shows and no event is tracked.
     */
    private fun showSuperDoublePopup() {
        mActivity?.let {
            superDoublePopup?.let { popup ->
                XPopup.Builder(it).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(popup).show()
                EventTracker.getInstance().onEvent("super_double_showing")
            }
        }
    }

    private val isSuperDoublePopupShowing: Boolean
        get() {
            return superDoublePopup?.isShow == true
        }

    private fun showSuperDoubleAd() {
        // The !! throws if reset has already cleared the activity; insertListener checks for null
        // before calling here. isSupering must be true for onPackageAdded and checkInstallState to
        // act, so it is set before the ad starts. Without usage-stats access, the permission popup
        // is shown instead.
        mActivity!!.takeIf { hasUsageStatsPermission(it) }?.let {
            ActiveConfig.isSupering = true
            RewardAdManager.getInstance().showRewardAd(it, stateKey, object : VideoAdListener {
                override fun onVideoError() {}
                override fun onAdClick() {}
                override fun onVideoComplete() {}

                override fun onAdClose() {
                    closeAdCallback?.invoke()
                }
            })
        } ?: run {
            showPermissionPopup()
        }

    }

    /**
     * Returns this for chaining on every path, including when an exception is caught.
     */
    fun checkInstallState(): SuperDoubleManger {
        if (!initialized) return this
        try {
            val isPop =
                isSuperDoublePopupShowing || isOpenApp15sPopupShowing
            // Acts only while the flow is live: state is not -1, the ad has started, and the
            // double or 15-second popup is on screen.
            if (ActiveConfig.state == -1 || !ActiveConfig.isSupering || !isPop) return this
            // Jumps to state 2 from any state, even 0, once the recorded package is installed and
            // has at least 15 seconds of open time.
            if (TextUtil.isNotEmpty(ActiveConfig.installPkg) && AppUsageHelper.isAppInstalled(
                    mActivity, ActiveConfig.installPkg
                ) && AppUsageHelper.getOpenSeconds(mActivity, ActiveConfig.installPkg) >= 15
            ) ActiveConfig.state = 2
            // State 0 means no install has been recorded yet, so there is nothing to do.
            if (ActiveConfig.state == -1 || ActiveConfig.state == 0) return this
            // State 1 with the app installed swaps the double popup for the 15-second popup, but
            // only while the double popup is showing and the 15-second one is not. For example, 5
            // seconds of open time shows it, and a later check at 16 seconds moves to state 2.
            if (ActiveConfig.state == 1 && TextUtil.isNotEmpty(ActiveConfig.installPkg) && AppUsageHelper.isAppInstalled(
                    mActivity,
                    ActiveConfig.installPkg
                )
            ) {
                if (openApp15sPopup == null) return this
                if (openApp15sPopup!!.isShow || superDoublePopup == null || !superDoublePopup!!.isShow) return this
                superDoublePopup!!.dismiss()
                openApp15sPopup!!.packageName = ActiveConfig.installPkg
                XPopup.Builder(mActivity).asCustom(openApp15sPopup).show()
                EventTracker.getInstance().onEvent("super_double_15_seconds_showing")
            } else if (ActiveConfig.state == 2) {
                if (isSuperDoublePopupShowing) superDoublePopup!!.dismiss()
                requestSuperDoubleReward()
            } else reset()
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so callers never see a failure from this
            // check.
            e.printStackTrace()
        }

        return this
    }

    /**
     * Same as showWithState, but also passes baseGoldBean and h5Type through.
     */
    fun initAndShow(
        activity: Activity,
        goldBeans: String,
        customerServiceUrl: String? = "",
        state: EnterState,
        baseGoldBean: String,
        h5Type: String? = null,
    ): SuperDoubleManger {

        initData(activity, goldBeans, customerServiceUrl, state, baseGoldBean, h5Type)
        showSuperDoublePopup()
        return this
    }

    fun initData(
        activity: Activity,
        goldBeans: String,
        customerServiceUrl: String? = "",
        state: EnterState,
        baseGoldBean: String? = null,
        h5Type: String? = null,
    ): SuperDoubleManger {
        // Setting this lets checkInstallState run. reset sets it back to false.
        initialized = true
        this.mActivity = activity
        this.superDoubleBean.money = goldBeans.stringOrDefault("45")
        this.superDoubleBean.baseGoldBean = baseGoldBean.stringOrDefault("")
        this.superDoubleBean.h5Type = h5Type.stringOrDefault("")
        this.superDoubleBean.state = state
        this.superDoubleBean.customerServiceUrl = customerServiceUrl.textOrDefault()
        // All three popups are rebuilt on every initData call, replacing any earlier ones.
        superDoublePopup = SuperDoublePopup(activity,
            disMissListener = { installCallback?.invoke() },
            downloadListener = { },
            insertListener = {
                this.mActivity?.let {
                    // The install button in the double popup starts the reward ad, or the
                    // permission popup when access is missing.
                    showSuperDoubleAd()
                    EventTracker.getInstance().onEvent("SUPER_DOUBLE_INSTALL_APP")
                }
            },
            superDoubleBean = this.superDoubleBean,
            awardAmount = VipUtils.getMoney().doubleOrDefault(0.0)
        )


        // The trailing lambda runs installCallback, like the double popup's dismiss listener.
        openApp15sPopup = OpenApp15sPopup(activity,
            this.superDoubleBean,
            onClickListener = {
                EventTracker.getInstance().onEvent("super_double_15_seconds_click")
            }) {
            installCallback?.invoke()
        }
        // On click the popup posts a jump when h5Type is set, rewards rotor-pro, then resets.
        // Because reset sets the state to HOME_BUBBLE, a dismiss arriving after the click does not
        // call rewardCallback a second time.
        missionRewardsPopup = MissionRewardsPopup(
            activity,
            superDoubleBean,
            onClickListener = {
                if (!h5Type.isNullOrEmpty()) {
                    EventBus.getDefault().post(JumpJson("Super", h5Type))
                }
                if (this.superDoubleBean.state == EnterState.ROTOR_PRO_SUPER) {
                    rewardCallback?.invoke()
                }
                reset()
            },
            disMissListener = {
                installCallback?.invoke()
                if (this.superDoubleBean.state == EnterState.ROTOR_PRO_SUPER) {
                    rewardCallback?.invoke()
                }

            }
        )
        return this
    }

    fun showWithState(
        activity: Activity, goldBeans: String, customerServiceUrl: String? = "", state: EnterState
    ): SuperDoubleManger {

        initData(activity, goldBeans, customerServiceUrl, state, null, null)
        showSuperDoublePopup()
        return this
    }

    /**
     * Popups, callbacks, baseGoldBean, h5Type and the requesting flag are kept as they are.
     */
    fun reset() {
        ActiveConfig.reset()
        initialized = false
        mActivity = null
        superDoubleBean.customerServiceUrl = ""
        superDoubleBean.money = ""
        superDoubleBean.state = EnterState.HOME_BUBBLE
    }

    /**
     * When the app-op mode is MODE_DEFAULT, the result comes from the PACKAGE_USAGE_STATS
     * permission check; otherwise only MODE_ALLOWED passes. Any exception gives false.
     */
    private fun hasUsageStatsPermission(context: Context): Boolean {
        try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode: Int
            mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
            )
            return if (mode == AppOpsManager.MODE_DEFAULT) {
                context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
            } else {
                mode == AppOpsManager.MODE_ALLOWED
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The server value replaces the shown amount before the result popup opens, and ActiveConfig
     * is then reset.
     */
    private fun handleSuccess(
        observer: BaseDataObserver<BaseData<SuperBean>>,
        data: BaseData<SuperBean>
    ) {
        this.superDoubleBean.money = data.data.value
        missionRewardsPopup?.let { popup ->
            XPopup.Builder(mActivity).asCustom(popup).show()
        }
        ActiveConfig.reset()
        observer.handleData(data)
    }

    fun onPackageAdded(context: Context, intent: Intent?) {
        // dataString has the form "package:<name>", and substring(8) drops the 8-character
        // "package:" prefix. A string of 8 characters or fewer is ignored.
        if (intent == null || intent.action != Intent.ACTION_PACKAGE_ADDED) return
        val packageName = intent.dataString
        if (packageName == null || packageName.length <= 8) return
        val installedPackName = packageName.substring(8)
        if (installedPackName == context.packageName) return
        try {
            // Only the first install after the ad starts is kept, because state must still be
            // below 1. Installs of this app itself are skipped above.
            if (TextUtil.isNotEmpty(installedPackName) && ActiveConfig.isSupering && ActiveConfig.state < 1) {
                ActiveConfig.installPkg = installedPackName
                ActiveConfig.state = 1
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The parameter holds a HomeFragment despite its name. activity!! throws if the fragment is
     * detached, and the amount is fixed at "388".
     */
    fun showFromHome(mActivity: HomeFragment) {
        instance.showWithState(
            mActivity.activity!!, "388", "", EnterState.ROTOR_PRO_SUPER
        )
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so one instance is shared process-wide.
         */
        private val instanceLazy: Lazy<SuperDoubleManger> =
            lazy {
                SuperDoubleManger()
            }
        val instance: SuperDoubleManger
            get() {
                return instanceLazy.value
            }

        /**
         * Each read of this property builds a new receiver. It drops intents with no action or
         * data, and onPackageAdded also filters by action.
         */
        val superDoubleBroadcastReceiver: BroadcastReceiver
            get() {
                return object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent?) {
                        if (intent != null && intent.action != null && intent.data != null) instance.onPackageAdded(
                            context,
                            intent
                        )
                    }
                }
            }
    }
}
