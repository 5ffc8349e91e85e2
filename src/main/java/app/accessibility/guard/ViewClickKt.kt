/*
 * Debounces view clicks by storing two longs in view tags: lastClickTime holds the minimum gap in
 * milliseconds and clickInterval holds the time of the last attempt. shouldAllowClick compares the
 * two and updates the stored time on every call.
 */
package app.accessibility.guard

import android.view.View

/**
 * Defaults to -1 when no gap is stored, which lets every click through.
 */
var <T : View> T.lastClickTime: Long
    get() = if (this.getTag(1123461123) != null) this.getTag(1123461123) as Long else -1
    set(value) = this.setTag(1123461123, value)


var <T : View> T.clickInterval: Long
    get() = if (this.getTag(1123460103) != null) this.getTag(1123460103) as Long else 0
    set(value) = this.setTag(1123460103, value)

fun <T : View> T.markClickTime(time: Long = 600L) = apply { lastClickTime = time }


@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    // Uses whatever gap is already on the view; call markClickTime first to set one.
    if (this.shouldAllowClick()) block(it as T)
}

/**
 * Runs the check once, immediately, rather than installing a listener.
 */
fun <T : View> T.clickDebounced(time: Long = 600L, doIt: (T) -> Unit) {
    lastClickTime = time
    if (this.shouldAllowClick()) doIt(this)
}

@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickAvoidDouble(time: Long = 600L, block: (T) -> Unit) {
    setOnClickListener {
        lastClickTime = time
        if (this.shouldAllowClick()) block(it as T)
    }
}


/**
 * Every call, even a rejected one, resets the stored time, so steady rapid taps stay blocked.
 * Example: with a 600 ms gap, a tap at 10,000 passes, one at 10,400 is rejected and restamps, and
 * one at 11,100 passes.
 */
fun <T : View> T.shouldAllowClick() : Boolean {
    val currentTime = System.currentTimeMillis()
    val allowClick = currentTime-this.clickInterval >= this.lastClickTime
    this.clickInterval = currentTime
    return allowClick
}
