/*
 * Stand-in for the CC component bus (com.billy.cc.core.component), which no registry serves: the members this
 * app calls. A component runs on the caller's thread and answers with CC.sendCCResult, at once or, when onCall
 * returns true, later.
 */
package com.billy.cc.core.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.concurrent.ConcurrentHashMap

interface IComponent {
    fun getName(): String
    fun onCall(cc: CC): Boolean
}

fun interface IComponentCallback {
    fun onResult(cc: CC, result: CCResult)
}

class CC private constructor(val componentName: String, val actionName: String?, val context: Context?, val params: Map<String, Any?>) {
    val callId = "$componentName:${System.nanoTime()}"
    private var result: CCResult? = null
    private var callback: IComponentCallback? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> getParamItem(key: String) = params[key] as T?

    fun <T> getParamItemWithNoKey() = getParamItem<T>(CCResult.KEY_NO_KEY)

    /** A component that answers later gives an error here: such calls use callAsync. */
    fun call(): CCResult {
        start()
        return result ?: CCResult.error("$componentName answers $actionName later")
    }

    fun callAsync(callback: IComponentCallback) {
        this.callback = callback
        start()
    }

    private fun start() {
        pending[callId] = this
        val component = components[componentName]
        if (component?.onCall(this) != true) sendCCResult(callId, CCResult.error("$componentName does not answer $actionName"))
    }

    class Builder(private val componentName: String) {
        private var actionName: String? = null
        private var context: Context? = null
        private val params = HashMap<String, Any?>()
        fun setActionName(actionName: String) = apply { this.actionName = actionName }
        fun setContext(context: Context?) = apply { this.context = context }
        fun setParams(params: Map<String, Any?>) = apply { this.params.putAll(params) }
        fun setParamWithNoKey(param: Any?) = apply { params[CCResult.KEY_NO_KEY] = param }
        fun build() = CC(componentName, actionName, context, params)
    }

    companion object {
        private val components = ConcurrentHashMap<String, IComponent>()
        internal val pending = ConcurrentHashMap<String, CC>()

        @JvmStatic
        fun obtainBuilder(componentName: String) = Builder(componentName)

        @JvmStatic
        fun registerComponent(component: IComponent) {
            components[component.getName()] = component
        }

        /** Only a call's first answer counts. */
        @JvmStatic
        fun sendCCResult(callId: String, result: CCResult) {
            pending.remove(callId)?.let {
                it.result = result
                it.callback?.onResult(it, result)
            }
        }
    }
}

class CCResult private constructor(val isSuccess: Boolean, val errorMessage: String?, private val data: Any?) {
    val dataItemWithNoKey: Any?
        get() = data

    @Suppress("UNCHECKED_CAST")
    @JvmName("getDataItemWithNoKeyAs")
    fun <T> getDataItemWithNoKey() = data as T?

    companion object {
        const val KEY_NO_KEY = "cc_key_no_key"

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
    private const val EXTRA_CALL_ID = "cc_call_id"

    @JvmStatic
    fun navigateTo(cc: CC, activityClass: Class<out Activity>) {
        val context = cc.context ?: return
        val intent = Intent(context, activityClass).putExtra(EXTRA_CALL_ID, cc.callId)
        context.startActivity(if (context is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun getNavigateCallId(activity: Activity): String? = activity.intent.getStringExtra(EXTRA_CALL_ID)

    @JvmStatic
    fun <T> getNavigateParam(activity: Activity, key: String, defaultValue: T): T =
        getNavigateCallId(activity)?.let { CC.pending[it] }?.getParamItem<T>(key) ?: defaultValue
}
