package app.util.span

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

// Spans over a range of a text (the end of the range included when inside the text), chainable.

private fun CharSequence.span(range: IntRange, what: Any): SpannableString {
    val s = this as? SpannableString ?: SpannableString(this)
    val start = range.first.coerceIn(0, length)
    s.setSpan(what, start, (range.last + 1).coerceIn(start, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return s
}

fun CharSequence.setForegroundColor(range: IntRange, color: Int = Color.parseColor("#FFFCCA45")): SpannableString = span(range, ForegroundColorSpan(color))

fun CharSequence.setRelativeSize(range: IntRange, proportion: Float = 1.5f): SpannableString = span(range, RelativeSizeSpan(proportion))
