package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A withdrawal that was refused: the reason, and the way on to earn more. */
@SuppressLint("ViewConstructor")
class BillFailPopup(context: Context, message: String?) :
    AdCenterPopup(context, "提现失败", message.orEmpty(), "去赚钱")
