package com.cy.hengyou.advert.coral

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.cy.hengyou.R
import com.cy.hengyou.ShuaApplication
import com.cy.hengyou.utils.DoubleClickUtils
import com.lxj.xpopup.core.CenterPopupView
import app.util.span.setForegroundColor
import app.util.span.setRelativeSize

/**
 * Task-progress popup whose close icon and call-to-action button both dismiss it, the button
 * ignoring rapid repeat taps. The message embeds ShuaApplication.getRemainingTaskCount() and is
 * styled by character ranges.
 */
class CoralDownloadNextTaskDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.coral_download_next_task_popup

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_cta).setOnClickListener {
            if (DoubleClickUtils.instance.isDoubleClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        // The ranges below are fixed offsets into this text. 5..7 covers "+1", and 13..14 starts
        // at the count because the text before it is 13 characters. With a count of 3 the length
        // is 26, so 22..26 covers the last four characters.
        val sb =
            "任务进度 +1 继续完成 ".plus(ShuaApplication.getRemainingTaskCount())
                .plus(" 次，即可获得 神秘奖励")
        // color the progress, the remaining count and the reward, then enlarge the reward
        findViewById<AppCompatTextView>(R.id.tv_gold_num).text = sb
            .setForegroundColor(5..7, Color.parseColor("#FFFFBD00"))
            .setForegroundColor(13..14, Color.parseColor("#FFFFBD00"))
            .setForegroundColor(sb.length - 4..sb.length, Color.parseColor("#FFFFBD00"))
            .setRelativeSize(sb.length - 4..sb.length, 1.2f)
            .setRelativeSize(5..7)
    }
}
