/*
 * Shows a red envelope popup styled by the reward level in VideoPointInfo, with a close icon and a
 * tappable envelope. onCreate picks the background, text colors and open icon, attaches an
 * entrance animation, and wires both clicks to the companion functions. Closing runs
 * onCloseListener first and then dismisses. Tapping the envelope shakes the open icon, and only
 * when the shake ends does it dismiss and run onClickListener.
 */
package com.cy.hengyou.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.ShakeAnimation
import app.event.ImageLoader
import app.popup.redenvelope.PopupListener
import com.cy.hengyou.R
import com.cy.hengyou.bean.VideoPointInfo
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class RedEnvelopePopup(context: Context, val bean: VideoPointInfo) : CenterPopupView(context) {

    var popupListener: PopupListener? = null
    var onClickListener: (() -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null


    override fun onCreate() {
        super.onCreate()
        val root_view = findViewById<LinearLayout>(R.id.root_view)
        val iv_logo = root_view.findViewById<ImageView>(R.id.iv_logo)
        ImageLoader.loadResourceRoundedCorners(context, R.mipmap.logo,iv_logo,5f)
        // Only reward 3 selects the super styling; any other value, including unknown levels, gets
        // the normal look.
        if (bean.reward == 3) {
            root_view.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setBackgroundResource(R.mipmap.bg_red_envelope_super)
            root_view.findViewById<TextView>(R.id.tv_red_envelope_title).setTextColor(Color.parseColor("#FFDE4040"))
            root_view.findViewById<TextView>(R.id.tv_red_envelope_hint).setTextColor(Color.parseColor("#FFDE4040"))
            root_view.findViewById<ImageView>(R.id.iv_red_envelope_open).setImageResource(R.mipmap.ic_open_red_envelope_super)
        } else {
            root_view.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setBackgroundResource(R.mipmap.bg_red_envelope)
            root_view.findViewById<TextView>(R.id.tv_red_envelope_title).setTextColor(Color.parseColor("#FFE6CC9B"))
            root_view.findViewById<TextView>(R.id.tv_red_envelope_hint).setTextColor(Color.parseColor("#FFE6CC9B"))
            root_view.findViewById<ImageView>(R.id.iv_red_envelope_open).setImageResource(R.mipmap.ic_open_red_envelope)
        }
        // setAnimation only attaches the animation, which then runs when the container is first
        // drawn, that is, when the popup appears.
        val is_delay_ad = AnimationUtils.loadAnimation(context, R.anim.anim_red_envelope)
        root_view.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setAnimation(is_delay_ad)
        root_view.findViewById<ImageView>(R.id.iv_red_envelope_close).setOnClickListener {
            onCloseClick(this, it)
        }
        //开红包动画
        root_view.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setOnClickListener {
            startOpenAnimation(root_view, this, it)
        }
    }

    companion object {
        fun onCloseClick(view: RedEnvelopePopup, v: View) {
            view.onCloseListener?.invoke()
            view.dismiss()
        }


        /**
         * v is not read. root_view is passed in so the companion, which has no popup instance of
         * its own, can find the open icon again.
         */
        fun startOpenAnimation(root_view: LinearLayout, view: RedEnvelopePopup, v: View) {
            val animationClicker = ShakeAnimation()
            // A repeatCount of 1 plays the shake twice in all before onAnimationEnd fires.
            animationClicker.repeatCount = 1
            root_view.findViewById<ImageView>(R.id.iv_red_envelope_open).startAnimation(animationClicker)
            // Adding the listener after startAnimation still works because the animation only
            // begins on the next frame.
            animationClicker.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    root_view.findViewById<ImageView>(R.id.iv_red_envelope_open).clearAnimation()
                    // dismiss comes before onClickListener, so the callback runs while the popup
                    // is already closing.
                    view.dismiss()
                    view.onClickListener?.invoke()
                }

            })
        }
    }


    override fun onDismiss() {
    }

    override fun getImplLayoutId(): Int {
        return R.layout.red_envelope_pop

    }

}
