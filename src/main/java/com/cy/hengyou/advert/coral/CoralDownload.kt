/*
 * Shows a full-screen promotion dialog for Coral app-download ads, or fills a caller's embedded ad
 * card, and reports each stage of an ad's life to the backend. loadAd requests one ad from the
 * Coral SDK and caches it with a timestamp in the companion list. Depending on the entry state, it
 * then opens the dialog through initAndShowDialog and showAdDialog, or binds the ad into the
 * caller's views with showAd. SDK listener callbacks update currentAd, the button label and the
 * mask layer, and send numbered userReport types. A successful activation report runs
 * WelfareCallback, which raises the success count and opens a next-task or withdraw popup.
 */
package com.cy.hengyou.advert.coral

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.cy.hengyou.R
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.advert.coral.recorder.ADType
import com.cy.hengyou.bean.BaseData
import com.cy.hengyou.bean.CoralDownloadBean
import com.cy.hengyou.bean.ReceiveWelfare
import com.cy.hengyou.utils.DoubleClickUtils
import com.cy.hengyou.utils.extension.hideView
import com.cy.hengyou.utils.extension.orDefault
import com.cy.hengyou.utils.extension.showToast
import com.cy.hengyou.utils.extension.showView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.CoralADListener
import com.tz.sdk.coral.callback.h5.DownloadProcess
import com.tz.sdk.coral.task.RewardTask
import com.tz.sdk.coral.task.TaskResult
import com.tz.sdk.core.ad.ADError
import com.tz.sdk.core.ad.ADEvent
import com.tz.sdk.core.ad.ADSource
import com.tz.sdk.core.loader.ADLoader
import com.tz.sdk.core.ui.ADContainer
import app.core.ad.dialog.BaseAdDialog
import app.core.ad.dialog.loading.LoadingDialogHelper
import app.api.UserManager
import app.api.ApiRequests
import app.promo.DownloadStore
import app.promo.events.EventTracker
import app.event.DeviceHelper
import app.event.ImageLoader
import app.event.EventHolder
import app.event.ext.getActivity
import app.util.span.setForegroundColor
import app.util.span.setRelativeSize
import app.accessibility.guard.runOnMainThread
import net.callback.ResultCallback
import java.util.Date

/**
 * Coral 推广下载弹窗
 */
