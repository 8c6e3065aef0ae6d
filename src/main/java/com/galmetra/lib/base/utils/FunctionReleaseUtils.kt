package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.Utils
import com.galmetra.lib.base.R

enum class FunctionName(val label: String) {
    ENABLE_NEW_QA("Ask a question"),
    COMMUNITY("Post"),
    ENABLE_CREATE_LIVE("Go live")
}

object FunctionReleaseUtils {

    fun isReleaseFunction(function: FunctionName) =
        function.name in Utils.getApp().resources.getStringArray(R.array.lib_base_released_functions)
}
