package com.galmetra.lib.base.net

import com.galmetra.lib.base.net.exception.ApiException
import io.reactivex.rxjava3.core.*

class BaseResponse<T>(val code: Int, val message: String?, val data: T?)

object ResponseUtils {

    const val SUCCESS_CODE = 200

    fun <T : Any> handleResult() = ObservableTransformer<BaseResponse<T>, T> { upstream ->
        upstream.flatMap {
            if (it.code == SUCCESS_CODE && it.data != null) Observable.just(it.data)
            else Observable.error(ApiException(it.code, it.message))
        }
    }
}
