package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A new user's first withdrawal went through: on to the tasks. */
@SuppressLint("ViewConstructor")
class BillSuccessNewPopup(context: Context) : AdCenterPopup(context, "新人提现成功", "完成更多任务，提现更多现金", "去做任务")
