package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.*
import com.galmetra.lib.base.R

object WebUrlUtils {

    @JvmStatic
    fun getIndexPageURL(path: String?) = Utils.getApp().getString(R.string.lib_base_web_base_url) + path

    @JvmStatic
    fun appendURLParam(url: String) =
        url + (if ('?' in url) "&" else "?") + "platform=android&version=" + AppUtils.getAppVersionName()
}
