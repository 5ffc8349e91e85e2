/*
 * A dialog that cannot be cancelled shows a new-user red envelope with the gift amount
 * highlighted. It tells an optional listener whether the user closed it or opened it. onCreate
 * sets the layout and a transparent background before calling initViews, so the view lookups there
 * rely on setContentView having already run. Tapping the envelope shakes the open icon. Only when
 * that animation ends is the dialog dismissed and onOpen called. The close icon calls onClose and
 * then dismisses.
 */
package app.popup.redenvelope

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.accessibility.guard.TextSpans
import app.api.UserManager
import app.anim.ShakeAnimation
import com.cy.hengyou.R
import com.cy.hengyou.utils.extension.showView

class RedEnvelopeDialog(context: Context, val content: String) : Dialog(context) {
    private var listener: RedEnvelopeListener? = null
    private fun initViews() {
        val root = findViewById<LinearLayout>(R.id.root_view)
        val tvNewUser = root.findViewById<TextView>(R.id.tv_new_user)
        tvNewUser.showView()
        // An amount of zero or less falls back to 88 for display.
        var giftNewUserPoint = UserManager.getInstance().giftNewUserPoint
        if (giftNewUserPoint <= 0) {
            giftNewUserPoint = 88
        }
        root.findViewById<TextView>(R.id.tv_tips).visibility= View.GONE
        val text = "恭喜你获得新人专享${giftNewUserPoint}元"
        // The highlight spans the digits plus the final 元. With 88 the text has 12 characters, so
        // the range is 12-1-2 = 9 until 12, covering "88元".
        root.findViewById<TextView>(R.id.tv_new_user).text = TextSpans.highlight(text,(text.length-1-(giftNewUserPoint.toString().length) until text.length))

        root.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setBackgroundResource(R.mipmap.bg_red_envelope)
        root.findViewById<TextView>(R.id.tv_red_envelope_title).setTextColor(Color.parseColor("#FFE6CC9B"))
        root.findViewById<TextView>(R.id.tv_red_envelope_hint).setTextColor(Color.parseColor("#FFE6CC9B"))
        root.findViewById<ImageView>(R.id.iv_red_envelope_open).setImageResource(R.mipmap.ic_open_red_envelope)
        root.findViewById<TextView>(R.id.tv_red_envelope_title).setText("星河发出的新人红包")

        val animation: Animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_red_envelope)
        // setAnimation only schedules the animation for the container's next draw. It does not
        // start it right away.
        root.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setAnimation(animation)


        root.findViewById<ImageView>(R.id.iv_red_envelope_close).setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        root.findViewById<RelativeLayout>(R.id.rl_red_envelope_container).setOnClickListener {
            val shakeAnimation = ShakeAnimation()
            // One repeat means the shake plays twice in total before it ends.
            shakeAnimation.repeatCount = 1
            root.findViewById<ImageView>(R.id.iv_red_envelope_open).startAnimation(shakeAnimation)
            // The listener is attached just after the start, and only the end callback does work.
            // So dismissal and onOpen wait for the full shake.
            shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    root.findViewById<ImageView>(R.id.iv_red_envelope_open).clearAnimation()
                    // 隐藏
                    dismiss()
                    listener?.also {
                        it.onOpen()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.red_envelope_pop)
        // If setting the transparent background fails, the error is ignored and setup continues.
        try {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: Exception) {
        }

        // With back and outside touches disabled, the close icon and the envelope tap are the only
        // ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initViews()
    }

    override fun show() {
        super.show()
    }

    /**
     * 关闭
     */
    fun close() {
        dismiss()
    }

    /**
     * Passing null is allowed, and the close and open callbacks are then skipped.
     */
    fun setListener(listener: RedEnvelopeListener?) {
        this.listener = listener
    }


}
