/*
 * Collects top-level extension helpers that convert between units, strings, numbers, JSON, dates
 * and styled text for Android UI code. The pixel conversions read the display density of whichever
 * activity ActivityUtils reports as the top one. The numeric parsers fall back to zero, and the
 * rounding helpers go through BigDecimal before turning the result back into a string. The HTML
 * helper turns parsed links into click callbacks, and the LiveData helpers forward to
 * Transformations. The functions share no state and can be called in any order.
 */
package app.accessibility.guard

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dp → Px */
fun Int.dpToPx(): Int = (this * ActivityUtils.getTopActivity().resources.displayMetrics.density + 0.5f).toInt()

/** Dp → Px（浮点结果） */
fun Int.dpToPxFloat(): Float = this * ActivityUtils.getTopActivity().resources.displayMetrics.density + 0.5f

/** Px → Dp */
fun Int.pxToDp(): Int {
    // Reverses dpToPx with the same +0.5 round-to-nearest for positive values: at density 2.75, 28
    // px becomes 28 / 2.75 + 0.5 = 10.68, which truncates to 10 dp.
    val metrics = ActivityUtils.getTopActivity().resources.displayMetrics
    val scale = metrics.density
    return (this / scale + 0.5f).toInt()
}

/** String → Float，失败或 null 返回 0f */
fun String?.parseFloatOrZero(): Float = this?.toFloatOrNull() ?: 0f

/** String → Int，失败或 null 返回 0 */
fun String?.parseIntOrZero(): Int = this?.toIntOrNull() ?: 0

/** String → Long，失败或 null 返回 0L */
fun String?.parseLongOrZero(): Long = this?.toLongOrNull() ?: 0L

/** String → Double，失败或 null 返回 0.0 */
fun String?.parseDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

/** String → JsonObject，失败返回 null */
fun String.parseJsonObjectOrNull(): JsonObject? =
    try {
        // A new JsonParser is used on each call, and malformed text or valid JSON that is not an
        // object, such as an array, both throw, so either way the caller gets null.
        JsonParser().parse(this).asJsonObject
    } catch (e: Exception) {
        null
    }

/** String → JsonArray，无容错处理，解析失败时抛出异常 */
fun String.parseJsonArray(): JsonArray =
    JsonParser().parse(this).asJsonArray

/** String → JsonObject，无容错处理，解析失败时抛出异常 */
fun String.parseToJsonObject(): JsonObject =
    JsonParser().parse(this).asJsonObject

/** 可空 String → JsonObject，无容错处理，解析失败时抛出异常 */
fun String?.toJsonObject(): JsonObject? =
    JsonParser().parse(this).asJsonObject

/** Float 四舍五入到指定小数位 */
fun Float?.roundToScale(scale: Int): String =
    (this?.let { BigDecimal(it.toString()) } ?: BigDecimal("0.0")).setScale(scale, RoundingMode.HALF_UP).toFloat().toString()

/** Float 向零截断到指定小数位 */
fun Float?.roundDownToScale(scale: Int): String =
    (this?.let { BigDecimal(it.toString()) } ?: BigDecimal("0.0")).setScale(scale, RoundingMode.DOWN).toFloat().toString()

/** Double 四舍五入到指定小数位 */
fun Double?.roundToScale(scale: Int): String =
    (this?.let { BigDecimal(it.toString()) } ?: BigDecimal("0.0")).setScale(scale, RoundingMode.HALF_UP).toDouble().toString()

/** Int 四舍五入到指定小数位 */
fun Int?.roundToScale(scale: Int): String =
    (this?.let { BigDecimal(it) } ?: BigDecimal(0)).setScale(scale, RoundingMode.HALF_UP).toInt().toString()

/** 格式化数字：整数显示整数，否则保留指定小数位 */
fun Number.formatNumber(decimals: Int = 1, includeTrailingZero: Boolean = true): String {
    // Whole values print without decimals, so 3.0 gives "3". Otherwise String.format uses the
    // default locale, so 3.25 with decimals = 1 gives "3.3". With includeTrailingZero false, even
    // 3.0 takes this branch and gives "3.0".
    return if (includeTrailingZero && this.toFloat() - toInt() == 0f) {
        toInt().toString()
    } else {
        "%.${decimals}f".format(this.toDouble())
    }
}

/** Float 四舍五入到指定小数位，小数部分全为 0 时只保留整数 */
fun Float?.roundToScaleTrimmed(scale: Int): String {
    // Unlike roundToScale, this builds the BigDecimal from the exact binary double value, and 2.0f
    // at scale 2 yields the text "2.0".
    val text = (this?.let { BigDecimal(it.toDouble()) } ?: BigDecimal("0.0"))
        .setScale(scale, RoundingMode.HALF_UP)
        .toDouble()
        .toString()
    // The part after the dot is all zeros for whole results, so "2.0" becomes "2". By contrast,
    // 2.345f at scale 2 rounds to 2.35 and is returned as "2.35".
    return if (text.split(".")[1].matches(Regex("[0]+"))) {
        text.parseFloatOrZero().toInt().toString()
    } else text
}

