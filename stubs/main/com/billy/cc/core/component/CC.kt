/* Stand-in for the CC component bus, which no registry serves. onCall returns true when it answers later. */
package com.billy.cc.core.component

import android.app.Activity
import android.content.*
import android.util.Log

/**
 * Keeps components by name and open calls by id. sendCCResult ends a call once, removing it and
 * running its callback. A later result for the same id, like the error sent when onCall returns
 * false, is therefore dropped.
 */
interface IComponent {
    fun getName(): String
    fun onCall(cc: CC): Boolean
}

class CC private constructor(val componentName: String) {
    val callId = "$componentName:${System.nanoTime()}"
    var actionName: String? = null
    var context: Context? = null
    val params = HashMap<String, Any?>()
    private var callback: (CC, CCResult) -> Unit = { _, _ -> }
    private var result: CCResult? = null

    fun setActionName(actionName: String) = apply { this.actionName = actionName }
    fun setContext(context: Context?) = apply { this.context = context }
    fun setParams(params: Map<String, Any?>) = apply { this.params.putAll(params) }
    fun setParamWithNoKey(param: Any?) = apply { params[""] = param }
    fun build() = this

    fun <T> getParamItem(key: String) = params[key] as T?
    fun <T> getParamItemWithNoKey() = getParamItem<T>("")

    fun call() = callAsync(callback).let { result ?: CCResult.error("answer comes later") }

    fun callAsync(callback: (CC, CCResult) -> Unit) {
        this.callback = callback
        pending[callId] = this
        if (components[componentName]?.onCall(this) != true) sendCCResult(callId, CCResult.error("no answer to $actionName"))
    }

    companion object {
        private val components = HashMap<String, IComponent>()
        internal val pending = HashMap<String, CC>()

        fun obtainBuilder(componentName: String) = CC(componentName)

        fun registerComponent(component: IComponent) = components.put(component.getName(), component)

        fun sendCCResult(callId: String, result: CCResult) = pending.remove(callId)?.let {
            it.result = result
            it.callback(it, result)
        }
    }
}

class CCResult private constructor(val isSuccess: Boolean, val dataItemWithNoKey: Any?) {
    @JvmName("getDataItemWithNoKeyAs")
    fun <T> getDataItemWithNoKey() = dataItemWithNoKey as T?

    companion object {
        fun success() = CCResult(true, null)
        fun successWithNoKey(data: Any?) = CCResult(true, data)
        fun error(message: String) = CCResult(false, null).also { Log.w("CC", message) }
    }
}

object CCUtil {
    fun navigateTo(cc: CC, activityClass: Class<out Activity>) = cc.context?.startActivity(
        Intent(cc.context, activityClass).putExtra("cc_call_id", cc.callId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    fun getNavigateCallId(activity: Activity): String? = activity.intent.getStringExtra("cc_call_id")

    fun <T> getNavigateParam(activity: Activity, key: String, defaultValue: T) =
        getNavigateCallId(activity)?.let { CC.pending[it] }?.getParamItem<T>(key) ?: defaultValue
}
