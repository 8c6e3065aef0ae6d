package com.galmetra.lib.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.*
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils

/**
 * A WebView whose page calls native handlers through JSBridge.callHandler(name, data, callbackId); a handler
 * runs on the main thread and answers with JSBridgeCallback(callbackId, result). loadingView shows until a
 * page finishes.
 */
@SuppressLint("SetJavaScriptEnabled")
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    val loadingView: View = ImageView(context)

    private val handlers = HashMap<String, BridgeHandler<*, *>>()

    private var onPageFinishedListener: ((WebView, String?) -> Unit)? = null

    init {
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0))
        settings.javaScriptEnabled = true
        addJavascriptInterface(this, "JSBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                onPageFinishedListener?.invoke(view, url)
            }
        }
    }

    fun setOnPageFinishedListener(listener: (WebView, String?) -> Unit) {
        onPageFinishedListener = listener
    }

    fun registerHandler(name: String, handler: BridgeHandler<*, *>) {
        handlers[name] = handler
    }

    @Suppress("UNCHECKED_CAST")
    @JavascriptInterface
    fun callHandler(name: String, data: String?, callbackId: String?) {
        post {
            (handlers[name] as BridgeHandler<String, Any>?)?.handler(data) {
                evaluateJavascript("JSBridgeCallback(${GsonUtils.toJson(callbackId)}, ${GsonUtils.toJson(it)})", null)
            }
        }
    }
}
