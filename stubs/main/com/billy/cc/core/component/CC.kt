/*
 * Stand-in for the CC component bus (com.billy.cc.core.component), which no registry serves: the members this app
 * calls. A component runs on the caller's thread and answers with CC.sendCCResult, at once or, when onCall returns
 * true, later. Unknown components and unanswered actions get an error result.
 */
package com.billy.cc.core.component

import android.app.Activity
import android.content.*

interface IComponent {
    fun getName(): String
    fun onCall(cc: CC): Boolean
}

fun interface IComponentCallback {
    fun onResult(cc: CC, result: CCResult)
}

class CC private constructor(val componentName: String, val actionName: String?, val context: Context?, val params: Map<String, Any?>) {
    val callId = "$componentName:${System.nanoTime()}"
    private var callback: IComponentCallback? = null
    private var result: CCResult? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getParamItem(key: String) = params[key] as T?

    fun <T> getParamItemWithNoKey() = getParamItem<T>("")

    /** Answers later are not waited for: such calls use callAsync. */
    fun call(): CCResult {
        callAsync { _, _ -> }
        return result ?: CCResult.error("$componentName answers later")
    }

    fun callAsync(callback: IComponentCallback) {
        this.callback = callback
        pending[callId] = this
        if (components[componentName]?.onCall(this) != true) sendCCResult(callId, CCResult.error("$componentName: no answer to $actionName"))
    }

    class Builder(private val componentName: String) {
        private var actionName: String? = null
        private var context: Context? = null
        private val params = HashMap<String, Any?>()
        fun setActionName(actionName: String) = apply { this.actionName = actionName }
        fun setContext(context: Context?) = apply { this.context = context }
        fun setParams(params: Map<String, Any?>) = apply { this.params.putAll(params) }
        fun setParamWithNoKey(param: Any?) = apply { params[""] = param }
        fun build() = CC(componentName, actionName, context, params)
    }

    companion object {
        private val components = HashMap<String, IComponent>()
        internal val pending = HashMap<String, CC>()

        @JvmStatic
        fun obtainBuilder(componentName: String) = Builder(componentName)

        @JvmStatic
        fun registerComponent(component: IComponent) = components.put(component.getName(), component)

        /** Only a call's first answer counts. */
        @JvmStatic
        fun sendCCResult(callId: String, result: CCResult) = pending.remove(callId)?.let {
            it.result = result
            it.callback?.onResult(it, result)
        }
    }
}

class CCResult private constructor(val isSuccess: Boolean, val errorMessage: String?, val dataItemWithNoKey: Any?) {
    @Suppress("UNCHECKED_CAST")
    @JvmName("getDataItemWithNoKeyAs")
    fun <T> getDataItemWithNoKey() = dataItemWithNoKey as T?

    companion object {
        @JvmStatic
        fun success() = CCResult(true, null, null)

        @JvmStatic
        fun successWithNoKey(data: Any?) = CCResult(true, null, data)

        @JvmStatic
        fun error(message: String) = CCResult(false, message, null)
    }
}

/** Opens an activity for a call; while the call waits for its answer, the activity reads its id and params. */
object CCUtil {
    @JvmStatic
    fun navigateTo(cc: CC, activityClass: Class<out Activity>) = cc.context?.startActivity(
        Intent(cc.context, activityClass).putExtra("cc_call_id", cc.callId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    @JvmStatic
    fun getNavigateCallId(activity: Activity): String? = activity.intent.getStringExtra("cc_call_id")

    @JvmStatic
    fun <T> getNavigateParam(activity: Activity, key: String, defaultValue: T): T =
        getNavigateCallId(activity)?.let { CC.pending[it] }?.getParamItem<T>(key) ?: defaultValue
}
