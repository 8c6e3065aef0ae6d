/*
 * Builds a white vertical popup with one text row per FunctionName whose constant name is in the
 * released-functions string array, labelled with that constant's label.
 */
package com.galmetra.biz.index.ui.popup

import android.content.Context
import android.graphics.Color
import android.widget.*
import com.galmetra.lib.base.utils.*
import razerdp.basepopup.BasePopupWindow

class IndexAddPopup(context: Context) : BasePopupWindow(context) {

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            FunctionName.values().filter { FunctionReleaseUtils.isReleaseFunction(it) }.forEach {
                addView(TextView(context).apply { text = it.label })
            }
        })
    }
}
