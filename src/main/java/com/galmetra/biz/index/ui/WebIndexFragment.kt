/*
 * Shows one index tab's web page in a BridgeWebView under a title bar, with title-bar buttons
 * chosen by the tab's applicationResourceType. initView sets the title, the two function buttons,
 * the refresh button and the loading image. startLoad opens the page and registers the JS bridge
 * handlers. The page URL is built once from tabBean.wxIndexUrl and shared by startLoad and the
 * refresh button. Every method except initImmersionBar finds views through requireView, so they
 * need the fragment's view to already exist.
 */
package com.galmetra.biz.index.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.galmetra.biz.index.R
import com.galmetra.biz.index.mvp.model.bean.IndexTabBean
import com.galmetra.biz.index.ui.popup.IndexAddPopup
import com.galmetra.lib.base.base.BaseFragment
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.WebUrlUtils
import com.galmetra.lib.jsbridge.BridgeHandler
import com.galmetra.lib.jsbridge.BridgeWebView
import com.galmetra.lib.jsbridge.CallBackFunction
import com.galmetra.lib.jsbridge.utils.JSBridgeHandlerUtils

class WebIndexFragment(private val tabBean: IndexTabBean) : BaseFragment(){
    /**
     * Lazy, so the URL is built on first use and the same string is then reused, which the refresh
     * button's equality check depends on.
     */
    private val webUrl by lazy { WebUrlUtils.appendURLParam(WebUrlUtils.getIndexPageURL(tabBean.wxIndexUrl)) }

    override fun layoutId(): Int = R.layout.biz_index_web_index_fragment

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            // Uses the nullable view here, unlike the requireView lookups elsewhere, so this call
            // does not throw when the view is absent.
            titleBar(this@WebIndexFragment.view?.findViewById<View>(R.id.clIndexWebTitle))
        }.init()
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvIndexWebTitle).text = tabBean.templateName
        // Only "HOME" and "RESOURCE" get buttons; any other value, including an unexpected one,
        // hides both function buttons.
        when(tabBean.applicationResourceType) {
            "HOME" -> {
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun1).setImageResource(R.mipmap.biz_index_web_ic_scan)
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun1).setOnClickListener {
                    CC.obtainBuilder("biz_task_provide")
                            .setActionName("task_click_scan_provide")
                            .setContext(mContext)
                            .build()
                            .call()
                }
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun2).apply {
                    // One released function is enough: if only COMMUNITY is released, the add
                    // button is still shown.
                    if( FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)
                            || FunctionReleaseUtils.isReleaseFunction(FunctionName.COMMUNITY)
                            || FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_CREATE_LIVE) ) {
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                        // This leaves only the apply block, so a hidden button gets no icon or
                        // listener while the rest of initView still runs.
                        return@apply
                    }
                    setImageResource(R.mipmap.biz_index_web_ic_add)
                    setOnClickListener {
                        IndexAddPopup(mContext).showPopupWindow()
                    }
                }
            }
            "RESOURCE" -> {
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun1).setImageResource(R.drawable.biz_index_ic_search)
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun1).setOnClickListener {
                    CC.obtainBuilder("biz_task_provide")//对应组件名
                            .setActionName("task_click_search_provide")//对应方法
                            .setContext(mContext)
                            .build()
                            .call()//同步调用
                }
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun2).setImageResource(R.drawable.biz_index_ic_app_square)
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun2).setOnClickListener {
                    // Passes the fragment's context here, where the other button handlers pass
                    // mContext.
                    CC.obtainBuilder("biz_discover")
                            .setActionName("discover_action_home_open_other_app_module_all")
                            .setContext(context)
                            .build()
                            .call()
                }
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun1).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivIndexWebTitleFun2).visibility = View.GONE
            }
        }

        requireView().findViewById<ImageView>(R.id.ivIndexWebTitleRefresh).setOnClickListener {
            Logger.t("WebIndexFragment").d("ivIndexWebTitleRefresh.setOnClickListener")
            // If the web view still shows the start URL, it reloads in place. If the user has
            // navigated elsewhere in the page, the URL differs, so the tab's start page is loaded
            // again.
            if(webUrl == requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).url) {
                requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).reload()
            } else {
                requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).loadUrl(webUrl)
            }
        }
        // The cast assumes the web view's loading view is an ImageView; the drawable is sized to
        // 45 by 45 dp.
        ImageLoaderUtils.loadImage(requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).loadingView as ImageView, R.drawable.biz_index_ic_web_loading ){
            override(SizeUtils.dp2px(45f), SizeUtils.dp2px(45f))
        }
        // Hides the loading image on every finished page, reloads included; nothing here shows it
        // again.
        requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).setOnPageFinishedListener { webView, s ->
            Logger.t("BridgeWebView").d("onPageFinishedListener: ")
            requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).loadingView.visibility = View.GONE
        }
    }

    override fun startLoad() {
        Logger.t("WebIndexFragment").d("webUrl = $webUrl")
        // The page is loaded before the handlers below are registered on the same web view.
        requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).loadUrl(webUrl)
        JSBridgeHandlerUtils.jsOpenUrlRegister(requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb))
        JSBridgeHandlerUtils.jsOpenModuleRegister(requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb))
        // When the page calls "resetHomeTemplateType", the handler restarts IndexTabActivity with
        // FromSetting set and finishes the hosting activity. The callback function is never
        // invoked.
        requireView().findViewById<BridgeWebView>(R.id.wvIndexWeb).registerHandler("resetHomeTemplateType", object : BridgeHandler<Any, Any>(){
            override fun handler(data: Any?, function: CallBackFunction<out Any>) {
                Logger.t("WebIndexFragment").d("JSBridge - $data")
                val intent = Intent(mContext, IndexTabActivity::class.java)
                intent.putExtra("FromSetting", true)
                // Combining NEW_TASK with CLEAR_TASK clears the existing task, so the new
                // IndexTabActivity starts as its only activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                activity?.finish()
            }

        })
    }

    /**
     * Reapplies the dark status-bar font and title bar setup each time the fragment becomes
     * visible, not only once.
     */
    override fun onVisible() {
        super.onVisible()
        initImmersionBar()
    }
}
