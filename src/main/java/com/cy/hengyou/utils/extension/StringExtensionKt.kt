/*
 * Extension helpers for defaulting nulls, validating strings, hashing, building styled text and
 * adding query parameters to URLs. Most functions stand alone. The colour and style helpers each
 * build a fresh SpannableString from the receiver, so callers get a new object every time. md5 and
 * sha1 both go through hash, which formats the digest with toHex. appendQueryPairs passes its
 * pairs to append, which adds only keys that the URL does not already carry.
 */
package com.cy.hengyou.utils.extension

import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import app.accessibility.guard.runOnMainThread
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

/**
 * kotlin复用性代码，字符串扩展工具
 */
fun String?.orDefault(default: String = ""): String {
    // Unlike the numeric overloads, which replace only null, an empty string also falls back to
    // the default.
    return if (isNullOrEmpty()) default else this
}

fun Int?.orDefault(default: Int = 0): Int {
    return this ?: default
}

fun Double?.orDefault(default: Double = 0.0): Double {
    return this ?: default
}

fun Long?.orDefault(default: Long = 0L): Long {
    return this ?: default
}

fun Boolean?.orDefault(default: Boolean = false): Boolean {
    return this ?: default
}

fun Float?.orDefault(default: Float = 0.0F): Float {
    return this ?: default
}

fun <T> List<T>?.orEmptyList(): List<T> {
    return this ?: emptyList()
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    return ArrayList(this)
}

fun isEmail(text: String?): Boolean {
    return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)" + "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(text.orDefault()).matches()
}

fun isInteger(value: String): Boolean {
    return try {
        // Parsing must fit Int, so "2147483648" overflows and gives false, as does "1.0".
        value.toInt()
        true
    } catch (e: NumberFormatException) {
        false
    }
}

fun isNumber(value: String): Boolean {
    // A value passes if it fits Int or is a decimal with a dot, so "1e5" is rejected.
    return isInteger(value) || isDecimal(value)
}

fun String.isDegin(): Boolean {
    // Accepts one or more ASCII digits with no sign and no length limit; an empty string fails.
    return "^[0-9]+$".toRegex().matches(this)
}

fun String.isMobilePhone(): Boolean {
    // Needs exactly 11 digits: a leading 1, then one of 3, 4, 5, 7, 8 or 9, then nine more digits.
    return "^1([345789])\\d{9}$".toRegex().matches(this)
}

fun isUrl(text: String?): Boolean {
    // The whole text must match, and the last character cannot be punctuation such as '.', ',' or
    // '?'.
    val urlPattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
    return urlPattern.matcher(text.orDefault()).matches()
}

fun String.md5(): String {
    // Gives lowercase hex of the digest: 32 characters for MD5, 40 for SHA-1, and "" for empty
    // input.
    return hash(this, "MD5")
}

fun String.sha1(): String {
    return hash(this, "SHA-1")
}

fun isDecimal(value: String): Boolean {
    return try {
        value.toDouble()
        // The number must parse and also contain a dot, so "3" and "1e5" give false while "3.0"
        // gives true.
        value.contains(".")
    } catch (e: NumberFormatException) {
        false
    }
}

fun String.toSpannable(): SpannableString {
    return styleRange(0, length)
}

fun String?.toast(): String? {
    ActivityUtils.getTopActivity().runOnMainThread {
        // Null or empty text shows a placeholder. The receiver is returned unchanged so calls can
        // be chained.
        ToastUtils.showShort(this.orDefault("(空字符串)"))
    }
    return this
}

/**
 * 高亮某种样式的范围
 */
