/*
 * Collects app-wide helpers: a click throttle, a function release check, web URL builders and
 * fire-and-forget event reporting.
 */
package com.galmetra.lib.base.utils

import android.os.SystemClock
import com.blankj.utilcode.util.*
import com.galmetra.lib.base.R
import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.net.*
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.*

object FastClickUtil {

    private const val MIN_CLICK_INTERVAL = 500L

    // Starts one interval back, so the first tap at any uptime of zero or more is never fast.
    private var lastClickTime = -MIN_CLICK_INTERVAL

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Every call resets the clock, fast or not: taps at 0, 300 and 600 ms give false, true,
        // true.
        val fast = now - lastClickTime < MIN_CLICK_INTERVAL
        lastClickTime = now
        return fast
    }
}

enum class FunctionName(val label: String) {
    ENABLE_NEW_QA("Ask a question"),
    COMMUNITY("Post"),
    ENABLE_CREATE_LIVE("Go live")
}

object FunctionReleaseUtils {

    fun isReleaseFunction(function: FunctionName) =
        function.name in Utils.getApp().resources.getStringArray(R.array.lib_base_released_functions)
}

object WebUrlUtils {

    fun getIndexPageURL(path: String?) = Utils.getApp().getString(R.string.lib_base_web_base_url) + path

    fun appendURLParam(url: String) =
        url + "?platform=android&version=" + AppUtils.getAppVersionName()
}

object EventStatisticsUtils {

    interface ApiService {
        @POST("event/statistics")
        fun eventStatistics(@Body event: EventStatisticsBean): Observable<BaseResponse<Any>>
    }

    fun eventStatistics(event: EventStatisticsBean) {
        RetrofitManager.createApiService(ApiService::class.java).eventStatistics(event)
            .subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
