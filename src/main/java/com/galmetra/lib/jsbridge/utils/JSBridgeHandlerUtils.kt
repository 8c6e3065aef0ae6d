package com.galmetra.lib.jsbridge.utils

import android.content.Intent
import android.net.Uri
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.lib.jsbridge.*
import com.google.gson.JsonObject

/**
 * The page's common calls: openUrl {"url"} and openModule {"componentName", "actionName", "params"}.
 */
object JSBridgeHandlerUtils {

    fun jsOpenUrlRegister(webView: BridgeWebView) {
        webView.registerHandler("openUrl", object : BridgeHandler<String, Boolean>() {
            override fun handler(data: String?, function: CallBackFunction<out Boolean>) {
                val url = GsonUtils.fromJson(data, JsonObject::class.java).get("url").asString
                webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                function.onCallBack(true)
            }
        })
    }

    fun jsOpenModuleRegister(webView: BridgeWebView) {
        webView.registerHandler("openModule", object : BridgeHandler<String, Boolean>() {
            override fun handler(data: String?, function: CallBackFunction<out Boolean>) {
                val module = GsonUtils.fromJson(data, JsonObject::class.java)
                val params = module.getAsJsonObject("params")?.entrySet()?.associate { it.key to it.value.asString }
                val result = CC.obtainBuilder(module.get("componentName").asString)
                    .setActionName(module.get("actionName").asString)
                    .setContext(webView.context)
                    .setParams(params.orEmpty())
                    .build()
                    .call()
                function.onCallBack(result.isSuccess)
            }
        })
    }
}
