/*
 * Binds wallet task rows and runs a single 30-second cooldown on the button of a task that asks
 * for one. convert starts the countdown when it sees a type 2 item flagged iSCuntDown, and clears
 * the flag so rebinding does not restart it. startCountDown then rebinds that item's row once a
 * second until the cooldown ends. Button text, enabled state and background depend on
 * countingDown, countingItem and leftTime together, and otherwise on the item's status.
 */
package com.cy.hengyou.ui.home

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import app.event.ImageLoader
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cy.hengyou.R
import com.cy.hengyou.bean.SignData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WalletTaskAdapter :
    BaseQuickAdapter<SignData, BaseViewHolder>(R.layout.item_wellet_task) {

    /**
     * When false, convert leaves root_view's background as the layout or a previous bind set it.
     */
    var useEdgeBackground = false
    var countingDown = false
    /**
     * Besides being public, the timer is disposed in the shown code only when a new countdown
     * replaces it.
     */
    var countDownDisposable: Disposable? = null
    private var countingItem: SignData? = null
    /**
     * Stays 0 until the first tick, so during the first second the counting row is disabled but
     * still shows button_text.
     */
    private var leftTime = 0L

    private fun startCountDown() {
        // interval emits t = 0..29, one per second, starting after one second. leftTime therefore
        // counts 30 down to 1: the button shows "30秒" to "2秒", then returns to button_text about
        // 30 s after the start. Each tick rebinds the counting item's row, wherever it now is.
        leftTime = 0
        // Disposing first keeps one timer, so a new trigger moves the cooldown to the new
        // countingItem and restarts at 30.
        countDownDisposable?.dispose()
        countDownDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .take(30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                leftTime = 30 - t
                // Reaching leftTime 1 re-enables the button and clears countingDown.
                if (leftTime == 1L) {
                    countingDown = false
                }
                // equals, not identity: a reloaded task list brings a new but equal item.
                val position = data.indexOf(countingItem)
                if (position >= 0) {
                    // Adding headerLayoutCount turns the data index into an adapter position.
                    notifyItemChanged(position + headerLayoutCount)
                }
            }, {
                // do nothing
            })
    }


    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SignData) {
        if (useEdgeBackground) {
            // layoutPosition counts header rows, so with a header the first data row is not
            // position 0.
            when (helper.layoutPosition) {
                0 -> {
                    helper.setBackgroundRes(R.id.root_view, R.mipmap.item_top_bg)
                }
                1 -> {
                    helper.setBackgroundRes(R.id.root_view, R.mipmap.item_bottom_bg)
                }
                else -> {
                    helper.setBackgroundRes(R.id.root_view, 0)
                }
            }
        }

        helper
            .setText(R.id.atv_title, item.title)
            .setText(R.id.atv_subtitle, item.desc)
            .setText(R.id.atv_point_text, "+${item.point}")
            .setGone(R.id.aiv_gold, item.point != 0)
            .setGone(R.id.atv_point_text, item.point != 0)
            .addOnClickListener(R.id.root_view)

        if (item.iSCuntDown && item.type == 2) {
            item.iSCuntDown = false
            countingDown = true
            countingItem = item
            startCountDown()
        }

        // The counting item's button is disabled and, from the first tick, shows the seconds left
        // on the finished background.
        val counting = countingDown && item == countingItem
        val showsSeconds = counting && leftTime > 1
        helper
            .setText(R.id.atv_btn, if (showsSeconds) "${leftTime}秒" else item.button_text)

        val atvBtn: View = helper.getView(R.id.atv_btn)
        atvBtn.isEnabled = !counting

        // Status 2 pulses the button between 90% and 100% size around its centre, 300 ms each way,
        // without end. Other statuses clear the animation so a recycled view does not keep
        // pulsing.
        if (item.status == 2) {
            val scaleAnimation = ScaleAnimation(
                0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.interpolator = OvershootInterpolator()
            scaleAnimation.duration = 300
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE

            atvBtn.startAnimation(scaleAnimation)
        } else {
            atvBtn.clearAnimation()
        }

        // Showing seconds overrides the status background. Status 3 uses the super background when
        // is_super is set.
        helper.setBackgroundRes(
            R.id.atv_btn,
            if (showsSeconds) R.drawable.bg_wellet_task_finish else when (item.status) {
                4 -> {
                    R.drawable.bg_wellet_task_finish
                }
                3 -> {
                    if (item.is_super) R.drawable.bg_wellet_super else R.drawable.bg_wellet_task
                }
                else -> R.drawable.bg_wellet_task
            }
        )


        // Text colour follows status only, so a counting row whose status is not 4 keeps the non-4
        // colour on the finished background.
        helper.setTextColor(
            R.id.atv_btn, if (item.status == 4) {
                ColorUtils.getColor(R.color.black)
            } else {
                ColorUtils.string2Int("#FFFD4B4D")
            }
        )

        ImageLoader.loadCircleWithPlaceholder(mContext, item.icon, helper.getView<ImageView>(R.id.civ_logo))

    }

}
