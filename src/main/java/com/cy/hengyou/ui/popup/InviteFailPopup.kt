package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** An invite code was refused, with the reason. */
@SuppressLint("ViewConstructor")
class InviteFailPopup(context: Context, message: String?) : AdCenterPopup(context, "填写失败", message.orEmpty(), "我知道了")
