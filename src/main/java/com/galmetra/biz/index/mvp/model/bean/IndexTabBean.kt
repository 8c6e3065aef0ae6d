package com.galmetra.biz.index.mvp.model.bean

data class IndexTabBean(val templateName: String?, val wxIndexUrl: String?, val applicationResourceType: String?)
