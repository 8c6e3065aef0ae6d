/*
 * Hosts a WebView whose page calls named Kotlin handlers and gets each answer back by callback id.
 * callHandler runs on a WebView background thread. It therefore posts to the UI thread before
 * looking up the handler in the map and evaluating the reply script.
 */
package com.galmetra.lib.jsbridge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.*
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils

/** The page calls JSBridge.callHandler(name, data, callbackId); answers go to JSBridgeCallback(callbackId, data). */
class BridgeWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    val loadingView: View = ImageView(context)

    private val handlers = HashMap<String, BridgeHandler<*, *>>()

    private var onPageFinishedListener: (WebView, String?) -> Unit = { _, _ -> }

    init {
        // Adds the loading view over the whole page, anchored at the top left.
        addView(loadingView, LayoutParams(-1, -1, 0, 0))
        settings.javaScriptEnabled = true
        addJavascriptInterface(this, "JSBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = onPageFinishedListener(view, url)
        }
    }

    fun setOnPageFinishedListener(listener: (WebView, String?) -> Unit) {
        onPageFinishedListener = listener
    }

    fun registerHandler(name: String, handler: BridgeHandler<*, *>) {
        handlers[name] = handler
    }

    @JavascriptInterface
    fun callHandler(name: String, data: String?, callbackId: String?) = post {
        (handlers[name] as BridgeHandler<String, Any>?)?.handler(data) {
            evaluateJavascript("JSBridgeCallback(${GsonUtils.toJson(callbackId)}, ${GsonUtils.toJson(it)})", null)
        }
    }
}

abstract class BridgeHandler<I, O> {
    abstract fun handler(data: I?, function: CallBackFunction<out O>)
}

fun interface CallBackFunction<out T> {
    fun onCallBack(data: @UnsafeVariance T?)
}
