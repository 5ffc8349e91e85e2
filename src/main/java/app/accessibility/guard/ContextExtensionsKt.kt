/*
 * Context extension helpers that turn layout inflation, display size, ContextCompat color and
 * drawable lookups, explicit intents and foreground service start into single calls on any
 * Context.
 */
package app.accessibility.guard

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun Context.layoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)

}


fun Context.screenHeight() = resources.displayMetrics.heightPixels
fun Context.screenWidth() = resources.displayMetrics.widthPixels

/**
 * T is reified, so its Class is known at runtime and the result is an explicit Intent aimed at
 * that component.
 */
inline fun <reified T : Any> Context.intentTo(): Intent = Intent(this, T::class.java)


@ColorInt
fun Context.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.drawableOf(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * ContextCompat calls startForegroundService on API 26 and above and falls back to startService
 * below that.
 */
fun Context.startForegroundServiceCompat(intent: Intent) {
    ContextCompat.startForegroundService(this, intent)
}

/**
 * With the defaults the inflated view comes back detached; when group is given and attachToRoot is
 * true, LayoutInflater returns group rather than the inflated view.
 */
fun Context.inflateLayout(@LayoutRes layoutId: Int, group: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(layoutId, group, attachToRoot)
}
