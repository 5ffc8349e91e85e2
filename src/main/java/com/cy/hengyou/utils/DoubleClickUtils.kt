/*
 * Filters rapid repeat clicks through one shared lazy instance. isDoubleClick answers true when
 * less than 1000 ms have passed since the last accepted click.
 */
package com.cy.hengyou.utils

class DoubleClickUtils {
    /**
     * 记录最后一次点击的时间戳
     */
    private var lastClickTime: Long = 0L
    private var intervalMillis: Int = 1000

    /**
     * 是否是快速点击
     *
     * @return true：快速点击事件，false：非快速点击事件
     */
    fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isClick2: Boolean = currentTime - lastClickTime < intervalMillis
        // Only accepted clicks move lastClickTime. With taps every 600 ms, the taps at 0, 1200 and
        // 2400 pass, and rejected taps never restart the window.
        if (!isClick2) {
            lastClickTime = currentTime
        }
        return isClick2
    }

    companion object {
        /**
         * 获取单例
         *
         * @return 单例实例
         */
        val instance: DoubleClickUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DoubleClickUtils() }
    }
}
