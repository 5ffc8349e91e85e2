/*
 * Returns a copy of a text with a colour or size span laid over an index range; both public calls
 * share span, which clamps the range to the text.
 */
package app.accessibility.guard

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/** Spans over a range of a text (range.last included when inside the text): a colour or a larger size. */
object TextSpans {
    private fun span(text: CharSequence, range: IntRange, what: Any): CharSequence {
        val s = SpannableString(text)
        val start = range.first.coerceIn(0, text.length)
        // The range's last index is inclusive, hence the +1: range 2..4 on "abcdef" spans "cde" (2
        // to 5), and 3..10 clamps to 3..6.
        val end = (range.last + 1).coerceIn(start, text.length)
        s.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    @JvmStatic
    @JvmOverloads
    fun highlight(text: CharSequence, range: IntRange, color: Int = Color.parseColor("#FFFF1212")): CharSequence =
        span(text, range, ForegroundColorSpan(color))

    @JvmStatic
    @JvmOverloads
    fun scaleText(text: CharSequence, range: IntRange, scale: Float = 1.5f): CharSequence =
        span(text, range, RelativeSizeSpan(scale))
}
