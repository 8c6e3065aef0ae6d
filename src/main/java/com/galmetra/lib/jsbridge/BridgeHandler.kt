package com.galmetra.lib.jsbridge

/**
 * Handles one named call of the page; data is the page's text as it sent it.
 */
abstract class BridgeHandler<I, O> {
    abstract fun handler(data: I?, function: CallBackFunction<out O>)
}
