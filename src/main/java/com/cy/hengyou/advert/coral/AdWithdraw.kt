/*
 * Single-button popup: tapping tv_get_reward closes it and, unless notJump is true, posts
 * JumpJson("ShanHu") on the default EventBus for its subscribers.
 */
package com.cy.hengyou.advert.coral

import android.content.Context
import android.widget.TextView
import com.cy.hengyou.R
import com.cy.hengyou.bean.JumpJson
import com.cy.hengyou.utils.extension.orFalse
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus

class AdWithdraw(context: Context, var notJump: Boolean? = false) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_ad_withdraw

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_get_reward).setOnClickListener {
            dismiss()
            // A null notJump counts as false through orFalse, so the jump event is still posted.
            if (notJump.orFalse().not())
                EventBus.getDefault().post(JumpJson("ShanHu"))
        }
    }
}
