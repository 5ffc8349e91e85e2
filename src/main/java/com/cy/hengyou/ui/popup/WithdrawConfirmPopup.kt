package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** Asks to confirm a withdrawal. */
@SuppressLint("ViewConstructor")
class WithdrawConfirmPopup(context: Context) : AdCenterPopup(context, "确认提现", "确认提现到已绑定的微信？", "确认提现")
