package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** The balance is short of the withdrawal: on to earn more. */
@SuppressLint("ViewConstructor")
class LackBalancePopup(context: Context) : AdCenterPopup(context, "余额不足", "当前余额不足，完成任务赚更多金币吧", "去赚钱")
