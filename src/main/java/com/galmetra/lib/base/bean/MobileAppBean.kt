/*
 * Carries one app's code, name, icon and URL, plus a statistics event whose factory fixes the
 * event name to OPEN_APP_SQUARE.
 */
package com.galmetra.lib.base.bean

class MobileAppBean(val appCode: String?, val appName: String?, val appIcon: String?, val appUrl: String?)

data class EventStatisticsBean(val event: String, val isFromDis: Boolean, val appCode: String?, val name: String?) {
    companion object {
        fun createOpenAppSquareEvent(isFromDis: Boolean, appCode: String?, name: String?) =
            EventStatisticsBean("OPEN_APP_SQUARE", isFromDis, appCode, name)
    }
}
