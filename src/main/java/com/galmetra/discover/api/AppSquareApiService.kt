/*
 * Declares one Retrofit GET whose query parameters come from a map and whose reply wraps a list of
 * MobileAppBean.
 */
package com.galmetra.discover.api

import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.*

interface AppSquareApiService {

    @GET("app/listMobileAppByConditionNew")
    fun listMobileAppByConditionNew(@QueryMap params: Map<String, String?>): Observable<BaseResponse<List<MobileAppBean>>>
}
