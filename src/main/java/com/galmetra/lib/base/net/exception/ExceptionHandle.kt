/*
 * Maps a request failure to a short user message, checking server rejections, HTTP status errors
 * and I/O errors in that order.
 */
package com.galmetra.lib.base.net.exception

import retrofit2.HttpException
import java.io.IOException

class ApiException(message: String?) : RuntimeException(message)

object ExceptionHandle {

    fun handleMessage(e: Throwable) = when (e) {
        is ApiException -> e.message ?: "Request failed"
        is HttpException -> "Server error (${e.code()})"
        is IOException -> "Network error"
        else -> "Unknown error"
    }
}
