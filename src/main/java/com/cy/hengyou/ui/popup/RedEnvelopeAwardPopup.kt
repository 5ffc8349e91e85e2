/*
 * Shows a centered popup for a gold reward. It puts the bean's value in tv_money and writes the
 * cash balance into tv_bottom, hiding that line when balance_cash is exactly "0". It then closes
 * itself three seconds after creation if it is still showing.
 */
package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import app.popup.redenvelope.PopupListener
import com.cy.hengyou.R
import com.cy.hengyou.bean.GoldBean
import com.cy.hengyou.utils.extension.hideView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class RedEnvelopeAwardPopup(context: Context, val bean: GoldBean) : CenterPopupView(context) {

    var popupListener: PopupListener? = null
    var onClickListener: (() -> Unit)? = null


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val root_view = findViewById<RelativeLayout>(R.id.root_view)
        root_view.findViewById<TextView>(R.id.tv_money).text = bean.value
        // The check compares strings, so a balance of "0.00" keeps the line visible. The text
        // below is still set on a hidden line.
        if("0" == bean.balance_cash){
            root_view.findViewById<TextView>(R.id.tv_bottom).hideView()
        }
        root_view.findViewById<TextView>(R.id.tv_bottom).text = "已存入钱包，累计${bean.balance_cash}元可提现"
        root_view.findViewById<TextView>(R.id.tv_money).postDelayed({
            dismissIfShowing(this)
        },3000)
    }

    companion object{
        /**
         * Checking isShow makes the delayed close do nothing when the popup was already dismissed
         * another way.
         */
        private fun dismissIfShowing(view: RedEnvelopeAwardPopup) {

            if (view.isShow)
                view.dismiss()
        }
    }

    override fun onDismiss() {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.red_envelope_award_pop
    }

}
