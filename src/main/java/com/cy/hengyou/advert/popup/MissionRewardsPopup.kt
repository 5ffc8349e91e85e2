/*
 * Shows a centered reward popup built from a SuperDoubleBean and passes taps to the two callbacks
 * supplied at construction. In onCreate, the button label is chosen from the bean's state and the
 * amount is written out. Two states also swap the title image and the suffix text, and then the
 * click handlers are bound. Claiming calls onClickListener and then closes the popup. Closing
 * calls disMissListener, resets ActiveConfig and closes. The underlined download link fetches the
 * image at customerServiceUrl in the background and saves it to the gallery.
 */
package com.cy.hengyou.advert.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.event.ImageLoader
import com.cy.hengyou.R
import com.cy.hengyou.bean.ActiveConfig
import com.cy.hengyou.bean.SuperDoubleBean
import com.lxj.xpopup.core.CenterPopupView

// 任务成功 "领取奖励"
@SuppressLint("ViewConstructor")
class MissionRewardsPopup(
    activity: Activity,
    superDoubleBean: SuperDoubleBean,
    onClickListener: () -> Unit,
    disMissListener: () -> Unit
) :
    CenterPopupView(activity) {
    /**
     * Set once in onCreate and null before that, so every lookup through it uses safe calls.
     */
    private var rootView: LinearLayout? = null
    var activity: Activity
    var superDoubleBean: SuperDoubleBean

    val onClickListener: () -> Unit // 点击领取奖励
    val disMissListener: () -> Unit // 销毁监听事件

    init {
        this.activity = activity
        this.superDoubleBean = superDoubleBean
        this.onClickListener = onClickListener
        this.disMissListener = disMissListener
    }


    /**
     * The callback runs before dismiss(), so the caller's action starts while the popup is still
     * showing.
     */
    fun onTitleClicked(view: View) {
        // 点击领取奖励
        onClickListener.invoke()
        dismiss()
    }

    fun onCloseClicked(view: View) {
        // 取消
        disMissListener.invoke()
        // Only the close path calls ActiveConfig.reset(); claiming the reward does not.
        ActiveConfig.reset()
        dismiss()
    }

    fun onDownloadClicked(view: View) {
        // With a null or empty URL the tap does nothing.
        val serviceUrl = superDoubleBean.customerServiceUrl
        if (!serviceUrl.isNullOrEmpty()) {
            ImageLoader.loadBitmapInBackground(context, serviceUrl) { bitmap ->
                bitmap?.let {
                    ImageLoader.saveBitmapToGallery(context, bitmap, "已将客服二维码保存到本地相册")
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mission_rewards_popup
    }

    override fun onCreate() {
        super.onCreate()
        rootView = findViewById(R.id.root_view)


        // Any of these four states gets the "done, go withdraw" label; every other state gets
        // "happily accept".
        rootView?.findViewById<TextView>(R.id.btTitle)?.text = if (
            (superDoubleBean.state == SuperDoubleManger.EnterState.H5_WITHDRAW
                    || superDoubleBean.state == SuperDoubleManger.EnterState.SIGN_WITHDRAW
                    || superDoubleBean.state == SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK
                    || superDoubleBean.state == SuperDoubleManger.EnterState.ROTOR_PRO_SUPER
                    )
        ) "已完成，去提现" else "开心收下"

        rootView?.findViewById<TextView>(R.id.tvNum2)?.text = "${superDoubleBean.money}"
        
        // These two states are a subset of the four above, so they keep the withdraw label and
        // also change the title image and the unit text after the amount.
        if (superDoubleBean.state == SuperDoubleManger.EnterState.ROTOR_PRO_SUPER 
            || superDoubleBean.state == SuperDoubleManger.EnterState.MYSTERY_SUPER_TASK) {
            findViewById<ImageView>(R.id.iv_title).setImageResource(R.mipmap.ic_top_super_red_double_pro)
            findViewById<TextView>(R.id.tv_hint_end).text = "元提现奖励"
        }

        rootView?.findViewById<TextView>(R.id.btTitle)?.setOnClickListener(this::onTitleClicked)
        rootView?.findViewById<ImageView>(R.id.img_close)?.setOnClickListener(this::onCloseClicked)
        // Wraps the text already set by the layout in <u> so that it renders underlined.
        rootView?.findViewById<TextView>(R.id.tv_download_img)
            ?.text = Html.fromHtml("<u>${findViewById<TextView>(R.id.tv_download_img).text}</u>")
        rootView?.findViewById<TextView>(R.id.tv_download_img)
            ?.setOnClickListener(this::onDownloadClicked)
    }

}
