/*
 * Lists the app's permission groups, each with an on or off label, and sends every row tap to the
 * system app details settings, where the user changes grants. Labels are recomputed in onResume,
 * so coming back from settings shows the new state. A group with several permissions counts as on
 * when any one of them is granted.
 */
package com.cy.hengyou.ui.mine

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.PermissionUtils
import com.cy.hengyou.R
import com.cy.hengyou.base.BaseActivity

class PrivacyManagementActivity : BaseActivity(), View.OnClickListener {
    override val layoutId: Int
        get() = R.layout.activity_privacy_management

    /**
     * All four rows share this activity as their click listener; the page title goes in tv_title,
     * and the toolbar title stays empty.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_phone_authority).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_camera_authority).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_calendar_authority).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ins_authority).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "隐私管理"
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), backArrow = true, title = "")
    }

    fun onDataReady() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_phone_authority,
            R.id.ll_camera_authority,
            R.id.ll_calendar_authority,
            R.id.ll_ins_authority -> {
                // Every row leads to the same settings page; no permission is requested from
                // inside the app.
                PermissionUtils.launchAppDetailsSettings()
            }
        }
    }

    /**
     * 刷新权限状态
     */
    private fun refreshPermissionStatus() {
        // The phone label reads 未开启 only when phone state and both storage permissions are denied;
        // one granted permission is enough for 已开启. Off labels are gray #868787, and on labels are
        // white.
        findViewById<TextView>(R.id.tv_phone).text =
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && !PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) "未开启" else "已开启"
        findViewById<TextView>(R.id.tv_phone).setTextColor(
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) && !PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE) && !PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) Color.parseColor("#868787") else Color.parseColor("#ffffff")
        )
        findViewById<TextView>(R.id.tv_camera).text =
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) "已开启" else "未开启"
        findViewById<TextView>(R.id.tv_camera).setTextColor(
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) Color.parseColor("#ffffff") else Color.parseColor(
                "#868787")
        )
        // The calendar row also counts the two location permissions, using the same any-granted
        // rule.
        findViewById<TextView>(R.id.tv_calendar).text =
            if (!PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR) && !PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION)) "未开启" else "已开启"
        findViewById<TextView>(R.id.tv_calendar).setTextColor(
            if (!PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR) && !PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION)) Color.parseColor("#868787") else Color.parseColor(
                "#ffffff")
        )
        // A single permission decides the install label, as it does for the camera.
        findViewById<TextView>(R.id.tv_ins).text =
            if (PermissionUtils.isGranted(Manifest.permission.REQUEST_INSTALL_PACKAGES)) "已开启" else "未开启"
        findViewById<TextView>(R.id.tv_ins).setTextColor(
            if (PermissionUtils.isGranted(Manifest.permission.REQUEST_INSTALL_PACKAGES)) Color.parseColor(
                "#ffffff") else Color.parseColor("#868787")
        )
    }

    override fun onResume() {
        // This runs each time the screen comes to the front, including on return from settings, so
        // the labels match the current grants.
        refreshPermissionStatus()
        super.onResume()
    }
}