/** 将 Date 按格式转为字符串，null 返回空串 */
fun Date?.formatDate(format: String): String {
    if (this == null) return ""
    // Locale.CHINA fixes localized names such as months and weekdays regardless of device
    // language, while the time zone stays the device default.
    return SimpleDateFormat(format, Locale.CHINA).format(this)
}

/** 将毫秒时间戳按格式转为字符串，null 返回空串 */
fun Long?.formatLongDate(format: String): String {
    if (this == null) return ""
    return SimpleDateFormat(format, Locale.CHINA).format(Date(this))
}

/** Date 扩展：按指定格式转字符串 */
fun Date.formatDateWith(format: SimpleDateFormat): String = format.format(this)

/** dp → px（浮点精度） */
fun Float.dpToPx(): Float {
    // Unlike Int.dpToPx, the 0.5 is added but never truncated, so 10f at density 2.75 returns
    // 28.0f rather than 27.5f.
    val metrics = ActivityUtils.getTopActivity().resources.displayMetrics
    val scale = metrics.density
    return (this * scale + 0.5f)
}

fun <D, T> LiveData<D>.map(
    transform: (D) -> T
): LiveData<T> {
    // The transform runs on each value the source emits while the result is observed.
    return Transformations.map(this) { input ->
        transform(input)
    }
}

fun <D, T> LiveData<D>.switchMap(
    transform: (D) -> LiveData<T>
): LiveData<T> {
    // Each new source value makes the result follow the LiveData returned by transform, dropping
    // the previously returned one.
    return Transformations.switchMap(this) { input ->
        transform(input)
    }
}

/** 获取状态栏高度，失败返回 -1 */
fun Activity.getStatusBarHeight(): Int {
    // Stays -1 if any reflective step or the resource lookup throws.
    var statusHeight = -1
    try {
        // Reads the resource ID of the internal status_bar_height dimension from the platform's
        // hidden R class, then resolves it to pixels with this activity's resources.
        val clazz = Class.forName("com.android.internal.R\$dimen")
        val `object` = clazz.newInstance()
        val height: Int = Integer.parseInt(
            clazz.getField("status_bar_height")[`object`].toString()
        )
        statusHeight = resources.getDimensionPixelSize(height)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return statusHeight
}

/** View 扩展：让 EditText 光标移到末尾并请求焦点 */
fun EditText.moveCursorToEnd() {
    // Collapsing the selection to start = end = length places the cursor after the last character.
    Selection.setSelection(text, text.length)
    requestFocus()
}


/**
 * 将 HTML 转为 SpannableStringBuilder，并把其中的链接替换为可点击的 ClickableSpan，点击时回调 url
 */
fun htmlWithLinks(html: String?, onLinkClick: ((url: String) -> Unit)?): SpannableStringBuilder {
    // Null or empty input yields an empty builder without any HTML parsing.
    if (html.isNullOrEmpty()) return SpannableStringBuilder(html.orEmpty())
    // Compact mode, available from API 24, separates block elements with single newlines, while
    // older releases only have the one-argument form.
    val sequence: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(html)
    }
    if (sequence is SpannableStringBuilder) {
        // 把所有 url 的 span 找出来，然后替换掉所有的 spans
        for (span in sequence.getSpans(0, sequence.length, URLSpan::class.java).orEmpty()) {
            // Start and end are read before removeSpan, because a removed span no longer has a
            // position in the text.
            val start = sequence.getSpanStart(span)
            val end = sequence.getSpanEnd(span)
            if (span != null) {
                val url = span.url
                sequence.removeSpan(span)
                // The new span covers the same range and captures its own url, so a click reports
                // the link that was tapped, and with a null callback clicks do nothing.
                sequence.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onLinkClick?.invoke(url)
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return sequence
    }
    // Reached only when fromHtml returned some other Spanned type, in which case the raw HTML text
    // is returned with its tags and no clickable links.
    return SpannableStringBuilder(html.toString())
}

/** TextView 扩展：描边样式 */
fun TextView?.applyStrokeStyle() {
    // Filling and stroking the glyphs with a 2-pixel stroke thickens the text, and a null view or
    // paint leaves it unchanged.
    this?.paint?.apply {
        style = Paint.Style.FILL_AND_STROKE// 样式: 描边且填充
    }
    // 描边的宽度（这里设置的是2.0f）
    this?.paint?.strokeWidth = 2.0f
}
