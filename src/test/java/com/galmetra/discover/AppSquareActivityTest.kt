package com.galmetra.discover

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmetra.*
import com.galmetra.discover.ui.AppSquareActivity
import com.galmetra.lib.base.bean.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSquareActivityTest {

    @Test
    fun showsTheBackendsAppsAndOpensOne() {
        Robolectric.buildActivity(AppSquareActivity::class.java).setup()
        await { latestToast() == "Network error, please try again" }

        val backend = Backend()
        backend.apps += MobileAppBean("live_user", "Live stream", null, "https://example.com/live")
        backend.apps += MobileAppBean("report", " Reports ", null, "https://example.com/report")
        val activity = Robolectric.buildActivity(AppSquareActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvAppSquare)
        await { grid.childCount == 2 }
        val names = (0..1).map { grid.getChildAt(it).findViewById<TextView>(R.id.tvDiscoverAppSquareName).text.toString() }
        assertEquals(listOf("Live", "Reports"), names)

        grid.getChildAt(0).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        await { backend.events.isNotEmpty() }
        assertEquals(EventStatisticsBean("OPEN_APP_SQUARE", false, "live_user", "Live"), backend.events[0])
        backend.stop()
    }
}
