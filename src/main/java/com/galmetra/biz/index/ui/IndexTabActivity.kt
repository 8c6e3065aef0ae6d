/*
 * Builds the index screen from a raw JSON list of tabs, with one WebIndexFragment and one
 * equal-width label per tab. Tapping a label commits a transaction that shows that tab's fragment
 * and hides all the others.
 */
package com.galmetra.biz.index.ui

import android.widget.*
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.index.R
import com.galmetra.biz.index.mvp.model.bean.IndexTabBean
import com.galmetra.lib.base.base.BaseActivity

class IndexTabActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.biz_index_tab_activity

    override fun initView() {
        val json = resources.openRawResource(R.raw.biz_index_tabs).reader().readText()
        val tabs = GsonUtils.fromJson<List<IndexTabBean>>(json, GsonUtils.getListType(IndexTabBean::class.java))
        val fragments = tabs.map { WebIndexFragment(it) }
        // Each call also adds any fragment not yet added, so the first call, show(0), attaches
        // every tab at once and only the first stays visible.
        fun show(index: Int) = supportFragmentManager.beginTransaction().apply {
            fragments.forEachIndexed { i, fragment ->
                if (!fragment.isAdded) add(R.id.flIndexTab, fragment)
                if (i == index) show(fragment) else hide(fragment)
            }
        }.commit()
        tabs.forEachIndexed { index, tab ->
            findViewById<LinearLayout>(R.id.llIndexTab).addView(TextView(this).apply {
                text = tab.templateName
                setOnClickListener { show(index) }
            }, LinearLayout.LayoutParams(0, -1, 1f))
        }
        show(0)
    }
}
