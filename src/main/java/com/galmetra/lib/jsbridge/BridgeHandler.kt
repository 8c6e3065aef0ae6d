package com.galmetra.lib.jsbridge

abstract class BridgeHandler<I, O> {
    abstract fun handler(data: I?, function: CallBackFunction<out O>)
}
