package com.galmetra.biz.index.ui

import android.view.Gravity
import android.widget.*
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.biz.index.R
import com.galmetra.biz.index.mvp.model.bean.IndexTabBean
import com.galmetra.lib.base.base.BaseActivity

/**
 * The launcher: one WebIndexFragment per tab of the setting biz_index_tabs, and a tab bar that shows one
 * at a time.
 */
class IndexTabActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.biz_index_tab_activity

    override fun initView() {
        val tabs = GsonUtils.fromJson<List<IndexTabBean>>(
            resources.openRawResource(R.raw.biz_index_tabs).reader().use { it.readText() },
            GsonUtils.getListType(IndexTabBean::class.java)
        )
        val fragments = tabs.map { WebIndexFragment(it) }
        supportFragmentManager.beginTransaction().apply {
            fragments.forEachIndexed { index, fragment ->
                add(R.id.flIndexTab, fragment)
                if (index > 0) hide(fragment)
            }
        }.commit()
        val llIndexTab = findViewById<LinearLayout>(R.id.llIndexTab)
        tabs.forEachIndexed { index, tab ->
            llIndexTab.addView(TextView(this).apply {
                text = tab.templateName
                gravity = Gravity.CENTER
                setOnClickListener {
                    supportFragmentManager.beginTransaction().apply {
                        fragments.forEach { hide(it) }
                        show(fragments[index])
                    }.commit()
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
