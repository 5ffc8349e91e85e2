package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** Asks to bind WeChat before a withdrawal. */
@SuppressLint("ViewConstructor")
class WithdrawBindPopup(context: Context) : AdCenterPopup(context, "绑定微信", "提现前请先绑定微信", "去绑定")
