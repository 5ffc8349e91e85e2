package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** How the activity level rises. */
@SuppressLint("ViewConstructor")
class PromoteActivePopup(context: Context) : AdCenterPopup(context, "提升活跃度", "每天签到、看视频、完成任务都能提升活跃度", "我知道了")
