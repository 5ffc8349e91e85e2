/*
 * Recolors drawables in place according to their type. The progress-bar variant finds the progress
 * layer of a LayerDrawable and passes it to the same recoloring routine.
 */
package app.accessibility.guard

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import androidx.annotation.ColorInt

/**
 * 给 Drawable 设置颜色，支持纯色、形状和渐变
 */
fun Drawable.setDrawableColor(@ColorInt color: Int, mutate: Boolean = true): Drawable {
    // Mutating first gives this drawable its own state, so the recolor does not spread to other
    // drawables loaded from the same resource.
    var drawable = if (mutate) mutate() else this
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable is DrawableWrapper) {
        // On API 23 and later one wrapper level is removed, and the inner drawable is what gets
        // recolored and returned.
        drawable = drawable.drawable!!
    }
    // Types other than these three are returned unchanged.
    when (drawable) {
        is ShapeDrawable -> drawable.paint.color = color
        is GradientDrawable -> drawable.setColor(color)
        is ColorDrawable -> drawable.color = color
    }
    return drawable
}
/**
 * 设置 ProgressBar 的 Drawable 颜色
 */
fun Drawable.tintProgressDrawable(@ColorInt color: Int): Drawable {
    val progressDrawable = mutate()
    if (progressDrawable is LayerDrawable) {
        // The outer mutate already separated the layer drawable, so the progress layer is
        // recolored in place with mutate set to false.
        progressDrawable.findDrawableByLayerId(android.R.id.progress)
            .setDrawableColor(color, false)
    }
    return progressDrawable
}
