package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import com.cy.hengyou.bean.CashTaskInfo
import lib.app.core.popup.listener.BindPopupListener

/** The day's check-in withdrawal: its amount and where it goes (or that a WeChat account is to be chosen). */
@SuppressLint("ViewConstructor")
class WithdrawTip4Popup(context: Context, val bean: CashTaskInfo?) :
    AdCenterPopup(context, (bean?.value ?: "0") + "元", bean?.task.orEmpty(), if (bean?.flag == 1) "去绑定" else "立即提现") {

    fun setPopupListener(listener: BindPopupListener?) {
        confirmAction = listener?.let { { it.onConfirm() } }
        closeAction = listener?.let { { it.onClose() } }
    }
}
