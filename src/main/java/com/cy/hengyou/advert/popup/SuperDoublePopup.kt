/*
 * Shows a centered XPopup dialog built from a SuperDoubleBean. onCreate picks the hint and step
 * texts by the bean's entry state and colors the amounts with the span extensions. Three controls
 * route to the constructor callbacks. The download link saves the customer-service QR image to the
 * gallery and calls downloadListener, the double layout calls insertListener, and the close button
 * dismisses and resets ActiveConfig. Every call to dismiss, whatever its source, ends by invoking
 * disMissListener.
 */
package com.cy.hengyou.advert.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cy.hengyou.R
import com.cy.hengyou.bean.ActiveConfig
import com.cy.hengyou.bean.SuperDoubleBean
import com.cy.hengyou.utils.DoubleClickUtils
import com.cy.hengyou.utils.extension.gone
import com.cy.hengyou.utils.extension.orDefault
import com.cy.hengyou.utils.extension.stringOrEmpty
import com.cy.hengyou.utils.extension.visible
import com.flyco.roundview.RoundTextView
import com.lxj.xpopup.core.CenterPopupView
import app.event.ImageLoader
import app.util.span.setForegroundColor
import app.util.span.setRelativeSize

/**
 * The Activity goes to CenterPopupView as its context. The three lambdas are how this popup
 * reports clicks and dismissal to its caller.
 */
