package com.cy.hengyou.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import lib.statusbar.StatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's screens: layout from layoutId (getLayoutResId(), getContentLayoutId()), status bar from
 * isStatusBarLight()/getStatusBarColor(), toolbar with an up arrow that goes back; a screen with
 * @Subscribe methods is on the event bus while it lives.
 */
abstract class BaseActivity : com.dorbero.base.mei.base.BaseActivity() {
    open val layoutId: Int
        get() = 0

    open fun getLayoutResId(): Int = layoutId

    override fun getContentLayoutId(): Int = getLayoutResId()

    open fun needsToolbar(): Boolean = true

    open fun hasBackButton(): Boolean = true

    open fun isStatusBarLight(): Boolean = true

    open fun getStatusBarTextColor(): Int = 0

    /** Colour resource of the status bar; 0 keeps the theme's. */
    open fun getStatusBarColor(): Int = getStatusBarTextColor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun afterContentView() {
        val color = getStatusBarColor()
        if (color != 0) window.statusBarColor = ContextCompat.getColor(this, color)
        StatusBarHelper.setLightMode(this, isStatusBarLight())
    }

    open fun setupToolbar(toolbar: Toolbar?, backArrow: Boolean, title: String?) {
        if (toolbar == null) return
        if (!needsToolbar()) {
            toolbar.visibility = android.view.View.GONE
            return
        }
        toolbar.title = title ?: ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(backArrow && hasBackButton())
    }

    fun initToolbar(toolbar: Toolbar?, backArrow: Boolean, title: String?) = setupToolbar(toolbar, backArrow, title)

    fun getVersionName(): String =
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = handleBack()

    /** Back: screens that answer their caller first override this. */
    open fun handleBack() = super.onBackPressed()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
