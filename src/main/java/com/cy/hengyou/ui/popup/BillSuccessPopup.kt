package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A withdrawal that went through: its message, and the way on to earn more. */
@SuppressLint("ViewConstructor")
class BillSuccessPopup(context: Context, isNewUser: Boolean, message: String?) :
    AdCenterPopup(context, if (isNewUser) "新人提现成功" else "提现成功", message.orEmpty(), "继续赚钱")
