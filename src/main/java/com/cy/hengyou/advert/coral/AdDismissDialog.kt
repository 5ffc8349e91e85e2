/*
 * Two-choice popup: tv_get_reward only closes it, while the underlined tv_give_up closes it and
 * then calls onCancelListener.
 */
package com.cy.hengyou.advert.coral

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import com.cy.hengyou.R
import com.lxj.xpopup.core.CenterPopupView

class AdDismissDialog(context: Context, val onCancelListener: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_ad_dissmiss

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_give_up).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Assigning flags above replaced every paint flag, including anti-alias, so anti-alias is
        // turned back on here.
        findViewById<TextView>(R.id.tv_give_up).paint.isAntiAlias = true
        findViewById<TextView>(R.id.tv_get_reward).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_give_up).setOnClickListener {
            dismiss()
            onCancelListener()
        }
    }
}
