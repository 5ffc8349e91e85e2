/*
 * Parses and formats dates and timestamps with SimpleDateFormat and does calendar-day arithmetic
 * in the device's default time zone. Parsing flows through parseDate, and its null on failure
 * becomes 0L in the timestamp variants. Day-boundary logic uses startOfDay, or the same zeroing of
 * hour, minute, second and millisecond. The duration formatters split a millisecond count into
 * days, hours, minutes and seconds by integer division.
 */
package app.accessibility.guard

import android.annotation.SuppressLint
import com.cy.hengyou.utils.extension.orDefault
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 将日期字符串解析为 Date，解析失败返回 null
 */
fun String.parseDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): Date? =
    try {
        // Uses the device default locale and time zone, and an unparseable string makes
        // SimpleDateFormat throw, which becomes null.
        SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
    } catch (e: Exception) {
        null
    }

/** 将日期字符串解析为毫秒时间戳，默认返回 0L */
fun String.parseMillis(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long =
    parseDate(pattern)?.time.orDefault(0L)

/** 将日期字符串解析为秒级时间戳，默认返回 0L */
fun String.parseSeconds(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long =
    parseDate(pattern)?.time.orDefault(0L) / 1000

/** 将毫秒时间戳格式化为日期字符串 */
fun Long.formatTimestamp(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/** 将 Int 型毫秒时间戳格式化为日期字符串 */
fun Int.formatTimestamp(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(toLong()))

/** Calendar 扩展：获取年份 */
val Calendar.year: Int
    get() = get(Calendar.YEAR)

/** Calendar 扩展：获取月份（1-12） */
val Calendar.month: Int
    get() = get(Calendar.MONTH) + 1

/** Calendar 扩展：获取月中日 */
val Calendar.dayOfMonth: Int
    get() = get(Calendar.DAY_OF_MONTH)

/** Date 扩展：转为 Calendar */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

/** 获取给定毫秒时间戳所在日期的零点毫秒 */
fun startOfDay(timestamp: Long): Long {
    // Zeroing hour, minute, second and millisecond in the default time zone gives local midnight
    // of the same calendar day.
    val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

/**
 * 返回指定日期与今天相差的天数
 * 将两个日期都归零到当天的零点再做计算
 */
fun dayDifference(toTimestamp: Long): Int {
    val today = Calendar.getInstance().apply {
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }.timeInMillis
    val target = Calendar.getInstance().apply {
        timeInMillis = toTimestamp
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }.timeInMillis
    // Both values are local midnights, so the gap is a whole number of days, and across a
    // daylight-saving change 23 or 25 hours still round to one day. Tomorrow gives 1 and yesterday
    // gives -1.
    return ((target - today) / 86400000.0).roundToInt()
}

/** 从午夜到现在已经过去的秒数（参数未被使用，始终按当前时间计算） */
fun secondsSinceMidnight(timestamp: Long): Long {
    val now = System.currentTimeMillis()
    // Integer division drops the partial second since local midnight.
    return (now - startOfDay(now)) / 1000
}

/** 从午夜到现在已经过去的分钟数 */
fun minutesSinceMidnight(timestamp: Long): Int =
    (secondsSinceMidnight(timestamp) / 60).toInt()

/** 比较两个毫秒时间戳是否属于同一天 */
fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
    val fmt = "YYYY/MM/DD"
    // Both timestamps pass through the same pattern and locale via formatLongDate, and equal
    // strings count as the same day.
    return timestamp1.formatLongDate(fmt) == timestamp2.formatLongDate(fmt)
}

/** 自指定毫秒时间戳起已经过去了多长时间（分钟） */
fun minutesSince(timestamp: Long): Long =
    (System.currentTimeMillis() - timestamp) / 1000 / 60

/** Date 扩展：日期偏移指定天数后输出字符串 */
@SuppressLint("SimpleDateFormat")
fun Date.formatDateAddDays(days: Int): String {
    // Calendar.add carries over month and year boundaries, so adding a day to the last day of a
    // month lands on the first of the next month.
    val calendar = toCalendar().apply { add(Calendar.DAY_OF_MONTH, days) }
    return SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
}

/** Date 扩展：日期偏移指定年份后输出字符串 */
@SuppressLint("SimpleDateFormat")
fun Date.formatDateAddYears(years: Int): String {
    // Calendar.add clamps the day of month when the target month is shorter.
    val calendar = toCalendar().apply { add(Calendar.YEAR, years) }
    return SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
}

/**
 * 格式化时间段为日、时、分、秒的字符串
 * @param milliSeconds 毫秒时间段
 */
fun formatDuration(milliSeconds: Int): String {
    // For example, 3,725,000 ms gives 3725 s, 62 min and 1 h, so days are 0 and the remainders are
    // 1 hour, 2 minutes and 5 seconds, producing "1小时02 :05".
    val seconds = milliSeconds / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    // The operands are already whole numbers, so the Double conversions and roundToInt leave each
    // value unchanged.
    val days = (hours / 24).toDouble().roundToInt()
    val hoursRemainder = (hours % 24.0).roundToInt()
    val minutesRemainder = (minutes % 60.0).roundToInt()
    val secondsRemainder = (seconds % 60.0).roundToInt()
    val builder = StringBuilder()
    builder.append(if (days > 0) "${days}天" else "")
    builder.append(if (hoursRemainder > 0) "${hoursRemainder}小时" else "")
    // Minutes and seconds are always printed and padded to two digits, while zero days or hours
    // are left out.
    builder.append(if (minutesRemainder in 0..9) "0$minutesRemainder :" else "$minutesRemainder :")
    builder.append(if (secondsRemainder in 0..9) "0$secondsRemainder" else secondsRemainder)
    return builder.toString()
}

/**
 * 格式化时间段为天、小时、分的字符串
 */
fun formatDurationShort(milliSeconds: Int): String {
    // Uses the same split as formatDuration, so 3,725,000 ms gives "1小时2分", with minutes unpadded
    // and always present.
    val seconds = milliSeconds / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = (hours / 24).toDouble().roundToInt()
    val hoursRemainder = (hours % 24.0).roundToInt()
    val minutesRemainder = (minutes % 60.0).roundToInt()
    val secondsRemainder = (seconds % 60.0).roundToInt()
    val builder = StringBuilder()
    builder.append(if (days > 0) "${days}天" else "")
    builder.append(if (hoursRemainder > 0) "${hoursRemainder}小时" else "")
    builder.append(minutesRemainder).append("分")
    return builder.toString()
}
