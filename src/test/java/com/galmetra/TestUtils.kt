package com.galmetra

import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.shadows.*

/** Runs the main looper until the condition holds: the backend's answers reach the screens there. */
fun await(condition: () -> Boolean) {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

/** ToastUtils shows its text in a view of its own. */
fun latestToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
