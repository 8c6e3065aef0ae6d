/*
 * Builds one Retrofit client for all API services and unwraps its BaseResponse replies into data
 * or an ApiException.
 */
package com.galmetra.lib.base.net

import com.blankj.utilcode.util.Utils
import com.galmetra.lib.base.R
import com.galmetra.lib.base.net.exception.ApiException
import io.reactivex.rxjava3.core.*
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    /**
     * Lazy, so Utils must already be initialised before the first service is created; the base URL
     * comes from a string resource.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Utils.getApp().getString(R.string.lib_base_api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    fun <T> createApiService(service: Class<T>): T = retrofit.create(service)
}

class BaseResponse<T>(val code: Int, val message: String?, val data: T?)

object ResponseUtils {

    fun <T : Any> handleResult() = ObservableTransformer<BaseResponse<T>, T> { upstream ->
        upstream.flatMap {
            // Example: code 200 with data emits the data; code 200 with null data, or code 500,
            // errors with the server's message.
            if (it.code == 200 && it.data != null) Observable.just(it.data)
            else Observable.error(ApiException(it.message))
        }
    }
}
