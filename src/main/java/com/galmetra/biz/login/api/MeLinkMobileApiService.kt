/*
 * Declares two Retrofit POST calls, relative to the base URL, that send their arguments as query
 * parameters and wrap the reply in BaseResponse.
 */
package com.galmetra.biz.login.api

import com.galmetra.lib.base.net.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.*

interface MeLinkMobileApiService {

    @POST("sms/sendMobileVerificationCode")
    fun sendMobileVerificationCode(@Query("mobile") mobile: String): Observable<BaseResponse<Any>>

    @POST("user/bindMobilePhone")
    fun bindMobilePhone(@Query("mobile") mobile: String, @Query("verificationCode") verificationCode: String): Observable<BaseResponse<Any>>
}