@SuppressLint("ViewConstructor")
class SuperDoublePopup(
    context: Activity,
    val disMissListener: () -> Unit,
    val downloadListener: () -> Unit,
    val insertListener: () -> Unit,
    val superDoubleBean: SuperDoubleBean,
    val awardAmount: Double? = 3.0,
) : CenterPopupView(context) {

    /**
     * Set in onCreate, so the click wiring and QR loading can only use it after the layout is
     * inflated.
     */
    private var rootView: ConstraintLayout? = null

    fun dismissPopup() {
        dismiss()
    }

    /**
     * Overridden so that dismissPopup, the close button and any other caller of dismiss all reach
     * disMissListener after the base dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        disMissListener.invoke()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        rootView = findViewById<ConstraintLayout>(R.id.root_view)
        // The QR image is loaded only when a URL exists. The !! requires the layout to contain
        // wechat_code_iv.
        if (!superDoubleBean.customerServiceUrl.isNullOrEmpty()) {
            ImageLoader.loadPlaceholderCenterCrop(
                context,
                superDoubleBean.customerServiceUrl,
                rootView?.findViewById<ImageView>(R.id.wechat_code_iv)!!
            )
        }
        when (superDoubleBean.state) {
            // H5_WITHDRAW and SIGN_WITHDRAW set identical texts. ROTOR_SUPER differs only in the
            // task named in its hint.
            SuperDoubleManger.EnterState.H5_WITHDRAW -> {
                gone(findViewById(R.id.iv_center_hint) as ImageView)
                findViewById<TextView>(R.id.tv_center_hint).text =
                    "恭喜你，已完成签到任务\n再完成超级加倍任务\n即可提现"
                setCenterTitle("操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒")
            }

            SuperDoubleManger.EnterState.SIGN_WITHDRAW -> {
                gone(findViewById(R.id.iv_center_hint) as ImageView)
                findViewById<TextView>(R.id.tv_center_hint).text =
                    "恭喜你，已完成签到任务\n再完成超级加倍任务\n即可提现"
                setCenterTitle("操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒")
            }

            SuperDoubleManger.EnterState.ROTOR_SUPER -> {
                gone(findViewById(R.id.iv_center_hint) as ImageView)
                findViewById<TextView>(R.id.tv_center_hint).text =
                    "恭喜你，已完成大转盘任务\n再完成超级加倍任务\n即可提现"
                setCenterTitle("操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒")
            }

            SuperDoubleManger.EnterState.ROTOR_PRO_SUPER, SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK -> {
                gone(findViewById(R.id.iv_center_hint) as ImageView)
                (findViewById(R.id.iv_title) as ImageView).setImageResource(R.mipmap.ic_super_double_centen_title_pro)
                // The eight-character prefix plus a space puts the money at index 9. For money
                // "10" the range is 9..11, which covers "10元".
                var spannableString = "完成任务立即提现 " + superDoubleBean.money + "元"
                findViewById<TextView>(R.id.tv_center_hint).text = spannableString.setForegroundColor(
                    IntRange(9, superDoubleBean.money.length + 9),
                    Color.parseColor("#DD3636")
                ).setRelativeSize(IntRange(9, superDoubleBean.money.length + 9))
                // IntRange(17, 19) falls on "15秒" in this fixed prefix. The tail range takes the
                // money and the trailing 元. For money "10" the string has 28 characters, so the
                // range is 25 until 28.
                spannableString = "操作步骤：下载视频里的App并使用15秒,立即提现" + superDoubleBean.money + "元"
                findViewById<RoundTextView>(R.id.tv_center_title).text =
                    spannableString.setForegroundColor(IntRange(17, 19)).setForegroundColor(
                        (spannableString.length - superDoubleBean.money.length - 1) until spannableString.length
                    ).setRelativeSize(
                        (spannableString.length - superDoubleBean.money.length - 1) until spannableString.length
                    )
            }

            else -> {
                // Any other state hides both text views and shows the iv_centen_bg image instead.
                gone(findViewById(R.id.tv_center_hint) as TextView)
                gone(findViewById(R.id.tv_center_title) as RoundTextView)
                visible(findViewById(R.id.iv_centen_bg) as ImageView)
            }
        }

        // The four-character prefix "已获得 " puts the base gold at index 4. For a base of 100 the
        // range is 4..9, which starts at the amount and runs past 金豆.
        if (isRewardableType(superDoubleBean.h5Type)) {
            findViewById<TextView>(R.id.tv_obtained).text =
                "已获得 ${superDoubleBean.baseGoldBean}金豆 基础奖励".setForegroundColor(
                    IntRange(
                        4, superDoubleBean.baseGoldBean.stringOrEmpty().length + 6
                    ),
                    Color.parseColor("#FFFCCA45")
                ).setRelativeSize(
                    IntRange(
                        4, superDoubleBean.baseGoldBean.stringOrEmpty().length + 6
                    )
                )
            visible(findViewById<TextView>(R.id.tv_obtained))
        }

        // The underline is applied twice: once by the paint flag and once by <u> markup around the
        // layout's existing text.
        findViewById<TextView>(R.id.tv_download_img).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_download_img).text =
            Html.fromHtml("<u>" + findViewById<TextView>(R.id.tv_download_img).text + "</u>")
        rootView?.findViewById<TextView>(R.id.tv_download_img)?.setOnClickListener(::onDownloadClick)
        rootView?.findViewById<ImageView>(R.id.img_close)?.setOnClickListener(::onCloseClick)
        rootView?.findViewById<LinearLayout>(R.id.layout_double)?.setOnClickListener(::onInsertClick)
    }

    private fun onDownloadClick(view: View) {
        // Without a customer-service URL the link does nothing, and downloadListener is not called
        // either.
        if (superDoubleBean.customerServiceUrl.isNullOrEmpty()) return
        if (!DoubleClickUtils.instance.isDoubleClick()) {
            // The bitmap is fetched in the background and saved only if it is non-null.
            // downloadListener runs at once, without waiting for the save.
            ImageLoader.loadBitmapInBackground(context, superDoubleBean.customerServiceUrl) {
                if (it != null) {
                    ImageLoader.saveBitmapToGallery(context, it, "已将客服二维码保存到本地相册")
                }
            }
            downloadListener()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
        // Resetting ActiveConfig happens only on this path. dismissPopup and other dismissals
        // leave it untouched.
        ActiveConfig.reset()
    }

    private fun onInsertClick(view: View) {
        // Debounced through the shared DoubleClickUtils instance, so rapid repeat taps call
        // insertListener once.
        if (!DoubleClickUtils.instance.isDoubleClick()) {
            insertListener()
        }
    }

    private fun getAllGold(): Int {
        // A money value that is not an integer string parses to null and falls back to
        // orDefault().
        return superDoubleBean.money.toIntOrNull().orDefault()
    }

    /**
     * Only these four h5Type values show the base-reward line in onCreate.
     */
    fun isRewardableType(type: String) = when (type) {
        "FIRST_GET", "SHARE_VIDEO", "LIKE", "TASK" -> true
        else -> false
    }

    // Highlights the step text after the first full-width comma and the gold amount before the suffix
    private fun setCenterTitle(contentStr: String) {
        // In the step text passed by onCreate, the full-width comma sits at index 17, so the first
        // range is 18..33. The second range ends four characters before the end and starts as many
        // characters earlier as getAllGold has digits.
        val string: SpannableString = contentStr.setForegroundColor(
            IntRange(
                contentStr.indexOf("，") + 1, contentStr.indexOf("，") + 16
            ),
            Color.parseColor("#FFFCCA45")
        ).setForegroundColor(
            (contentStr.length - 4 - getAllGold().toString().length)..contentStr.length - 4,
            Color.parseColor("#FFFCCA45")
        )
        findViewById<RoundTextView>(R.id.tv_center_title).text = string
    }

    /**
     * XPopup inflates this layout as the popup content before onCreate runs, which is why the
     * findViewById calls there succeed.
     */
    override fun getImplLayoutId(): Int = R.layout.super_buttle_popup
}
