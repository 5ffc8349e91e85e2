package app.event.guard

object TextUtil {
    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()
}
