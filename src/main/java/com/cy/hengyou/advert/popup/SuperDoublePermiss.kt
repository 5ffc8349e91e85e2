/*
 * Guides the user to grant usage access to this app. onCreate fills in the step hint with the
 * app's own name and binds the go-to-settings and cancel buttons. Going to settings starts the
 * system usage access screen and then dismisses the popup. Cancel and closePopup both just dismiss
 * the popup.
 */
package com.cy.hengyou.advert.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.AppUtils
import com.cy.hengyou.R
import com.flyco.roundview.RoundLinearLayout
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class SuperDoublePermiss(context: Activity) :
    CenterPopupView(context) {
    private var rootView: RoundLinearLayout? = null


    /**
     * The settings launch swallows its own exceptions, so dismiss() runs even if no settings
     * screen could be opened.
     */
    fun onGoToSystemClicked(view: View) {
        // 跳转到系统设置
        openUsageAccessSettings(context)
        dismiss()
    }

    fun closePopup() {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.super_permiss_popup
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rootView = findViewById(R.id.root_view)
        var hintText: AppCompatTextView = findViewById(R.id.atv_hint)
        // getAppName() with no argument returns this app's own label, which the user looks for in
        // the settings list.
        hintText.text =
            "1、在列表中找到“${AppUtils.getAppName()}”app；\n2、打开设置开关查看系统进程权限；\n3、开启完成，开始获得超级加倍。"
        var moveToSetting = findViewById<AppCompatTextView>(R.id.atv_go2system)
        moveToSetting.setOnClickListener(this::onGoToSystemClicked)
        findViewById<AppCompatTextView>(R.id.atv_cancel)
            .setOnClickListener(this::onCancelClicked)
    }

    fun onCancelClicked(view: View) {
        // 点击取消
        this.dismiss()
    }

    /**
     * 跳转到使用情况访问设置
     */
    private fun openUsageAccessSettings(context: Context) {
        // Any exception from building or starting the intent is printed and not rethrown, so the
        // caller carries on.
        try {
            // Opens the system list where the user switches usage stats access on for each app.
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            // 添加标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 启动设置页面
            context.startActivity(intent)
        } catch (e: Exception) {
            // 异常处理
            e.printStackTrace()
        }
    }
}
