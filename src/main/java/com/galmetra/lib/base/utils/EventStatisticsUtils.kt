package com.galmetra.lib.base.utils

import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.net.*
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.http.*

object EventStatisticsUtils {

    interface ApiService {
        @POST("event/statistics")
        fun eventStatistics(@Body event: EventStatisticsBean): Observable<BaseResponse<Any>>
    }

    /** Fire and forget. */
    fun eventStatistics(event: EventStatisticsBean) {
        RetrofitManager.createApiService(ApiService::class.java).eventStatistics(event)
            .subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