fun String.withColorRanges(vararg tints: Pair<Pair<Int, Int>, Int>): SpannableString {
    val this0 = this
    return SpannableString(this0).apply {
        tints.forEach { pair ->
            if (pair.first.first > pair.first.second) return@apply
            val span = ForegroundColorSpan(pair.second)
            setSpan(span, pair.first.first, pair.first.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * 高亮某些文字
 * @param isBold 是否加粗高亮文字
 * @param tints 高亮文字与颜色组合
 */
fun String.withColorKeywords(isBold: Boolean = false, vararg tints: Pair<String, Int>): SpannableString {
    val this0 = this
    return SpannableString(this0).apply {
        tints.forEach { pair ->
            if (pair.first.isEmpty()) {
                // An empty keyword ends the whole call early and returns the spans set so far.
                return this
            }

            val span = ForegroundColorSpan(pair.second)
            val spanBold = StyleSpan(Typeface.BOLD)

            var startPos = 0
            val highlightTextLength = pair.first.length
            // The loop finds matches that do not overlap: in "aaa", the keyword "aa" is tinted
            // only at index 0.
            val maxPos = this0.length - highlightTextLength
            while (startPos <= maxPos) {
                val targetPosition = this0.indexOf(pair.first, startPos) // 当前查询到的位置
                if (targetPosition == -1) {
                    break
                }
                // A span object can cover only one range, so only the first match reuses the
                // prepared span and later matches get new objects.
                setSpan(if (startPos == 0) span else ForegroundColorSpan(pair.second), targetPosition, targetPosition + pair.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (isBold) {
                    setSpan(if (startPos == 0) spanBold else StyleSpan(Typeface.BOLD), targetPosition, targetPosition + pair.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                startPos = targetPosition + highlightTextLength
            }
        }
    }
}

/**
 * 高亮文字中的所有数字
 */
fun String.tintNUmberText(color: Int, isBold: Boolean = false): SpannableString {
    // Each run of digits becomes a keyword that is tinted wherever it occurs. For "1 and 12", the
    // keyword "1" also tints the first digit of "12".
    val tints = Regex("\\d+").findAll(this).map { it.value to color }.toList().toTypedArray()
    return withColorKeywords(isBold, *tints)
}

/**
 * Works like withColorKeywords without bold, and also stops at the first empty keyword.
 */
fun String.withColorSameTextGroups(vararg tints: Pair<String, Int>): SpannableString {
    val spannableString = SpannableString(this)
    tints.forEach { pair ->
        if (pair.first.isEmpty()) return spannableString

        val colorForegroundSpan = ForegroundColorSpan(pair.second)

        var fromIndex = 0
        while (fromIndex <= this.length - pair.first.length) {
            val itemStart = this.indexOf(pair.first, fromIndex)
            if (itemStart == -1) break
            spannableString.setSpan(if (fromIndex == 0) colorForegroundSpan else ForegroundColorSpan(pair.second), itemStart, itemStart + pair.first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            fromIndex = itemStart + pair.first.length
        }
    }
    return spannableString
}

fun String.withColor(@ColorInt color: Int): SpannableString {
    return SpannableString(this).apply { setSpan(ForegroundColorSpan(color), 0, this@withColor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

fun String.styleRange(start: Int, end: Int): SpannableString {
    return SpannableString(this).apply { setSpan(StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

fun String.toBold(): SpannableString {
    return boldRange(0, length)
}

fun String.boldRange(start: Int, end: Int): SpannableString {
    // start and end must satisfy 0 <= start <= end <= length, or setSpan throws.
    return SpannableString(this).apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

private fun hash(text: String?, type: String): String {
    var hashString = ""
    // Null or empty text, or an unsupported algorithm, yields "".
    if (text.isNullOrEmpty()) {
        return hashString
    }
    try {
        val digest = MessageDigest.getInstance(type)
        val digestBytes = digest.digest(text.toByteArray())
        hashString = toHex(digestBytes)
    } catch (e: NoSuchAlgorithmException) {
    }
    return hashString
}

private fun toHex(bArray: ByteArray): String {
    var hex = ""
    bArray.forEach { byte ->
        val newByte: Int = byte.toInt() and 0xFF
        var newBytes = Integer.toHexString(newByte)
        if (newBytes.length == 1) {
            hex += "0"
        }
        hex += newBytes
    }
    return hex
}

fun String.appendQueryPairs(vararg pairs: Pair<String, Any>): String {
    // If a key is repeated, the later pair wins because mapOf keeps the last value.
    return append(mapOf(*pairs))
}

fun String.append(params: Map<String, Any>?): String {
    if (params == null) return this

    val parsed = Uri.parse(this)

    // url地址加"?"
    val urlBuilder = StringBuffer(this)
    // Ensures a separator, so "u?x=1" becomes "u?x=1&" before new pairs are appended.
    if (!urlBuilder.contains('?')) {
        urlBuilder.append("?")
    }
    if (urlBuilder.last() != '?') {
        if (urlBuilder.last() != '&') {
            urlBuilder.append("&")
        }
    }
    params.entries.forEach { (k, v) ->
        if (parsed.getQueryParameter(k) == null) {
            urlBuilder.append("$k=$v&")
        }
    }
    // 去掉末尾多余的"&"
    for (i in urlBuilder.length - 1 downTo 0) {
        if (urlBuilder[i] != '&') {
            return urlBuilder.subSequence(0, i + 1).toString()
        }
    }
    return ""
}
