package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A refused withdrawal whose message is only to be read. */
@SuppressLint("ViewConstructor")
class BillFailNoticePopup(context: Context, message: String?) :
    AdCenterPopup(context, "提示", message.orEmpty(), "我知道了")
