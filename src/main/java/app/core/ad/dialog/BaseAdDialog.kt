/*
 * Shows a CoralAD in a full-screen dialog that cannot be cancelled, built from a layout that a
 * subclass supplies, and logs ad events and errors. showAd first hides the shared LoadingHelper
 * indicator and then calls showDialog. showDialog does nothing unless getLayoutId is overridden to
 * return a non-zero id and the ad is non-null. currentDialog holds at most one dialog at a time.
 * release hands the context to LoadingHelper.release, and @CallSuper keeps that call in overrides.
 */
package app.core.ad.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialog
import app.api.UserManager
import app.core.ad.dialog.loading.LoadingHelper
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.cy.hengyou.R
import com.cy.hengyou.advert.coral.recorder.ADType
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ad.ADEvent
import com.tz.sdk.core.ui.ADContainer

abstract class BaseAdDialog(var context: Context, var position: Int) {
    @JvmField
    var currentDialog: AppCompatDialog? = null
    fun onViewReady() {

    }

    @JvmField
    var tag = ""

    @JvmField
    var state = -1

    /**
     * Read once when the object is built, so a later user change in UserManager does not update
     * this field.
     */
    @JvmField
    var userId: String = UserManager.getInstance().getUserId()

    @JvmField
    var accessToken: String = UserManager.getInstance().accessToken

    fun showAd(ad: CoralAD?) {
        LoadingHelper.hideLoading()
        showDialog(ad)
    }

    @CallSuper
    open fun release() {
        LoadingHelper.release(context)
    }

    fun hideLoading() {
        LoadingHelper.hideLoading()
    }

    open fun dismiss() {
        currentDialog?.dismiss()
    }

    open fun getLayoutId(): Int {
        return 0
    }

    fun logError(msg: String?) {
        LoadingHelper.hideLoading()
        LogUtils.e(*arrayOf<Any?>(msg))
    }

    open fun getAdType(): ADType? {
        return null
    }

    @SuppressLint("DefaultLocale")
    fun logEvent(event: ADEvent, msg: String?) {
        LogUtils.e(
            *arrayOf<Any?>(
                java.lang.String.format(
                    "%s(%d)%s",
                    msg, position, event.name
                )
            )
        )
    }

    @SuppressLint("SetTextI18n")
    open fun showDialog(ad: CoralAD?) {
        // Zero, the base default, means no layout, so the call does nothing.
        if (getLayoutId() != 0) {
            ad ?: return
            // Each call dismisses an earlier dialog before replacing the dialog field.
            currentDialog?.dismiss()
            currentDialog = AppCompatDialog(context, R.style.PopUpDialog)
            currentDialog?.apply {
                setContentView(getLayoutId())
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // The layout must contain iv_icon and iv_close views, because the non-null assertions
            // below throw if either is missing.
            currentDialog!!.apply {
                show()
                val icon = findViewById<ImageView>(com.bytedance.pangrowthsdk.R.id.iv_icon)
                Glide.with(this@BaseAdDialog.context).load(ad.icon)
                    .into(icon!!)
                findViewById<TextView>(com.bytedance.pangrowthsdk.R.id.tv_title)?.setText(ad.title)
                findViewById<TextView>(com.bytedance.pangrowthsdk.R.id.tv_desc)?.setText(ad.description)
                findViewById<View>(com.bytedance.pangrowthsdk.R.id.iv_close)!!.setOnClickListener {
                    currentDialog!!.dismiss()
                }

                // The ad is bound only when the layout has an ad_container view.
                findViewById<ADContainer>(R.id.ad_container)?.setAdModel(ad)
            }
        }
    }
}
