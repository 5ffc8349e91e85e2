/*
 * Shows a centered sign-in popup that puts the given value into tv_money and closes when the
 * btTitle text is tapped. Confirming does nothing beyond dismissing.
 */
package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.popup.redenvelope.PopupListener
import com.cy.hengyou.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class SignPopup(context: Context, val value: String) : CenterPopupView(context) {

    var popupListener: PopupListener? = null


    override fun onCreate() {
        super.onCreate()
        val root_view = findViewById<ConstraintLayout>(R.id.root_view)
        root_view.findViewById<TextView>(R.id.btTitle).setOnClickListener {
            onConfirmClick(this, it)
        }
        root_view.findViewById<TextView>(R.id.tv_money).text = value
    }

    companion object {
        /**
         * v is not read. The popup is passed explicitly because a companion function has no
         * instance of its own.
         */
        fun onConfirmClick(view: SignPopup, v: View) {
            view.dismiss()

        }
    }

    override fun onDismiss() {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.sign_pop
    }

}
