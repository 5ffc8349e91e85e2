/*
 * Shows the settings menu and opens one page per row, naming each page's class as a string.
 */
package com.cy.hengyou.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cy.hengyou.R
import com.cy.hengyou.base.BaseActivity

/**
 * Settings, opened from the Mine and Wallet tabs with the user's profile ("EditPersonalActivity"):
 * each row opens the account, privacy, blacklist or about page.
 */
class SettingActivity : BaseActivity(), View.OnClickListener {
    override val layoutId: Int
        get() = R.layout.activity_setting

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "设置"
        // backArrow = true shows the up arrow, and the empty title leaves the heading to tv_title,
        // which is set just above.
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), backArrow = true, title = "")
        for (id in intArrayOf(R.id.ll_setting_account, R.id.ll_setting_privacy, R.id.ll_setting_black, R.id.ll_setting_about)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        // Any id other than the first three opens AboutActivity; the about row is the only other
        // row wired to this listener.
        val page = when (v.id) {
            R.id.ll_setting_account -> "AccountManagement"
            R.id.ll_setting_privacy -> "PrivacyManagementActivity"
            R.id.ll_setting_black -> "BlackListActivity"
            else -> "AboutActivity"
        }
        // Pages are named as strings in com.cy.hengyou.ui.mine, so a wrong name shows up only at
        // runtime, as an ActivityNotFoundException.
        startActivity(Intent().setClassName(this, "com.cy.hengyou.ui.mine.$page"))
    }
}
