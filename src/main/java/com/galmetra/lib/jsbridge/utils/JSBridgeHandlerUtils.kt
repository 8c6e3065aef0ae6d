/*
 * Registers two page-callable handlers that parse the data as a JSON object and reply with a
 * Boolean. openUrl starts an ACTION_VIEW intent and replies true. openModule makes a synchronous
 * CC call and replies with its success.
 */
package com.galmetra.lib.jsbridge.utils

import android.content.Intent
import android.net.Uri
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.jsbridge.*
import com.google.gson.JsonObject

/** Data: openUrl {"url"}, openModule {"componentName", "actionName", "params"}. */
object JSBridgeHandlerUtils {

    fun jsOpenUrlRegister(webView: BridgeWebView) = register(webView, "openUrl") {
        webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it["url"].asString)))
        true
    }

    fun jsOpenModuleRegister(webView: BridgeWebView) = register(webView, "openModule") { module ->
        CC.obtainBuilder(module["componentName"].asString)
            .setActionName(module["actionName"].asString)
            .setContext(webView.context)
            .setParams(module.getAsJsonObject("params")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty())
            .build().call().isSuccess
    }

    private fun register(webView: BridgeWebView, name: String, handle: (JsonObject) -> Boolean) =
        webView.registerHandler(name, object : BridgeHandler<String, Boolean>() {
            override fun handler(data: String?, function: CallBackFunction<out Boolean>) =
                function.onCallBack(handle(GsonUtils.fromJson(data, JsonObject::class.java)))
        })
}
