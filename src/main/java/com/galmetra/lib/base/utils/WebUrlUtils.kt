package com.galmetra.lib.base.utils

import com.blankj.utilcode.util.*
import com.galmetra.lib.base.R

object WebUrlUtils {

    fun getIndexPageURL(path: String?) = Utils.getApp().getString(R.string.lib_base_web_base_url) + path

    fun appendURLParam(url: String) =
        url + (if ('?' in url) "&" else "?") + "platform=android&version=" + AppUtils.getAppVersionName()
}
