package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** A reward popup: the title, the amount given and a confirm button named by the caller. */
@SuppressLint("ViewConstructor")
class CommonPopup(context: Context, title: String?, confirmText: String?, value: String?, val uiType: String?) :
    AdCenterPopup(context, title.orEmpty(), "+" + value.orEmpty(), confirmText.orEmpty())
