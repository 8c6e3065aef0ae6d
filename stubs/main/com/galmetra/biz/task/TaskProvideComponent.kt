/* Stand-in for the task module's component: its scanner and search screens are not part of this code. */
package com.galmetra.biz.task

import com.billy.cc.core.component.*
import com.orhanobut.logger.Logger

class TaskProvideComponent : IComponent {
    override fun getName() = "biz_task_provide"

    override fun onCall(cc: CC): Boolean {
        if (cc.actionName in listOf("task_click_scan_provide", "task_click_search_provide")) {
            Logger.t(getName()).d(cc.actionName)
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return false
    }
}
