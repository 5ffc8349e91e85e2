/*
 * Shows a red-envelope screen with the amount from the "money" intent extra and a close button
 * that finishes the activity.
 */
package com.cy.hengyou.ui.home

import android.widget.ImageView
import android.widget.TextView
import com.cy.hengyou.R
import com.cy.hengyou.base.BaseActivity
import lib.statusbar.StatusBarHelper

class RedEnvelopeActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_red_envelope

    override fun getStatusBarColor(): Int {
        return R.color.textColor_black
    }

    fun initListeners() {
    }

    override fun initData() {
        // Posted 50 ms later on the withdraw button, so the transparent status bar and dark status
        // text are applied after initData and the base setup have run.
        findViewById<TextView>(R.id.tv_go_withdraw).postDelayed({
            StatusBarHelper.setStatusBarAlpha(this, 0f)
            StatusBarHelper.setDarkText(this, true, false)
        }, 50)
        super.initData()
    }

    override fun initView() {
        findViewById<ImageView>(com.bytedance.pangrowthsdk.R.id.iv_close).setOnClickListener {
            this.finish()
        }
        findViewById<TextView>(R.id.tv_go_withdraw).setOnClickListener {

        }
        val money = intent.getStringExtra("money")
        findViewById<TextView>(R.id.tv_money).text = money
    }
}
