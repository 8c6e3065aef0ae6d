package com.galmetra.lib.base.net.exception

import retrofit2.HttpException
import java.io.IOException

class ApiException(val code: Int, message: String?) : RuntimeException(message)

object ExceptionHandle {

    fun handleMessage(e: Throwable) = when (e) {
        is ApiException -> e.message ?: "Request failed (${e.code})"
        is HttpException -> "Server error (${e.code()})"
        is IOException -> "Network error, please try again"
        else -> "Unknown error"
    }
}
