/*
 * Fetches the mobile app list for a given display location, platform and client version. The three
 * filters are put into one query map. The call then passes through SchedulerUtils.ioToMain for
 * threading and ResponseUtils.handleResult, whose stream emits the list to subscribers.
 */
package com.galmetra.discover.mvp.model

import com.galmetra.discover.api.AppSquareApiService
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.rxjava3.core.Observable

class AppSquareModel {

    /**
     * Built once for each model instance from the shared Retrofit setup, and reused for every
     * request this model makes.
     */
    private val apiService = RetrofitManager.createApiService(AppSquareApiService::class.java)

    fun getListMobileAppByConditionNew(
        showWhere: String?,
        platform: String?,
        cloudVersion: String?
    ): Observable<List<MobileAppBean>> {
        return apiService.listMobileAppByConditionNew(
            mapOf(
                "showWhere" to showWhere,
                "platform" to platform,
                "cloudVersion" to cloudVersion
            )
        )
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
    }

}
