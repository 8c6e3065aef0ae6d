package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.Utils
import com.galmetra.lib.base.R

enum class FunctionName(val label: Int) {
    ENABLE_NEW_QA(R.string.lib_base_function_new_qa),
    COMMUNITY(R.string.lib_base_function_community),
    ENABLE_CREATE_LIVE(R.string.lib_base_function_create_live)
}

object FunctionReleaseUtils {

    @JvmStatic
    fun isReleaseFunction(function: FunctionName) =
        function.name in Utils.getApp().resources.getStringArray(R.array.lib_base_released_functions)
}
