package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context

/** How the income on the page is counted. */
@SuppressLint("ViewConstructor")
class IncomeExplainPopup(context: Context) : AdCenterPopup(context, "收益说明", "看视频、做任务获得的金币会自动换算成现金", "我知道了")