class CoralDownload(context: Context?, taskType: Int, var successCount: Int, val enterState: CoralDownloadEnterState) :
    BaseAdDialog(context!!, taskType) {
    /**
     * The ad that labels, reports and the dialog refer to. Almost every SDK callback overwrites
     * it, so reports carry the package of the ad touched last.
     */
    var currentAd: CoralAD? = null
    /**
     * Filled from the ad's package on install and on activation.
     */
    var adPackageName: String = ""
    var onShowCallback: (() -> Unit)? = null
    /**
     * Gate for the SDK download() callback. onAppDownloading sets it to false and onAppDownloaded
     * sets it back to true, so download requests that arrive while a download runs are refused.
     */
    var allowAd = true
    var onCloseCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Identifies the ad being shown and is kept across a queued reload. effectiveUuid prefers it
     * over sessionUuid when it is not empty.
     */
    var adUuid: String = ""
    /**
     * Identifies one load request. A new value is generated for every request that reaches the
     * SDK.
     */
    var sessionUuid: String = ""
    /**
     * Set by markAdShown after a successful activation report. handleAdViews consumes and clears
     * it to show the next-task popup instead of a toast.
     */
    var taskCompleted = false
    /**
     * Stored in DownloadStore each time the dialog is shown.
     */
    var self: CoralDownload = this
    /**
     * Becomes true once a dialog has been shown. The next request then keeps adUuid and only
     * renews sessionUuid. Passing isLoad = true to loadAd clears it.
     */
    var queued = false
    /**
     * Time of the last accepted activation report. It starts at 0, so the first activation report
     * always passes the throttle.
     */
    private var lastClickTime: Long = 0L
    private val minIntervalMs: Long = 2000L

    /**
     * True while the ad dialog, the withdraw popup or the next-task popup is on screen.
     */
    fun isPopupBusy(): Boolean? {
        return dialog?.isShowing.orDefault() || popupShowing || nextTaskShowing
    }

    /**
     * 事件上报
     *
     * @param packageName 广告包名
     * @param uuid        上报 uuid
     * @param type        上报类型 1下载完成 2激活 3任务提交成功 4任务提交失败 5广告加载成功 6广告加载失败 7请求广告 8广告点击 9广告曝光
     * @param appName     应用名称
     * @param errorCode   错误码
     * @param errMessage  错误信息
     */
    fun userReport(packageName: String?, uuid: String, type: String, appName: String? = "", errorCode: String? = "", errMessage: String? = "") {
        // A throttled activation report returns here, so no request is sent and no WelfareCallback
        // is created.
        if (shouldThrottle(type)) return
        // WelfareCallback acts only when the type is "2". For every other type the response has no
        // effect.
        val listener = WelfareCallback(type, this)
        // enterState.event tells the backend which entry point produced the report.
        ApiRequests.getInstance().reportCoralAction(packageName.orDefault(), appName, uuid, type, enterState.event, errorCode, errMessage, listener)
    }

    /**
     * Set by the next-task popup callbacks and read by isPopupBusy.
     */
    private var nextTaskShowing: Boolean = false
    /**
     * Set while the withdraw popup is open and read by isPopupBusy.
     */
    private var popupShowing: Boolean = false

    // 激活上报做 2 秒内防重
    private fun shouldThrottle(playType: String): Boolean {
        // Only activation reports ("2") are throttled. Example: reports at 0 ms and 1500 ms after
        // the reference time mean the second one is dropped. A report at 2500 ms is accepted and
        // becomes the new reference, because the timestamp only moves on accepted reports.
        if ("2" != playType) return false
        val now = System.currentTimeMillis()
        return if (now - lastClickTime < minIntervalMs) true else {
            lastClickTime = now
            false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.coral_download_popup
    }

    override fun getAdType(): ADType {
        return ADType.CoralDownload
    }

    /**
     * 加载广告
     */
    fun loadAd(
        num: Int = 1,
        dialogIcon: ImageView? = null,
        dialogTitle: TextView? = null,
        container: ADContainer? = null,
        buttonContainer: View? = null,
        maskLayer: View? = null,
        isAdShow: Boolean = false,
        isLoad: Boolean = false
    ) {
        // 剩余重试次数
        val beforeTime = num - 1

        if (num == beforeTime + 1) {
            isAdLoading = false
        }

        // 只保留 10 分钟内加载的广告
        val list = mutableListOf<CoralDownloadBean>()
        // Builds a filtered copy by age, measured with getTimeSpanByNow in minutes.
        mAdList.forEach {
            if (TimeUtils.getTimeSpanByNow(it.time, TimeConstants.MIN) < 10) {
                list.add(it)
            }
        }

        // A forced reload starts with empty ids and a cleared queued flag, so the request below
        // generates a fresh adUuid as well as a fresh sessionUuid.
        if (isLoad) {
            sessionUuid = ""
            adUuid = ""
            queued = false
        }

        // mAdList is a shared val, so the filtered entries are written back into the same list
        // object instead of replacing it.
        mAdList.clear()
        mAdList.addAll(list)

        // For the four dialog entry states, a cached ad is shown straight away when no dialog is
        // up or when a refresh forces it. Execution then continues, so a new ad can still be
        // requested below.
        if ((enterState == CoralDownloadEnterState.APPLICATION_FEATURED
                    || enterState == CoralDownloadEnterState.WITHDRAWAL_TASK
                    || enterState == CoralDownloadEnterState.GIFT_PAGE
                    || enterState == CoralDownloadEnterState.WELFARE_PAGE) && mAdList.isNotEmpty()
            && (!dialog?.isShowing.orDefault() || isAdShow)
        ) {
            // Gift and welfare pages, and a forced refresh, pick the last cached ad not yet shown
            // in a dialog. A refresh also passes isLoad so the open dialog is replaced.
            initAndShowDialog(
                enterState == CoralDownloadEnterState.GIFT_PAGE || enterState == CoralDownloadEnterState.WELFARE_PAGE || isAdShow,
                isAdShow
            )
        } else if (enterState == CoralDownloadEnterState.WITHDRAWAL_SHOW) {
            // The withdrawal-show entry only reuses the cache. It binds the first cached ad not
            // yet shown in a card, marks it shown and never requests a new ad.
            val list2 = mutableListOf<CoralDownloadBean>()
            mAdList.forEach {
                if (!it.isAdShow) {
                    list2.add(it)
                }
            }
            if (list2.isNotEmpty()) {
                currentAd = list2[0].coralAD
                adUuid = list2[0].uuid
                showAd(dialogIcon, dialogTitle, buttonContainer, container, maskLayer, false, currentAd)
                list2[0].isAdShow = true
            }

            return
        }

        // Caps the cache for dialog entry states. Example: with two cached ads and GIFT_PAGE, no
        // request is made. HOME_PAGE and PERSONAL_CENTER always request.
        if (mAdList.size >= 2 && enterState != CoralDownloadEnterState.HOME_PAGE
            && enterState != CoralDownloadEnterState.PERSONAL_CENTER
            && enterState != CoralDownloadEnterState.WITHDRAWAL_SHOW
        ) {
            return
        }

        // No request is made when the context is null or its activity is finishing or destroyed.
        if (!isContextAlive(context)) return

        // While queued, the displayed ad keeps its adUuid so its later reports still match, and
        // only the request id changes.
        if (queued) {
            // adUuid保持不变
            sessionUuid = DeviceHelper.getUUID32()
        } else {
            // uuid重新获取
            sessionUuid = DeviceHelper.getUUID32()
            adUuid = DeviceHelper.getUUID32()
        }

        // The persisted load counter is checked against coralRequestLimit in onAdButtonClicked.
        // ShuaApplication keeps a copy of it.
        UserManager.getInstance().coralLoadCount = UserManager.getInstance().coralLoadCount + 1
        ShuaApplication.coralLoadCount = UserManager.getInstance().coralLoadCount

        // The request report (type 7) is sent with the new sessionUuid before the SDK call.
        userReport("", sessionUuid, "7", "", "", "")

        // Captured by the listener so onAdShow can mark exactly the entry this request added to
        // the cache.
        var adBean: CoralDownloadBean? = null
        val adLoader = ADLoader(context)
        // Requests a single rewarded APP_DOWNLOAD ad from the Coral source. The user id and access
        // token travel in the extras map, and the results arrive in the listener below.
        adLoader.get(com.tz.sdk.core.ad.ADType.APP_DOWNLOAD).from(ADSource.CORAL)
            .count(1)
            .reward(true)
            .with(hashMapOf("task_type" to 103, "account_id" to userId, "login_key" to accessToken))
            .load(object : CoralADListener() {
                override fun beforeSubmitTask(rewardTask: RewardTask, coralAD: CoralAD?) {
                    LogUtils.e(coralAD?.description)
                    super.beforeSubmitTask(rewardTask, coralAD)
                }

                // Reveals the dialog's mask while a download starts. super is called only when
                // allowAd is true; otherwise false is returned without calling it.
                override fun download(downloadProcess: DownloadProcess): Boolean {
                    if (dialog?.findViewById<View>(R.id.mask_layer) != null) {
                        dialog?.findViewById<View>(R.id.mask_layer)?.apply {
                            showView(this)
                        }
                    }

                    return if (allowAd) super.download(downloadProcess) else false
                }

                // Reports a load failure (type 6) with the SDK code and then retries with one
                // fewer attempt. Example: num = 3 loads again with 2, then with 1. At 1,
                // beforeTime is 0, so handleAdViews runs instead.
                override fun onAdFailed(adError: ADError) {
                    userReport("", sessionUuid, "6", "", adError.code.toString(), adError.description)
                    super.onAdFailed(adError)
                    if (beforeTime > 0) {
                        loadAd(beforeTime, dialogIcon, dialogTitle, container, buttonContainer, maskLayer, false, false)
                    } else {
                        handleAdViews(container, maskLayer, !isAppActivated)
                    }

                    logError(adError.toString())
                }

                // The first returned ad becomes currentAd and is cached with the current time and
                // sessionUuid before the loaded report (type 5).
                override fun onAdLoaded(ads: MutableList<CoralAD>?) {
                    if (ads != null && ads.isNotEmpty()) {
                        LogUtils.e("______________onAdLoaded1")
                        currentAd = ads[0]

                        adBean = CoralDownloadBean(Date(), ads[0], enterState, uuid = sessionUuid)
                        mAdList.add(adBean!!)
                        ShuaApplication.coralShowTimes += 1
                        LogUtils.e("coral_show_times = ${ShuaApplication.coralShowTimes}")
                        userReport(currentAd?.packageName.orDefault(), sessionUuid, "5", AppUtils.getAppName(currentAd?.packageName), "", "")
                        if (enterState == CoralDownloadEnterState.APPLICATION_FEATURED) {
                            EventTracker.getInstance().onEvent("coral_pop_show")
                        }
                        when (enterState) {
                            CoralDownloadEnterState.APPLICATION_FEATURED,
                            CoralDownloadEnterState.WITHDRAWAL_TASK,
                            CoralDownloadEnterState.GIFT_PAGE,
                            CoralDownloadEnterState.WELFARE_PAGE -> {
                                // If a dialog is already up and this is not a refresh, the ad
                                // stays cached for later instead of being shown.
                                if (dialog?.isShowing.orDefault() && !isAdShow) {
                                    return
                                }

                                initAndShowDialog(enterState == CoralDownloadEnterState.GIFT_PAGE || enterState == CoralDownloadEnterState.WELFARE_PAGE, isAdShow)
                            }

                            CoralDownloadEnterState.PERSONAL_CENTER,
                            CoralDownloadEnterState.HOME_PAGE,
                            CoralDownloadEnterState.WITHDRAWAL_SHOW -> {
                                // Embedded entry states bind the ad into the caller's views.
                                // isAdded = true makes a reached limit show a toast when the card
                                // is tapped.
                                showAd(dialogIcon, dialogTitle, buttonContainer, container, maskLayer, true, currentAd)
                            }
                        }
                    } else {
                        // An empty result is handled exactly like a failure, including the retry
                        // countdown.
                        LogUtils.e("______________onAdLoaded2")
                        userReport("", sessionUuid, "6", "", "", "")
                        if (beforeTime > 0) {
                            loadAd(beforeTime, dialogIcon, dialogTitle, container, buttonContainer, maskLayer, false, false)
                        } else {
                            handleAdViews(container, maskLayer, !isAppActivated)
                        }
                    }
                }

                // Schedules the activation report instead of sending it at once. The delay is
                // coralDelayReportTime seconds when that is positive, for example 5 gives 5000 ms,
                // and 15000 ms otherwise. The report is sent only if a dialog is still showing
                // when the delay ends, and the uuid is read at that moment.
                override fun onAppActivated(ad: CoralAD?, downloadUrl: String?, localFile: String?): Boolean {
                    LogUtils.e("onAppActivated")
                    isAppActivated = true
                    ad?.let {
                        currentAd = it
                        val delay = if (ShuaApplication.coralDelayReportTime > 0) {
                            ShuaApplication.coralDelayReportTime.toLong() * 1000
                        } else {
                            15000L
                        }

                        adPackageName = it.packageName.orDefault()
                        Handler().postDelayed({
                            if (dialog?.isShowing.orDefault()) {
                                userReport(it.packageName, effectiveUuid(), "2", AppUtils.getAppName(it.packageName), "", "")
                            }
                        }, delay)
                    }

                    logEvent(ADEvent.Activated, "激活")

                    return super.onAppActivated(ad, downloadUrl, localFile)
                }

                // After a download finishes, the mask is hidden, the downloaded report (type 1) is
                // sent and allowAd is restored so a later download can start.
                override fun onAppDownloaded(ad: CoralAD?, downloadUrl: String?, localFile: String?): Boolean {
                    LogUtils.e("onAppDownloaded")
                    if (dialog != null) {
                        val view = dialog?.findViewById<View>(R.id.mask_layer)
                        view?.apply {
                            hideView(this)
                        }
                    }

                    ad?.let {
                        currentAd = it
                        userReport(it.packageName, effectiveUuid(), "1", AppUtils.getAppName(it.packageName), "", "")
                    }

                    allowAd = true

                    return false
                }

                // Switches the button to the downloading label unless it already shows the install
                // label, so a late progress callback cannot undo it. allowAd then blocks further
                // download requests.
                override fun onAppDownloading(ad: CoralAD?, downloadUrl: String?): Boolean {
                    ad?.let {
                        currentAd = it
                        if ("打开App试玩" != dialog?.findViewById<TextView>(R.id.tv_cta)?.text) {
                            setBtnText(it, "正在下载")
                        }
                    }

                    allowAd = false
                    LogUtils.e("onAppDownloading")

                    return false
                }

                // After installation, the button label asks the user to open and try the app, and
                // the shared activation flag is set.
                override fun onAppInstalled(ad: CoralAD?, downloadUrl: String?, localFile: String?): Boolean {
                    LogUtils.e("onAppInstalled")
                    isAppActivated = true
                    currentAd = ad
                    setBtnText(ad, "打开App试玩")
                    adPackageName = ad?.packageName.orDefault()
                    logEvent(ADEvent.Install_Success, "下载")

                    return false
                }

                // Marks the entry cached by this request as shown, sends the exposure report (type
                // 9) and notifies onShowCallback.
                override fun onAdShow(ad: CoralAD?): Boolean {
                    currentAd = ad
                    if (successCount > 0 && ad != null) {
                        currentAd = ad
                    }

                    // 设置为已展示过一次
                    adBean?.isAdShow = true
                    userReport(currentAd?.packageName.orDefault(), effectiveUuid(), "9", AppUtils.getAppName(currentAd?.packageName), "", "")
                    LogUtils.e("onAdShow")

                    onShowCallback?.invoke()
                    return false
                }

                // The submit-success report (type 3) is sent only when an ad is known.
                override fun onTaskSubmitSuccess(list: MutableList<TaskResult>) {
                    LogUtils.e(list.toString())
                    if (currentAd != null) {
                        userReport(currentAd?.packageName, effectiveUuid(), "3", AppUtils.getAppName(currentAd?.packageName), "", "")
                    }

                    super.onTaskSubmitSuccess(list)
                }

                override fun onTaskAvailable(rewardTask: RewardTask): Boolean {
                    return super.onTaskAvailable(rewardTask)
                }

                // Reports the unavailable task as a load failure (type 6) and closes any loading
                // dialog before returning true.
                override fun onTaskNotAvailable(taskType: Int, adError: ADError): Boolean {
                    userReport("", sessionUuid, "6", "", adError.code.toString(), adError.description)
                    LoadingDialogHelper.dismiss()

                    return true
                }

                override fun openH5(ad: CoralAD, h5Url: String): Boolean {
                    currentAd = ad
                    return super.openH5(ad, h5Url)
                }

                // Reports a submit failure (type 4) with the SDK code and description when an ad
                // is known.
                override fun onTaskSubmitFailed(rewardTask: RewardTask, adError: ADError) {
                    if (currentAd != null) {
                        userReport(currentAd?.packageName, effectiveUuid(), "4", AppUtils.getAppName(currentAd?.packageName), adError.code.orDefault().toString(), adError.description)
                    }

                    LogUtils.e(adError.description)
                    super.onTaskSubmitFailed(rewardTask, adError)
                }

                // Shows the mask over the dialog. Every cached entry whose key equals the clicked
                // ad's key is removed, so a clicked ad is not offered again. Then the click report
                // (type 8) is sent.
                override fun onAdClicked(ad: CoralAD?): Boolean {
                    currentAd = ad
                    if (ad != null && dialog != null) {
                        val view = dialog?.findViewById<View>(R.id.mask_layer)
                        view?.apply {
                            showView(this)
                        }
                    }

                    val iterator = mAdList.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (getAdKey(next.coralAD) == getAdKey(ad)) {
                            iterator.remove()
                        }
                    }

                    userReport(currentAd?.packageName.orDefault(), effectiveUuid(), "8", AppUtils.getAppName(currentAd?.packageName), "", "")
                    LogUtils.e("onAdClicked")

                    return false
                }
            })
    }

    /**
     * False for a null context, or when the activity resolved from it is destroyed or finishing.
     */
    private fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        if (context.getActivity()?.isDestroyed.orDefault() || context.getActivity()?.isFinishing.orDefault()) {
            return false
        }

        return true
    }

    /**
     * Clears the shared activation flag, then sends the activation report immediately. The report
     * is still subject to the 2-second throttle.
     */
    fun claimWelfare(packageName: String?) {
        isAppActivated = false
        userReport(packageName, effectiveUuid(), "2")
    }

    /**
     * 取广告唯一标识，依次回退到包名、下载地址、标题、描述、图标、图片
     */
    fun getAdKey(ad: CoralAD?): String? {
        // The key is used to match cached entries. A null ad, or an ad whose fields are all empty,
        // yields "default", so two such ads compare as equal and onAdClicked removes both.
        var key: String? = ""
        if (ad != null) {
            key = ad.getUniqueKey()
            if (key.isNullOrEmpty()) key = ad.packageName
            if (key.isNullOrEmpty()) key = ad.downloadUrl
            if (key.isNullOrEmpty()) key = ad.title
            if (key.isNullOrEmpty()) key = ad.description
            if (key.isNullOrEmpty()) key = ad.icon
            if (key.isNullOrEmpty()) key = ad.image
        }

        return if (key.isNullOrEmpty()) "default" else key
    }

    /**
     * Fills views owned by the caller rather than the dialog. Icon, title and container read the
     * currentAd property, while the click handler uses the currentAd parameter.
     */
    private fun showAd(
        dialogIcon: ImageView?,
        dialogTitle: TextView?,
        buttonContainer: View?,
        container: ADContainer?,
        maskLayer: View?,
        isAdded: Boolean = false,
        currentAd: CoralAD? = null
    ) {
        // The icon is loaded with the top activity, not the dialog context.
        dialogIcon?.apply {
            val activity = ActivityUtils.getTopActivity()
            ImageLoader.loadCenterCrop(activity, this@CoralDownload.currentAd?.getIcon(), this)
        }

        dialogTitle?.apply {
            // Falls back to the description when the title is empty, then keeps at most four
            // characters. Example: a seven-character title shows its first four.
            val orDefault = if (this@CoralDownload.currentAd?.getTitle().isNullOrEmpty()) this@CoralDownload.currentAd?.description.orDefault() else this@CoralDownload.currentAd?.getTitle().orDefault()
            text = if (orDefault.length > 4) orDefault.subSequence(0, 4) else orDefault
        }

        buttonContainer?.apply {
            this@CoralDownload.currentAd?.let {
                container?.setAdModel(it)
                container?.apply {
                    showView(this)
                }

                showView(this)
                maskLayer?.apply {
                    showView(this)
                }

                // Tapping the card opens the full dialog for the ad passed in, subject to the
                // limits checked in onAdButtonClicked.
                setOnClickListener { view ->
                    onAdButtonClicked(view, currentAd, isAdded)
                }
            }
        }
    }

    /**
     * Stops when either the success count or the load count has reached its limit. Example: a
     * success count of 3 with a limit of 3 returns, and a toast appears only for a card bound with
     * isAdd. Otherwise any open dialog is closed and a new one is shown for the given ad.
     */
    private fun onAdButtonClicked(view: View, currentAd: CoralAD?, isAdd: Boolean = false) {
        val count = UserManager.getInstance().successCount

        if (count >= ShuaApplication.coralSuccessLimit || UserManager.getInstance().coralLoadCount >= ShuaApplication.coralRequestLimit) {
            if (isAdd) {
                showToast("应用体验次数已达上限")
            }

            return
        }

        dialog?.dismiss()
        initAndShowDialog(enterState == CoralDownloadEnterState.GIFT_PAGE || enterState == CoralDownloadEnterState.WELFARE_PAGE, false, currentAd)
        onShowCallback?.invoke()
    }

    /**
     * 优先使用广告 uuid，为空时使用请求 uuid
     */
    fun effectiveUuid(): String {
        return if (adUuid.isNotEmpty()) adUuid else sessionUuid
    }

    /**
     * 初始化弹窗并展示。
     *
     * @param isLegal 是否取最后一条未在页面展示过的广告
     * @param isLoad  是否关闭当前弹窗后重新展示
     */
    private fun initAndShowDialog(isLegal: Boolean, isLoad: Boolean, currentAd: CoralAD? = null) {
        // Chooses the cached entry to show. By default the first entry is taken and removed. In
        // legal mode without reload, the last entry never shown in a dialog is chosen and only
        // marked. Example: [A(shown), B, C(shown)] picks B.
        var data: CoralDownloadBean?
        if (mAdList.isNotEmpty()) {
            data = mAdList[0]

            if (isLegal && !isLoad) {
                val findLast = mAdList.findLast { !it.isFragmentShow }
                data = findLast
                this.currentAd = data?.coralAD
                this.adUuid = data?.uuid.orDefault()
            }

            if (isLegal && !isLoad) {
                data?.isFragmentShow = true
            } else {
                mAdList.removeAt(0)
            }

            // Records on the chosen entry whether it was picked in legal mode.
            data?.isRemoveData = isLegal
            if (data != null) {
                if (TimeUtils.getTimeSpanByNow(data.time, TimeConstants.MIN) < 10) {
                    this.currentAd = data.coralAD
                    this.adUuid = data.uuid
                }
            }
        }

        // Shows a dialog only when none is up, or when a reload replaces the current one.
        if (!dialog?.isShowing.orDefault() || isLoad) {
            if (this.currentAd != null) {
                // 关闭展示广告弹窗
                if (isLoad) {
                    dialog?.dismiss()
                }

                // When an explicit ad is given, that ad is shown, its cached entry is dropped and
                // its uuid becomes adUuid, so reports match the request that loaded it.
                if (currentAd != null) {
                    showAdDialog(currentAd)
                    queued = true

                    val firstOrNull = mAdList.firstOrNull {
                        getAdKey(it.coralAD) == getAdKey(currentAd)
                    }

                    if (firstOrNull != null) {
                        adUuid = firstOrNull.uuid.orDefault()
                        mAdList.remove(firstOrNull)
                    }
                } else {
                    // Without an explicit ad, the entry chosen above is shown.
                    queued = true
                    this.currentAd?.let { showAdDialog(it) }
                }

                onShowCallback?.invoke()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAdDialog(model: CoralAD) {
        // The success count is refreshed from UserManager before the reward text is built.
        successCount = UserManager.getInstance().successCount

        LoadingDialogHelper.dismiss()

        // A new dialog is created on every call and stored as both dialog and currentDialog. It
        // cannot be cancelled by back or outside touch, so only the close button or code can
        // dismiss it.
        val appCompatDialog = AppCompatDialog(context, R.style.PopUpDialog)
        dialog = appCompatDialog
        currentDialog = appCompatDialog
        dialog?.setContentView(getLayoutId())
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The layout must contain iv_icon and iv_close, because both lookups are force-unwrapped.
        Glide.with(context).load(model.getIcon()).into(dialog?.findViewById<ImageView>(R.id.iv_icon)!!)
        dialog?.findViewById<TextView>(R.id.tv_title)?.text = model.getTitle()
        dialog?.findViewById<TextView>(R.id.tv_desc)?.text = model.getDescription()
        dialog?.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dialog!!.dismiss() }
        // onCloseCallback runs on every dismissal, including those made by code during reloads and
        // after rewards.
        dialog?.setOnDismissListener { onCloseCallback?.invoke() }
        val container = dialog?.findViewById<ADContainer>(R.id.ad_container)
        container?.apply {
            setAdModel(model)
        }

        // The reward line is coloured by highlightCount, whose ranges depend on which template
        // buildRewardText used.
        dialog?.findViewById<AppCompatTextView>(R.id.tv_gold_num)?.text = highlightCount(buildRewardText())
        dialog?.findViewById<TextView>(R.id.tv_top_title)?.text =
            "当日提现次数 +1".setForegroundColor(7..9, context.getColor(R.color.red_checked_color)).setRelativeSize(7..9)
        // Refresh ignores rapid repeat taps, then forces a reload that resets the uuids and
        // replaces the current dialog from the cache.
        dialog?.findViewById<ImageView>(R.id.iv_refresh)?.setOnClickListener {
            if (DoubleClickUtils.instance.isDoubleClick()) {
                return@setOnClickListener
            }

            loadAd(isAdShow = true, isLoad = true)
        }

        dialog!!.show()
        // Clears the shared activation flag after showing, so an activation from an earlier ad
        // does not carry into this dialog.
        isAppActivated = false
        if (dialog?.findViewById<View>(R.id.mask_layer) != null) {
            // 拦截遮罩层点击
            dialog?.findViewById<View>(R.id.mask_layer)?.setOnClickListener { }
            dialog?.findViewById<View>(R.id.mask_layer)?.apply {
                hideView(this)
            }
        }

        // This instance is registered in DownloadStore each time a dialog is shown.
        DownloadStore.getInstance().download = self
        LogUtils.e(self)
    }

    /**
     * Detects the template by 继续, which only the unfinished-task template contains, and colours a
     * fixed range for each template.
     */
    private fun highlightCount(text: String): SpannableString {
        return if (!text.contains("继续")) {
            text.setForegroundColor(10..11, Color.parseColor("#FFFFBD00"))
        } else text.setForegroundColor(12..13, Color.parseColor("#FFFFBD00"))
    }

    /**
     * The finished template shows the total task count; the other shows the remaining count.
     */
    private fun buildRewardText(): String {
        return if (ShuaApplication.isCoralTaskFinished()) {
            "下载并试玩，完成 ${ShuaApplication.coralTaskTotal} 次，即可领取奖励"
        } else {
            "下载并试玩，继续完成 ${ShuaApplication.coralTaskRemaining()} 次，即可领取奖励"
        }
    }

    /**
     * Handles report responses, but acts only for activation ("2"). It adds one to the success
     * count, persists it, refreshes the reward line and fires the milestone event for counts up to
     * 3. It then opens the next-task popup, or the withdraw popup once all tasks are done, and
     * publishes the task-complete event.
     */
    class WelfareCallback(private val playType: String, private val download: CoralDownload) :
        ResultCallback<BaseData<ReceiveWelfare>>() {
        override fun onSuccess(data: BaseData<ReceiveWelfare>) {
            if ("2" == playType) {
                download.run {
                    successCount += 1
                    UserManager.getInstance().successCount = successCount
                    dialog?.findViewById<TextView>(R.id.tv_gold_num)?.apply {
                        text = highlightCount(buildRewardText())
                    }

                    // Counts above 3 fire no milestone event, and markAdShown is not called for
                    // them.
                    when (successCount) {
                        0, 1 -> {
                            markAdShown("success_coral1", "coral_Complete_task_first")
                        }

                        2 -> {
                            markAdShown("success_coral2", "coral_complete_task_second")
                        }

                        3 -> {
                            markAdShown("success_coral3", "coral_complete_task_third")
                        }
                    }
                }

                // While tasks remain, the ad dialog is replaced by a next-task popup that cannot
                // be dismissed by touch or back. Its dismissal runs onDismissCallback.
                if (!ShuaApplication.isCoralTaskFinished()) {
                    download.run {
                        dialog?.dismiss()

                        XPopup.Builder(context).setPopupCallback(object : XPopupCallback {
                            override fun onBackPressed(): Boolean {
                                return false
                            }

                            override fun onShow() {
                                nextTaskShowing = true
                            }

                            override fun onDismiss() {
                                nextTaskShowing = false
                                onDismissCallback?.invoke()
                            }

                            override fun beforeShow() {
                            }

                            override fun onCreated() {
                            }
                        })
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(CoralDownloadNextTaskDialog(context))
                            .show()
                    }
                } else {
                    download.showWithdrawPopup()
                }

                // 完成任务成功，发布事件。
                EventHolder.taskCompleteEvent.send()
            }
        }

        /**
         * Failed report responses are ignored, and the count stays unchanged.
         */
        override fun onFail(errCode: Int, errMsg: String) {

        }
    }

    override fun release() {
        super.release()
    }

    /**
     * The daily flag limits each milestone event to once per day per key. taskCompleted is set
     * whether or not the event fired.
     */
    private fun markAdShown(key: String, event: String) {
        if (!UserManager.getInstance().isDailyFlagSet(key)) {
            UserManager.getInstance().saveDailyFlag(key, true)
            EventTracker.getInstance().onEvent(event)
        }

        taskCompleted = true
    }

    /**
     * Runs after the last load attempt fails. Embedded states hide the caller's container and
     * mask. Dialog states close the loading dialog, then either replace a showing dialog with the
     * next-task popup after a completed task, or show a toast when showTip is set and no dialog is
     * up.
     */
    private fun handleAdViews(container: ADContainer?, maskLayer: View?, showTip: Boolean) {
        if (enterState != CoralDownloadEnterState.APPLICATION_FEATURED
            && enterState != CoralDownloadEnterState.WITHDRAWAL_TASK
            && enterState != CoralDownloadEnterState.GIFT_PAGE
            && enterState != CoralDownloadEnterState.WELFARE_PAGE
        ) {
            if (container != null) {
                hideView(container)
                maskLayer?.apply {
                    hideView(this)
                }
            }
        } else {
            LoadingDialogHelper.dismiss()
            // taskCompleted is cleared before the popup, so a later failure does not show it
            // again.
            if (dialog != null && dialog?.isShowing.orDefault() && taskCompleted) {
                taskCompleted = false
                dialog?.dismiss()
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onBackPressed(): Boolean {
                            return false
                        }

                        override fun onShow() {
                            nextTaskShowing = true
                        }

                        override fun onDismiss() {
                            nextTaskShowing = false
                        }

                        override fun beforeShow() {
                        }

                        override fun onCreated() {
                        }
                    })
                    .asCustom(CoralDownloadNextTaskDialog(context))
                    .show()
            } else if (showTip) {
                if (!dialog?.isShowing.orDefault()) {
                    showToast("\u6d3b\u52a8\u592a\u4ea8\u4f18\uff0c\u53c2\u4e0e\u4eba\u6570\u8fc7\u591a\uff0c\u8bf7\u91cd\u65b0\u70b9\u51fb\u3002")
                }
            }
        }
    }

    /**
     * Replaces the ad dialog with the withdraw popup. popupShowing stays true until the popup is
     * dismissed, which also runs onDismissCallback.
     */
    private fun showWithdrawPopup() {
        dialog?.dismiss()

        popupShowing = true
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onBackPressed(): Boolean {
                    return false
                }

                override fun onShow() {
                }

                override fun onDismiss() {
                    popupShowing = false
                    onDismissCallback?.invoke()
                }

                override fun beforeShow() {
                }

                override fun onCreated() {
                }
            })
            .asCustom(AdWithdraw(context))
            .show()
    }

    /**
     * Updates the call-to-action label on the main thread, and only while the dialog is showing.
     * The layout must contain tv_cta because the lookup is force-unwrapped.
     */
    private fun setBtnText(ad: CoralAD?, txt: String) {
        runOnMainThread {
            if (dialog != null && dialog!!.isShowing) {
                LogUtils.e(ad.toString())
                dialog!!.findViewById<TextView>(R.id.tv_cta)!!.text = txt
            }
        }
    }

    /**
     * 重新加载广告并返回弹窗
     */
    fun loadAndGetDialog(): AppCompatDialog? {
        // Returns whatever dialog is set when loadAd returns. A dialog created later by the SDK
        // listener is not reflected in the returned value.
        loadAd(isLoad = true)
        return dialog
    }

    fun getDialog(): AppCompatDialog? {
        return dialog
    }

    companion object {
        /**
         * The dialog that isDialogShowing checks.
         */
        var dialog: AppCompatDialog? = null

        /**
         * Reset to false at the start of every loadAd call.
         */
        var isAdLoading = false

        /**
         * Set on install and activation, and cleared when a dialog is shown or welfare is claimed.
         * After the last failed load, its negation decides whether handleAdViews shows the toast.
         */
        var isAppActivated = false

        /**
         * Ad cache held by the companion, so every instance and every entry point reads and prunes
         * the same list.
         */
        val mAdList: MutableList<CoralDownloadBean> by lazy { ArrayList<CoralDownloadBean>() }

        /**
         * isAdShow is set when an ad is displayed in a card or reported as shown by the SDK.
         */
        fun hasUnshownAd(): Boolean {
            return mAdList.any { !it.isAdShow }
        }

        /**
         * isFragmentShow is set only when legal mode picks an entry for the dialog.
         */
        fun hasUnfragmentAd(): Boolean {
            return mAdList.any { !it.isFragmentShow }
        }

        /**
         * 弹窗是否正在显示
         */
        fun isDialogShowing(): Boolean {
            return dialog?.isShowing.orDefault()
        }
    }

    /**
     * event is sent with every report to identify the entry point.
     */
    enum class CoralDownloadEnterState(var event: String) {
        APPLICATION_FEATURED("1"), WITHDRAWAL_TASK("2"), PERSONAL_CENTER("3"), HOME_PAGE("4"), GIFT_PAGE("5"), WELFARE_PAGE("6"), WITHDRAWAL_SHOW("7")
    }
}
