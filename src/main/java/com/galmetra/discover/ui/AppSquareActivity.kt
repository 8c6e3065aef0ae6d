/*
 * Shows apps in a four-column grid and, when one is tapped, records a statistics event and asks
 * the "biz_discover_provide" component to open that app. startLoad has the presenter request the
 * list with "ALL", "android" and the installed app's version name. A tap makes two synchronous
 * component calls in a set order: first a default-name lookup, whose result goes into the event,
 * then the open request.
 */
package com.galmetra.discover.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.discover.R
import com.galmetra.discover.mvp.contract.AppSquareContract
import com.galmetra.discover.mvp.presenter.AppSquarePresenter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.utils.EventStatisticsUtils

/**
 * 应用广场界面
 * */
class AppSquareActivity : BaseMvpActivity<AppSquarePresenter>(), AppSquareContract.View {

    /**
     * Read once, on first use, from the launching intent; false when the extra is absent, and
     * passed unchanged into every open event.
     */
    private val isFromDis by lazy {
        intent.getBooleanExtra("isFromDis", false)
    }

    private val appSquareAdapter by lazy { AppSquareAdapter() }

    override fun layoutId(): Int = R.layout.biz_discover_app_square_activity

    override fun createPresenter() = AppSquarePresenter()

    override fun initView() {
        setLeftViewShowAndListener()
        setActTitle(getString(R.string.biz_discover_home_all_app))
        val rvAppSquare = findViewById<RecyclerView>(R.id.rvAppSquare)
        rvAppSquare.layoutManager = GridLayoutManager(mContext, 4)
        rvAppSquare.adapter = appSquareAdapter.apply {
            setOnItemClickListener { _, _, index ->
                val itemData = getItem(index)
                // A null item ends the handler before the lookup, the event or the open request.
                itemData ?: return@setOnItemClickListener

                // The app's default name, logged with the event.
                val appDefaultName = CC.obtainBuilder("biz_discover_provide")
                    .setActionName("discover_request_get_appdefault_name")
                    .setContext(mContext)
                    .setParams(
                        mapOf(
                            "appName" to data[index].appName,
                            "appCode" to data[index].appCode
                        )
                    )
                    .build().call().getDataItemWithNoKey<String>()
                EventStatisticsUtils.eventStatistics(
                    EventStatisticsBean.createOpenAppSquareEvent(
                        isFromDis,
                        itemData.appCode,
                        appDefaultName
                    )
                )
                // The tapped item is sent as its Gson JSON form, as the action's only unkeyed
                // parameter.
                CC.obtainBuilder("biz_discover_provide")
                    .setActionName("discover_request_open_app")
                    .setContext(mContext)
                    .setParamWithNoKey(GsonUtils.toJson(itemData))
                    .build().call()
            }
        }
    }

    override fun startLoad() {
        mPresenter.getListMobileAppByConditionNew("ALL", "android", AppUtils.getAppVersionName())
    }

}
