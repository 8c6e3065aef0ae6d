/*
 * Binds each app entry to a grid cell, starting from the shared app list held in GlobalData. For
 * every bound row, two component calls supply a default icon resource and a cached display name.
 * These decide the placeholder image and the text shown.
 */
package com.galmetra.discover.ui

import android.widget.ImageView
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galmetra.discover.R
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.glide.ImageLoaderUtils

class AppSquareAdapter : BaseQuickAdapter<MobileAppBean, BaseViewHolder>(
    R.layout.biz_discover_app_square_items,
    GlobalData.getInstance().allMobileAppList
) {

    companion object {
        const val LIVE_USER = "live_user"
        const val ELS_MOBILE_MY_COURSE = "els_mobile_my_course"
        const val ELS_MY_ROAD_MAP = "els_my_road_map"
        const val UP_MY_COURSE = "up_my_course"
    }

    override fun convert(holder: BaseViewHolder, item: MobileAppBean) {
        // The action's result is cast straight to Int and used as the placeholder while the app
        // icon loads.
        val iconPlaceHolder = CC.obtainBuilder("biz_discover_provide")
            .setActionName("discover_request_get_appdefault_icon")
            .setContext(context)
            .setParamWithNoKey(item.appCode)
            .build()
            .call()
            .dataItemWithNoKey as Int
        //设置应用图标
        ImageLoaderUtils.loadImage(
            holder.itemView.findViewById<ImageView>(R.id.ivDiscoverAppSquareIcon),
            item.appIcon,
            iconPlaceHolder
        )
        //设置应用名称 (条件：如果读取缓存里面的名称为空，就用接口返回里面的名称代替)
        val appNameCache = CC.obtainBuilder("biz_discover_provide")
            .setActionName("discover_request_get_appdefault_name")
            .setContext(context)
            .setParams(
                mapOf(
                    "appName" to item.appName,
                    "appCode" to item.appCode
                )
            )
            .build().call().dataItemWithNoKey as String
        // These four codes always show the cached name, even when it is empty; for example,
        // live_user with an empty cache gets blank text.
        if (ELS_MY_ROAD_MAP == item.appCode || LIVE_USER == item.appCode ||
            ELS_MOBILE_MY_COURSE == item.appCode || UP_MY_COURSE == item.appCode){
            holder.itemView.findViewById<TextView>(R.id.tvDiscoverAppSquareName).text =
                appNameCache
        }else{
            // Other codes fall back to the trimmed server name when the cache is empty, so an
            // empty cache with appName " Notes " shows Notes.
            holder.itemView.findViewById<TextView>(R.id.tvDiscoverAppSquareName).text =
                appNameCache.ifEmpty { item.appName?.trim() }
        }
    }

}
