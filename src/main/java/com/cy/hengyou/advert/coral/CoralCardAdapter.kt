/*
 * Binds each Action as a sign-in day card, choosing icons and labels from day_status and, for
 * status 2, from is_super_day together with VipUtils.isVip(). Each bind first resets the shared
 * views, because recycled holders keep whatever the previous item set, and then the when block
 * adjusts them per status. Taps on root_view are registered as child clicks for the adapter's
 * item-child click listener.
 */
package com.cy.hengyou.advert.coral

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.hengyou.R
import com.cy.hengyou.bean.Action
import app.event.VipUtils

class CoralCardAdapter(data: List<Action>, sre: String? = null) :
    BaseQuickAdapter<Action, BaseViewHolder>(R.layout.item_coral_card_popup, data) {

    override fun convert(helper: BaseViewHolder, item: Action) {
        val aiv_sign_statue = helper.getView<AppCompatImageView>(R.id.aiv_sign_statue)
        val lav_double_show = helper.getView<AppCompatImageView>(R.id.lav_double_show)
        // Status 2 shows lav_double_show in place of the status icon unless the day is a super day
        // and the user is VIP; for example, status 2 on a super day for a non-VIP takes this
        // branch.
        if (item.day_status == 2 && (!item.is_super_day || !VipUtils.isVip())) {
            lav_double_show.visibility = View.VISIBLE
            aiv_sign_statue.visibility = View.GONE
        } else {
            aiv_sign_statue.visibility = View.VISIBLE
            lav_double_show.visibility = View.GONE
        }
        helper.setText(R.id.atv_add_gold, item.point)
            .setText(R.id.atv_day, item.title)
            .addOnClickListener(R.id.root_view)
        // In this adapter library setGone(id, false) hides atv_super_doubler and setGone(id, true)
        // shows atv_add_gold; statuses 0, 1 and 3 keep this state.
        helper.setGone(R.id.atv_super_doubler, false).setGone(R.id.atv_add_gold, true)
        when (item.day_status) {
            0 -> aiv_sign_statue.setImageResource(R.mipmap.ic_user_no_sign)
            1 -> {
                aiv_sign_statue.setImageResource(R.mipmap.ic_user_is_sign)
                helper.setGone(R.id.atv_add_gold, true)
            }

            2 -> {
                // Only super day plus VIP keeps aiv_sign_statue visible. In the else branch its
                // icon is set while the view is gone, and the 点我翻倍 label shows instead.
                // setVisible(false) leaves atv_add_gold invisible but still taking its space.
                if (item.is_super_day && VipUtils.isVip()) {
                    aiv_sign_statue.setImageResource(R.mipmap.ic_user_is_sign_no_super)

                    helper.setText(R.id.atv_super_doubler, "超级翻倍")
                        .setVisible(R.id.atv_super_doubler, true)
                        .setVisible(R.id.atv_add_gold, false)
                        .setBackgroundRes(R.id.atv_super_doubler, R.mipmap.bg_user_sign_super_double)
                        .setTextColor(R.id.atv_super_doubler, Color.parseColor("#FFF3CF56"))
                } else {
                    aiv_sign_statue.setImageResource(R.mipmap.ic_user_sign_normal_double)
                    helper.setText(R.id.atv_super_doubler, "点我翻倍")
                        .setVisible(R.id.atv_super_doubler, true)
                        .setBackgroundRes(R.id.atv_super_doubler, R.mipmap.bg_user_sign_normal_double)
                        .setVisible(R.id.atv_add_gold, false)
                        .setTextColor(R.id.atv_super_doubler, Color.parseColor("#FFFFFFFF"))
                }
            }

            3 -> {
                aiv_sign_statue.setImageResource(R.mipmap.ic_user_is_sign)
                helper.setGone(R.id.atv_add_gold, true)
            }
        }
    }
}
