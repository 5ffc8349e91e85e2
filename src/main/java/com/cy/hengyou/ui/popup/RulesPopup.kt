package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** The rules of the open-task activity, with the button that starts it. */
@SuppressLint("ViewConstructor")
class RulesPopup(context: Context) : AdCenterPopup(context, "任务规则", "开启任务后，按页面提示完成即可领取奖励", "立即开启")
