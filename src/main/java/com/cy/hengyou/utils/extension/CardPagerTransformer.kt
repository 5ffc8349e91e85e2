/*
 * Shrinks ViewPager pages and slides them sideways by their distance from the pager's center,
 * giving a card carousel look.
 */
package com.cy.hengyou.utils.extension

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.accessibility.guard.dpToPx

class CardPagerTransformer(context: Context) : ViewPager.PageTransformer {

    private var viewPager: ViewPager? = null

    private val offset = context.dpToPx(180f)

    override fun transformPage(page: View, position: Float) {
        // The pager is cached from the first page's parent, so the transformer must be set on the
        // ViewPager that directly holds its pages.
        if (this.viewPager == null) this.viewPager = page.parent as ViewPager

        val left = page.left
        val viewWidth = page.measuredWidth
        val sc = 0.38f
        val scrollX = viewPager!!.scrollX
        //当前view具体位置
        val locationX = left - scrollX + viewWidth / 2
        //当前view位置与中心线之间距离
        val distance = (locationX - viewPager!!.measuredWidth / 2) * sc
        //缩放比率
        val scaleFactor = distance / viewPager!!.measuredWidth;
        // Example: with pager width 1000 and a page center at 800, distance is 300 × 0.38 = 114
        // and scaleFactor is 0.114. num becomes 0.886, and translationX becomes -offset × 0.114,
        // pulling the page toward the center.
        val num = 1 - kotlin.math.abs(scaleFactor)

        if (num > 0) {
            page.scaleX = num
            page.scaleY = num
            page.translationX = -offset * scaleFactor
        }
    }
}
