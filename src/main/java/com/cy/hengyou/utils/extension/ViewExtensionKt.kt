/*
 * Small helpers for view visibility and for null or default values of numbers and strings. Several
 * pairs do the same thing under two names, such as visible/showView and gone/hideView. The
 * @JvmName functions at the end expose the view helpers to Java as plain static calls.
 */
package com.cy.hengyou.utils.extension

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.blankj.utilcode.util.ToastUtils

fun View.visible() { visibility = View.VISIBLE }

fun View.showView() { visibility = View.VISIBLE }

fun View.gone() { visibility = View.GONE }

fun View.hideView() { visibility = View.GONE }

fun View.makeInvisible() { visibility = View.INVISIBLE }

fun View.updateHeight(height: Int) {
    // A view without layout params yet is left unchanged; assigning the params back makes the view
    // lay out again.
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

fun Boolean?.orFalse(): Boolean = this ?: false

fun Double?.orZero(): Double = this ?: 0.0

fun Int?.toIntOrDefault(default: Int = 0): Int = this ?: default

fun String?.doubleOrDefault(default: Double): Double = this?.toDoubleOrNull() ?: default

fun String?.stringOrDefault(default: String): String = if (isNullOrEmpty()) default else this

fun String?.stringOrEmpty(): String = this ?: ""

/**
 * Unlike stringOrDefault, this also returns the default for whitespace-only text such as "  ".
 */
fun String?.textOrDefault(default: String = ""): String = if (isNullOrBlank()) default else this

/** The part of text from start to end, cut to the text's length (empty for null). */
fun safeSubstring(text: String?, start: Int, end: Int): String {
    val s = text ?: return ""
    // end is clamped to no less than the clamped start, so substring never receives end before
    // start: ("hello", 3, 1) gives "".
    return s.substring(start.coerceIn(0, s.length), end.coerceIn(start.coerceIn(0, s.length), s.length))
}

/** Whole numbers without decimals ("3"), others with the given number of decimals ("2.5"). */
fun formatNumber(value: Number?, decimals: Int): String {
    val v = value?.toDouble() ?: 0.0
    // For example, 3.0 gives "3", 2.5 with 2 decimals gives "2.50", and null gives "0".
    // String.format uses the default locale, so the decimal separator can be a comma.
    return if (v == Math.floor(v)) v.toLong().toString() else "%.${decimals}f".format(v)
}

fun showToast(message: String) { ToastUtils.showShort(message) }

/** The text with the characters from start to end in the accent red. */
fun String.highlight(start: Int, end: Int): SpannableString = SpannableString(this).apply {
    // Both bounds are clamped to the text length, so an end past the text colours up to the last
    // character.
    setSpan(ForegroundColorSpan(Color.parseColor("#FFFD4B4D")), start.coerceIn(0, length), end.coerceIn(0, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("showViewOf")
fun showView(view: View) = view.showView()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hideView()
