package com.cy.hengyou.ui.home

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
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

    var useEdgeBackground = false
    var countingDown = false
    var countDownDisposable: Disposable? = null

    @SuppressLint("SetTextI18n")
    private fun startCountDown(helper: BaseViewHolder, item: SignData) {
        val atvBtn: TextView = helper.getView<TextView>(R.id.atv_btn)
        // interval emits t = 0..29, one per second, starting after one second. leftTime therefore
        // counts 30 down to 1: the button shows "30秒" to "2秒", then returns to button_text about
        // 30 s after the start.
        countDownDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .take(30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                val leftTime = 30 - t
                // Reaching leftTime 1 re-enables the button and clears countingDown, so type-2
                // items bind fully again.
                if (atvBtn != null) {
                    if (leftTime == 1L) {
                        atvBtn.text = item.button_text
                        atvBtn.isEnabled = true
                        countingDown = false
                        atvBtn.setBackgroundResource(R.drawable.bg_wellet_task)
                    } else {
                        atvBtn.text = "${leftTime}秒"
                        atvBtn.isEnabled = false
                        atvBtn.setBackgroundResource(R.drawable.bg_wellet_task_finish)
                    }
                }
            }, {
                // do nothing
            })
    }


    override fun a(helper: BaseViewHolder, item: SignData) {
        // Position 0 gets the top background and position 1 the bottom one; other positions get 0,
        // which replaces any background left on a reused view.
        if (useEdgeBackground) {
            when (helper.layoutPosition) {
                0 -> {
                    helper.b(R.id.root_view, R.mipmap.item_top_bg)
                }
                1 -> {
                    helper.b(R.id.root_view, R.mipmap.item_bottom_bg)
                }
                else -> {
                    helper.b(R.id.root_view, 0)
                }
            }
        }

        helper
            .setText(R.id.atv_title, item.title)
            .setText(R.id.atv_subtitle, item.desc)
            .setText(R.id.atv_point_text, "+${item.point}")
            .b(R.id.aiv_gold, item.point != 0)
            .b(R.id.atv_point_text, item.point != 0)
            .b(R.id.root_view)

        // While a countdown runs, type-2 items stop here, so the button text and background
        // written by the timer are not overwritten.
        if (countingDown && item.type == 2) {
            return
        }

        // The flag is cleared first, so binding the same item again does not start a second timer.
        if (item.iSCuntDown && item.type == 2) {
            item.iSCuntDown = false
            countingDown = true
            startCountDown(helper, item)
        }


        helper
            .setText(R.id.atv_btn, item.button_text)

        val atvBtn: View = helper.getView(R.id.atv_btn)

        // Status 2 pulses the button between 90% and 100% size around its centre, 300 ms each way,
        // without end.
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
            // Reused views would otherwise keep running an earlier item's pulse.
            atvBtn.clearAnimation()
        }

        helper.b(
            R.id.atv_btn,
            when (item.status) {
                // Status 4 uses the finished background with black text; status 3 uses the super
                // background when is_super is set.
                4 -> {
                    R.drawable.bg_wellet_task_finish
                }
                3 -> {
                    if (item.is_super) R.drawable.bg_wellet_super else R.drawable.bg_wellet_task
                }
                else -> R.drawable.bg_wellet_task
            }
        )


        helper.f(
            R.id.atv_btn, if (item.status == 4) {
                ColorUtils.getColor(R.color.black)
            } else {
                ColorUtils.string2Int("#FFFD4B4D")
            }
        )

        ImageLoader.loadCircleWithPlaceholder(x, item.icon, helper.getView<ImageView>(R.id.civ_logo))

    }

}
