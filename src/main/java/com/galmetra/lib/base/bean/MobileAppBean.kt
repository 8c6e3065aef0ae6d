package com.galmetra.lib.base.bean

data class MobileAppBean(val appCode: String?, val appName: String?, val appIcon: String?, val appUrl: String?)
