package com.galmetra.biz.index

import android.view.*
import android.widget.TextView
import com.billy.cc.core.component.*
import com.galmetra.biz.index.ui.*
import com.galmetra.discover.ui.AppSquareActivity
import com.galmetra.lib.jsbridge.BridgeWebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IndexTabActivityTest {

    @Test
    fun tabsTitleBarsAndBridge() {
        val taskActions = mutableListOf<String?>()
        CC.registerComponent(object : IComponent {
            override fun getName() = "biz_task_provide"
            override fun onCall(cc: CC) = !taskActions.add(cc.actionName)
        })
        val activity = Robolectric.buildActivity(IndexTabActivity::class.java).setup().get()
        val (home, resource) = activity.supportFragmentManager.fragments.filterIsInstance<WebIndexFragment>().map { it.requireView() }
        assertEquals("Home", home.findViewById<TextView>(R.id.tvIndexWebTitle).text)
        home.findViewById<View>(R.id.ivIndexWebTitleFun1).performClick()
        assertEquals(listOf("task_click_scan_provide"), taskActions)
        home.findViewById<View>(R.id.ivIndexWebTitleFun2).performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)

        val webView = home.findViewById<BridgeWebView>(R.id.wvIndexWeb)
        val web = shadowOf(webView)
        val url = "http://127.0.0.1:18081/index/home?platform=android&version=1.0.0"
        assertEquals(url, web.lastLoadedUrl)
        home.findViewById<View>(R.id.ivIndexWebTitleRefresh).performClick()
        assertEquals(1, web.reloadInvocations)
        webView.loadUrl("https://example.com/")
        home.findViewById<View>(R.id.ivIndexWebTitleRefresh).performClick()
        assertEquals(url, web.lastLoadedUrl)
        web.webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, webView.loadingView.visibility)

        activity.findViewById<ViewGroup>(R.id.llIndexTab).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        resource.findViewById<View>(R.id.ivIndexWebTitleFun2).performClick()
        assertEquals(AppSquareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        (web.getJavascriptInterface("JSBridge") as BridgeWebView).callHandler("resetHomeTemplateType", null, "1")
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("FromSetting", false))
        assertTrue(activity.isFinishing)
    }
}
