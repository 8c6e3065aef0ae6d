package com.galmetra.biz.login.mvp.model

import com.galmetra.biz.login.api.MeLinkMobileApiService
import com.galmetra.lib.base.net.*
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.rxjava3.core.Observable

class MeLinkMobileModel {

    private val apiService = RetrofitManager.createApiService(MeLinkMobileApiService::class.java)

    fun sendMobileVerificationCode(mobile: String): Observable<Any> =
        apiService.sendMobileVerificationCode(mobile)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())

    fun bindMobilePhone(mobile: String, verificationCode: String): Observable<Any> =
        apiService.bindMobilePhone(mobile, verificationCode)
            .compose(SchedulerUtils.ioToMain())
            .compose(ResponseUtils.handleResult())
}
