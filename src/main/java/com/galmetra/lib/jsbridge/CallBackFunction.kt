package com.galmetra.lib.jsbridge

/**
 * Answers the page's call.
 */
fun interface CallBackFunction<out T> {
    fun onCallBack(data: @UnsafeVariance T?)
}
