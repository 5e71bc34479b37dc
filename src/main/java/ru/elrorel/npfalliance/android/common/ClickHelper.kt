package ru.elrorel.npfalliance.android.common

import android.os.SystemClock

/**
 * Lets one tap through and drops the taps that follow it within [CLICK_INTERVAL] ms, so a double
 * tap doesn't run an action twice. One instance serves the whole app, so a second button tapped
 * right after the first is dropped too.
 */
class ClickHelper private constructor() {

    private var lastClickTime: Long? = null

    fun clickOnce(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < CLICK_INTERVAL) {
            return
        }
        lastClickTime = now
        action()
    }

    companion object {
        private const val CLICK_INTERVAL = 500L

        private val helper = ClickHelper()

        fun getInstance(): ClickHelper = helper
    }
}
