package com.galmetra.lib.jsbridge

fun interface CallBackFunction<out T> {
    fun onCallBack(data: @UnsafeVariance T?)
}
