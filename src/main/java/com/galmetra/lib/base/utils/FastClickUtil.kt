package com.galmetra.lib.base.utils

import android.os.SystemClock

object FastClickUtil {

    private const val MIN_CLICK_INTERVAL = 500L

    private var lastClickTime = -MIN_CLICK_INTERVAL

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < MIN_CLICK_INTERVAL
        lastClickTime = now
        return fast
    }
}
