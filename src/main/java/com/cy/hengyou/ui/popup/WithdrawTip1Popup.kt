package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import com.cy.hengyou.bean.CashTaskInfo

/** A withdrawal that needs a task first: the task, and the way to it. */
@SuppressLint("ViewConstructor")
class WithdrawTip1Popup(context: Context, info: CashTaskInfo?) :
    AdCenterPopup(context, "提现" + info?.value.orEmpty() + "元", info?.task.orEmpty(), "去完成")
