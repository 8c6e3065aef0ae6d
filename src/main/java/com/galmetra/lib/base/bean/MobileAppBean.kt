package com.galmetra.lib.base.bean

data class MobileAppBean(
    val appCode: String? = null,
    val appName: String? = null,
    val appIcon: String? = null,
    val appUrl: String? = null
)
