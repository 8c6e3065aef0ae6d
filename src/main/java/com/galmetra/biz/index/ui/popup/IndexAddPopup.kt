package com.galmetra.biz.index.ui.popup

import android.content.Context
import android.widget.*
import com.galmetra.biz.index.R
import com.galmetra.lib.base.utils.*
import razerdp.basepopup.BasePopupWindow

class IndexAddPopup(context: Context) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.biz_index_add_popup)
        FunctionName.values().filter { FunctionReleaseUtils.isReleaseFunction(it) }.forEach {
            findViewById<LinearLayout>(R.id.llIndexAddPopup).addView(TextView(context).apply {
                text = it.label
                setPadding(40, 30, 40, 30)
            })
        }
    }
}
