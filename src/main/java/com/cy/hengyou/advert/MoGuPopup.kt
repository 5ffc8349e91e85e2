/*
 * Centered popup that explains a search-and-install reward task and starts it. onCreate wires the
 * close icon to dismiss, writes the hint with its first five characters (the step label)
 * highlighted, and makes layout_double launch the task through MokuManager.
 */
package com.cy.hengyou.advert

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.cy.hengyou.R
import com.cy.hengyou.utils.DoubleClickUtils
import com.cy.hengyou.utils.extension.highlight
import com.lxj.xpopup.core.CenterPopupView
import app.promo.MokuManager

@SuppressLint("ViewConstructor")
class MoGuPopup(context: Activity) : CenterPopupView(context) {

    private var rootLayout: ConstraintLayout? = null

    override fun getImplLayoutId(): Int {
        return R.layout.mogu_popup
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Lets other code close the popup; it behaves the same as dismiss.
     */
    fun close() {
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rootLayout = findViewById(R.id.root_view)
        rootLayout?.findViewById<ImageView>(R.id.img_close)?.setOnClickListener {
            dismiss()
        }
        rootLayout?.findViewById<TextView>(R.id.tv_hint)?.text =
            "操作步骤：搜索关键词安装应用，试玩3分钟并提交截图，获得0.2元以上的奖励金额".highlight(0,5)
        rootLayout?.findViewById<LinearLayout>(R.id.layout_double)?.setOnClickListener {
            // Rapid repeat taps are dropped, so one burst of taps starts the permission request
            // only once.
            if (DoubleClickUtils.instance.isDoubleClick()) {
                return@setOnClickListener
            }
            // The popup's context is cast to FragmentActivity, so the Activity given to the
            // constructor must be one, or this cast throws.
            MokuManager.getInstance().requestPermissionsAndStart(
                context as FragmentActivity,
                context
            )
        }
    }

}
