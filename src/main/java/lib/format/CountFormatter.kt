package lib.format

/** A count as shown on profiles: below 10000 as is, above in units of 10000 ("1.2w"). */
object CountFormatter {
    fun format(count: Int): String =
        if (count < 10000) count.toString() else String.format(java.util.Locale.US, "%.1fw", count / 10000.0)
}
