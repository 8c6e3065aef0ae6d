/*
 * Holds one process-wide, eagerly created instance whose app list callers change in place.
 */
package com.galmetra.lib.base

import com.galmetra.lib.base.bean.MobileAppBean

class GlobalData private constructor() {

    val allMobileAppList = ArrayList<MobileAppBean>()

    companion object {
        private val instance = GlobalData()
        fun getInstance() = instance
    }
}
