package com.galmetra

import android.app.Activity
import android.view.View
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit

/** Runs the main looper until the condition holds: the backend's answers reach the screens there. */
fun await(condition: () -> Boolean) {
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(50)
    }
    fail("timed out")
}

/** Clicks a second later than the last click, which FastClickUtil would drop. */
fun click(view: View) {
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    view.performClick()
}

/** ToastUtils shows its text in a view of its own. */
fun latestToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun Activity.title() = findViewById<TextView>(com.galmetra.lib.base.R.id.tvBaseTitle).text.toString()
