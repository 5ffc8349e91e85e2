package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** An invite code was accepted: on to invite friends too. */
@SuppressLint("ViewConstructor")
class InviteTipPopup(context: Context) : AdCenterPopup(context, "填写成功", "邀请码填写成功，邀请好友还能再得奖励", "去邀请")
