/*
 * Binds one day of the sign-in row: its cash value, whether it is collected, and two connector
 * bars whose colour shows progress. Positions 0 and 6 are treated as the ends. currentSign
 * supplies the signed-day count that each row's position is compared with.
 */
package com.cy.hengyou.ui.home

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.accessibility.guard.TextSpans
import com.cy.hengyou.R
import com.cy.hengyou.bean.Cash
import com.cy.hengyou.bean.SignDataBean
import com.cy.hengyou.utils.extension.makeInvisible
import com.cy.hengyou.utils.extension.showView
import com.cy.hengyou.utils.extension.toIntOrDefault

class SignAdapter : BaseQuickAdapter<Cash, BaseViewHolder>(R.layout.item_sign) {

    var currentSign: SignDataBean? = null
    override fun convert(helper: BaseViewHolder, item: Cash) {
        // A collected day (status true) shows tv_feed with the value scaled by 1.8 and the check
        // image, and hides the plain amount and tv_is_get. An uncollected day shows the reverse.
        helper.setText(
            R.id.atv_sign_money, TextSpans.scaleText(
                "${item.value}元",
                IntRange(0, item.value.length)
            )
        ).setText(
            R.id.tv_feed, TextSpans.scaleText(
                "${item.value}元",
                IntRange(0, item.value.length),
                1.8f
            )
        )
            .setGone(R.id.tv_feed, !item.status)
            .setGone(R.id.atv_sign_money, item.status)
            .setGone(R.id.tv_is_get, item.status)
            .setBackgroundColor(
                R.id.is_sign_success_left,
                if (currentSign?.count.toIntOrDefault() < helper.layoutPosition
                ) Color.parseColor(
                    "#C99758"
                ) else Color.parseColor("#EE2A38")
            )
            .setBackgroundColor(
                R.id.is_sign_success_right,
                if (currentSign?.count.toIntOrDefault() < helper.layoutPosition
                ) Color.parseColor(
                    "#C99758"
                ) else Color.parseColor("#EE2A38")
            )
            .setImageResource(R.id.aiv_bg, if (item.status) R.mipmap.sign_check else R.mipmap.sign_normal)
            .addOnClickListener(R.id.root_view)
        // A position above the signed count gets the first connector colour, otherwise the second.
        // With count 3, positions 0 to 3 use the second colour. The outer bars at positions 6 and
        // 0 are made invisible, keeping their space, and restored elsewhere because holders are
        // recycled.
        val view: View = helper.getView(R.id.is_sign_success_right)
        if (helper.layoutPosition == 6) {
            view.makeInvisible()
        } else {
            view.showView()
        }
        val view1: View = helper.getView(R.id.is_sign_success_left)
        if (helper.layoutPosition == 0) {
            view1.makeInvisible()
        } else {
            view1.showView()
        }
        helper.addOnClickListener(R.id.root_view)
    }


    /**
     * Only stores the data without notifying, so the new count shows up on the next bind.
     */
    fun updateCurrentSign(task: SignDataBean) {
        this.currentSign = task
    }
}
