package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.popup.redenvelope.PopupListener
import com.cy.hengyou.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred popup with a title, a text, a confirm button, a close button and a slot for a native
 * ad (the shape of the wallet's result and reward popups). Both buttons dismiss it first.
 */
@SuppressLint("ViewConstructor")
abstract class AdCenterPopup(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence,
    private val confirmText: CharSequence
) : CenterPopupView(context) {
    protected var confirmAction: (() -> Unit)? = null
    protected var closeAction: (() -> Unit)? = null
    private var hideClose = false

    override fun getImplLayoutId(): Int = R.layout.popup_ad_center

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_popup_title).text = title
        findViewById<TextView>(R.id.tv_popup_content).text = content
        val confirm = findViewById<TextView>(R.id.tv_popup_confirm)
        confirm.text = confirmText
        confirm.setOnClickListener { dismiss(); confirmAction?.invoke() }
        val close = findViewById<View>(R.id.tv_popup_close)
        close.visibility = if (hideClose) View.GONE else View.VISIBLE
        close.setOnClickListener { dismiss(); closeAction?.invoke() }
    }

    fun setPopupListener(listener: PopupListener?) {
        confirmAction = listener?.let { { it.onConfirm() } }
        closeAction = listener?.let { { it.onClose() } }
    }

    fun setHideClose(hide: Boolean) {
        hideClose = hide
        findViewById<View>(R.id.tv_popup_close)?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /** The width an ad in the slot may take: the popup's inner width. */
    fun getAdvertWidth(): Int = (resources.displayMetrics.density * 280).toInt()

    fun showAd(adView: View) {
        val slot = findViewById<FrameLayout>(R.id.fl_popup_ad) ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        slot.removeAllViews()
        slot.addView(adView)
        slot.visibility = View.VISIBLE
    }

    fun hideAd() {
        findViewById<View>(R.id.fl_popup_ad)?.visibility = View.GONE
    }
}
