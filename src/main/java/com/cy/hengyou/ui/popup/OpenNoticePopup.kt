package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A reward handed out for a notice (or for turning on push): the amount, and a button to take it. */
@SuppressLint("ViewConstructor")
class OpenNoticePopup(context: Context, value: String, title: String) :
    AdCenterPopup(context, title.ifEmpty { "通知奖励" }, "恭喜获得${value}金币", "开心收下")
