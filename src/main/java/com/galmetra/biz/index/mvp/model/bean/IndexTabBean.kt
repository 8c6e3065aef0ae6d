/*
 * Holds one index tab as Gson reads it from JSON; any field may be null.
 */
package com.galmetra.biz.index.mvp.model.bean

class IndexTabBean(val templateName: String?, val wxIndexUrl: String?, val applicationResourceType: String?)
