/*
 * Holds two CC components. One opens AppSquareActivity for a single action and reports success.
 * The other answers four data actions by sending each value with CC.sendCCResult, and returns
 * false for any other action.
 */
package com.galmetra.discover

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.*
import com.blankj.utilcode.util.*
import com.galmetra.discover.ui.*
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.MobileAppBean

class DiscoverComponent : IComponent {

    override fun getName() = "biz_discover"

    override fun onCall(cc: CC): Boolean {
        if (cc.actionName == "discover_action_home_open_other_app_module_all") {
            cc.context?.startActivity(Intent(cc.context, AppSquareActivity::class.java))
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return false
    }
}

class DiscoverProvideComponent : IComponent {

    private val appDefaultNames = mapOf(
        "live_user" to "Live", "els_mobile_my_course" to "My courses", "els_my_road_map" to "My road map",
        "up_my_course" to "My training"
    )

    override fun getName() = "biz_discover_provide"

    override fun onCall(cc: CC): Boolean {
        // Reads the unnamed parameter as text for every action; when it is absent this is the
        // string "null", which only the two JSON actions parse.
        val json = cc.getParamItemWithNoKey<Any>().toString()
        val data: Any = when (cc.actionName) {
            "discover_request_get_appdefault_icon" -> R.drawable.biz_discover_ic_app_default
            "discover_request_get_appdefault_name" -> appDefaultNames[cc.getParamItem("appCode")] ?: ""
            "discover_request_savematerialinfo_and_mobileapp" -> GlobalData.getInstance().allMobileAppList.apply {
                clear()
                addAll(GsonUtils.fromJson(json, GsonUtils.getListType(MobileAppBean::class.java)))
                (cc.context as? Activity)?.findViewById<RecyclerView>(R.id.rvAppSquare)?.adapter?.notifyDataSetChanged()
            }
            "discover_request_open_app" -> GsonUtils.fromJson(json, MobileAppBean::class.java).also {
                cc.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.appUrl)))
            }
            else -> return false
        }
        CC.sendCCResult(cc.callId, CCResult.successWithNoKey(data))
        return false
    }
}
