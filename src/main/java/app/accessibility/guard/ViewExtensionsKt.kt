/*
 * Unit conversion, background, toast and screen-size helpers live on Context and are mirrored on
 * Fragment, View and RecyclerView.ViewHolder, where each mirror delegates to its context or
 * itemView so the Context version holds the logic. Fragment mirrors use context!!, so conversions,
 * backgrounds and sizes need an attached fragment, while the toast mirrors use context?. and show
 * nothing when there is no context. An array of key/value pairs can be packed into a Bundle by
 * runtime type, and any receiver can post a lambda to the main thread.
 */
package app.accessibility.guard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * toInt truncates, so adding 0.5 first rounds positive results to the nearest pixel: with density
 * 2.625, 10dp gives 26.25 + 0.5 = 26.75, returned as 26.
 */
inline fun Context.dpToPx(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()
inline fun Context.pxToDp(px: Float) = (px / resources.displayMetrics.density + 0.5f).toInt()
/**
 * The sp conversions use scaledDensity, which includes the user's font scale, so the same px maps
 * to a different sp when the text size setting changes.
 */
inline fun Context.pxToSp(px: Float) = (px / resources.displayMetrics.scaledDensity + 0.5f).toInt()
inline fun Context.spToPx(sp: Float) = (sp * resources.displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * context!! throws NullPointerException when the fragment is not attached to a host.
 */
inline fun Fragment.dpToPx(dp: Float) = context!!.dpToPx(dp)
inline fun Fragment.pxToDp(px: Float) = context!!.pxToDp(px)
inline fun Fragment.pxToSp(px: Float) = context!!.pxToSp(px)
inline fun Fragment.spToPx(sp: Float) = context!!.spToPx(sp)

inline fun View.dpToPx(dp: Float) = context.dpToPx(dp)
inline fun View.pxToDp(px: Float) = context.pxToDp(px)
inline fun View.pxToSp(px: Float) = context.pxToSp(px)
inline fun View.spToPx(sp: Float) = context.spToPx(sp)

inline fun RecyclerView.ViewHolder.dpToPx(dp: Float) = itemView.dpToPx(dp)
inline fun RecyclerView.ViewHolder.pxToDp(px: Float) = itemView.pxToDp(px)
inline fun RecyclerView.ViewHolder.pxToSp(px: Float) = itemView.pxToSp(px)
inline fun RecyclerView.ViewHolder.spToPx(sp: Float) = itemView.spToPx(sp)

/**
 * Builds a GradientDrawable with fill, corner radius and stroke; when ripple is true on API 21 or
 * later, that shape becomes the content of a RippleDrawable tinted with rippleColor, otherwise the
 * plain shape is returned.
 */
inline fun Context.createBackground(color: Int = Color.TRANSPARENT, radius: Float = 0f, strokeColor: Int = Color.TRANSPARENT, strokeWidth: Int = 0, ripple: Boolean = true, rippleColor: Int = Color.parseColor("#88999999")): Drawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = radius.toFloat()
    drawable.setStroke(strokeWidth, strokeColor)
    // Inside with, this is the SDK level Int, not the Context.
    with(Build.VERSION.SDK_INT) {
        return if (this >= Build.VERSION_CODES.LOLLIPOP && ripple) {
            RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null)
        } else {
            drawable
        }
    }
}

inline fun Fragment.createBackground(color: Int = Color.TRANSPARENT, radius: Float = 0f, strokeColor: Int = Color.TRANSPARENT, strokeWidth: Int = 0, ripple: Boolean = true, rippleColor: Int = Color.parseColor("#88999999")) = context!!.createBackground(color, radius, strokeColor, strokeWidth, ripple, rippleColor)
inline fun View.createBackground(color: Int = Color.TRANSPARENT, radius: Float = 0f, strokeColor: Int = Color.TRANSPARENT, strokeWidth: Int = 0, ripple: Boolean = true, rippleColor: Int = Color.parseColor("#88999999")) = context.createBackground(color, radius, strokeColor, strokeWidth, ripple, rippleColor)
inline fun RecyclerView.ViewHolder.createBackground(color: Int = Color.TRANSPARENT, radius: Float = 0f, strokeColor: Int = Color.TRANSPARENT, strokeWidth: Int = 0, ripple: Boolean = true, rippleColor: Int = Color.parseColor("#88999999")) = itemView.createBackground(color, radius, strokeColor, strokeWidth, ripple, rippleColor)

