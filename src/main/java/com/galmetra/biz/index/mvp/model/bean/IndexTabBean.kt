package com.galmetra.biz.index.mvp.model.bean

data class IndexTabBean(
    val templateName: String? = null,
    val wxIndexUrl: String? = null,
    val applicationResourceType: String? = null
)
