/*
 * Turns both API calls into Observables that run on IO, deliver on the main thread and emit only a
 * successful response's data.
 */
package com.galmetra.biz.login.mvp.model

import com.galmetra.biz.login.api.MeLinkMobileApiService
import com.galmetra.lib.base.net.*
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.rxjava3.core.Observable

class MeLinkMobileModel {

    private val apiService = RetrofitManager.createApiService(MeLinkMobileApiService::class.java)

    fun sendMobileVerificationCode(mobile: String) = handle(apiService.sendMobileVerificationCode(mobile))

    fun bindMobilePhone(mobile: String, verificationCode: String) = handle(apiService.bindMobilePhone(mobile, verificationCode))

    /**
     * A code other than 200, or null data, ends the stream with an ApiException instead of a
     * value.
     */
    private fun handle(response: Observable<BaseResponse<Any>>): Observable<Any> =
        response.compose(SchedulerUtils.ioToMain()).compose(ResponseUtils.handleResult())
}