inline fun Context.showLongToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

inline fun Fragment.showLongToast(msg: CharSequence) {
    context?.showLongToast(msg)
}

inline fun View.showLongToast(msg: CharSequence) {
    context?.showLongToast(msg)
}

inline fun Context.showShortToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

inline fun Fragment.showShortToast(msg: CharSequence) {
    context?.showShortToast(msg)
}

inline fun View.showShortToast(msg: CharSequence) {
    context?.showShortToast(msg)
}

/**
 * Each read queries the default Display through WindowManager; nothing is cached.
 */
inline val Context.screenWidth: Int get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
inline val Fragment.screenWidth: Int get() = context!!.screenWidth
inline val View.screenWidth: Int get() = context.screenWidth
inline val RecyclerView.ViewHolder.screenWidth: Int get() = itemView.screenWidth

inline val Context.screenHeight: Int get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height
inline val Fragment.screenHeight: Int get() = context!!.screenHeight
inline val View.screenHeight: Int get() = context.screenHeight
inline val RecyclerView.ViewHolder.screenHeight: Int get() = itemView.screenHeight

/**
 * Each pair is written under its key by the first when arm that matches, so the order of the arms
 * decides how a value is stored; a later pair with the same key overwrites an earlier one.
 */
inline fun Array<Pair<String, Any?>>.bundleOf(): Bundle? {

    val bundle = Bundle()

    // put each pair to the bundle

    this.forEach {

        val key = it.first

        val value = it.second

        // A null value goes through putSerializable, so the key is still present in the bundle
        // with a null value.
        when (value) {

            // Scalars

            null -> bundle.putSerializable(key, null)

            is Int -> bundle.putInt(key, value)

            is Long -> bundle.putLong(key, value)

            is CharSequence -> bundle.putCharSequence(key, value)

            is String -> bundle.putString(key, value)

            is Float -> bundle.putFloat(key, value)

            is Double -> bundle.putDouble(key, value)

            is Char -> bundle.putChar(key, value)

            is Short -> bundle.putShort(key, value)

            is Boolean -> bundle.putBoolean(key, value)

            // References

            is Serializable -> bundle.putSerializable(key, value)

            is Parcelable -> bundle.putParcelable(key, value)

            // Scalar arrays

            is IntArray -> bundle.putIntArray(key, value)

            is LongArray -> bundle.putLongArray(key, value)

            is FloatArray -> bundle.putFloatArray(key, value)

            is DoubleArray -> bundle.putDoubleArray(key, value)

            is CharArray -> bundle.putCharArray(key, value)

            is ShortArray -> bundle.putShortArray(key, value)

            is BooleanArray -> bundle.putBooleanArray(key, value)

            // Reference arrays

            is Array<*> -> {

                // Generics are erased, so the casts are unchecked; isArrayOf tests the array's
                // runtime component type first, so each cast matches the real element class. An
                // array whose component type matches none of the three checks is not stored.
                @Suppress("UNCHECKED_CAST")

                when {

                    value.isArrayOf<CharSequence>() -> {

                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)

                    }

                    value.isArrayOf<String>() -> {

                        bundle.putStringArray(key, value as Array<String>)

                    }

                    value.isArrayOf<Parcelable>() -> {

                        bundle.putParcelableArray(key, value as Array<Parcelable>)

                    }

                }

            }

        }

    }

    // The bundle is returned even for an empty array, so callers get an empty Bundle rather than
    // null despite the nullable return type.
    return bundle

}

/**
 * A new Handler on the main Looper queues the action, so it runs on a later turn of the main loop
 * even when called from the main thread.
 */
fun Any.runOnMainThread(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post { action() }
}
