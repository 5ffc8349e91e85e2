/*
 * Shows a centered popup asking the user to open an app for 15 seconds and displays the formatted
 * reward amount. onCreate makes the window background transparent, sets the title and amount, and
 * binds the launch and close buttons. Launching opens packageName if it is installed and shows a
 * toast otherwise. In both cases onClickListener runs and the popup stays open. Closing calls
 * disMissListener, dismisses and then resets ActiveConfig.
 */
package com.cy.hengyou.advert.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.cy.hengyou.R
import com.cy.hengyou.bean.ActiveConfig
import com.cy.hengyou.bean.SuperDoubleBean
import com.cy.hengyou.utils.extension.formatNumber
import com.cy.hengyou.utils.extension.showToast
import com.lxj.xpopup.core.CenterPopupView

// 打开app 15s
@SuppressLint("ViewConstructor")
class OpenApp15sPopup(
    activity: Activity,
    superDoubleBean: SuperDoubleBean,
    onClickListener: () -> Unit,
    disMissListener: () -> Unit
) :
    CenterPopupView(activity) {
    var activity: Activity
    var superDoubleBean: SuperDoubleBean
    /**
     * Read at tap time, so a change before the tap takes effect; a null or empty value always
     * leads to the "not installed" toast.
     */
    var packageName: String? = "com.cy.hengyou"
    val onClickListener: () -> Unit // 点击立即打开
    val disMissListener: () -> Unit // 销毁监听事件

    init {
        this.activity = activity
        this.superDoubleBean = superDoubleBean
        this.onClickListener = onClickListener
        this.disMissListener = disMissListener
    }


    fun onLaunchClicked(view: View) {
        // 打开app
        if (!packageName.isNullOrEmpty() && AppUtils.isAppInstalled(packageName!!)) {
            AppUtils.launchApp(packageName!!)
        } else {
            // app未安装
            showToast("应用还未安装")
        }
        // Runs whether or not the launch succeeded, and this handler never dismisses the popup
        // itself.
        onClickListener.invoke()
    }

    fun onCloseClicked(view: View) {
        // 取消
        disMissListener.invoke()
        dismiss()
        // Here the reset comes after dismiss(), while in MissionRewardsPopup it comes before.
        ActiveConfig.reset()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.open_app_15s_popup
    }

    override fun onCreate() {
        super.onCreate()

        // A null or empty package gives an empty name instead of reaching getAppName.
        val appName = if (packageName.isNullOrEmpty()) "" else AppUtils.getAppName(packageName)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 更新title
        findViewById<TextView>(R.id.tv_title)?.text = "打开app使用15秒\n即可完成任务"
        // money goes through toIntOrNull, so a decimal string such as "0.5" reaches formatNumber
        // as null.
        findViewById<TextView>(R.id.tvNum2)?.text =
            formatNumber(superDoubleBean.money.toIntOrNull(), 1).toString()

        findViewById<TextView>(R.id.btTitle)?.setOnClickListener(this::onLaunchClicked)
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this::onCloseClicked)
    }

    /**
     * True only for these four exact strings; any other value, including a different case such as
     * "task", gives false.
     */
    fun isRewardType(type: String): Boolean {
        return when (type) {
            "FIRST_GET",
            "SHARE_VIDEO",
            "LIKE",
            "TASK",
                -> true

            else -> false
        }
    }

}
