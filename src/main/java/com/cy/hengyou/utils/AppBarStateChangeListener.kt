/*
 * Maps each offset callback from an AppBarLayout to one of three states. onStateChanged is called
 * only when the new state differs from the last one reported. Because current starts as IDLE, a
 * first callback in a partly scrolled position reports nothing.
 */
package com.cy.hengyou.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Reports an app bar's state (expanded, collapsed, in between) once each time it changes. */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // With a totalScrollRange of 300, an offset of 0 is EXPANDED, -120 is IDLE, and -300
            // is COLLAPSED.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
}
