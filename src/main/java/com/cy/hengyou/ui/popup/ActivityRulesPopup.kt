package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** The rules of the invite activity. */
@SuppressLint("ViewConstructor")
class ActivityRulesPopup(context: Context) : AdCenterPopup(context, "活动规则", "好友通过你的邀请注册并完成任务，你即可获得奖励", "我知道了")
