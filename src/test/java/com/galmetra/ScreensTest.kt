/*
 * Drives three flows end to end under Robolectric with Backend: the app square list and opening an
 * app, linking a mobile and SMS sign-in through the CC bus, and the index tabs with their title
 * buttons, popup and JavaScript bridge. The helpers wait by polling the main looper, click once
 * pending work has run, and read the latest toast.
 */
package com.galmetra

import android.content.Intent
import android.os.Bundle
import android.view.*
import android.widget.TextView
import com.billy.cc.core.component.*
import com.galmetra.biz.index.ui.*
import com.galmetra.biz.login.ui.MeLinkMobileActivity
import com.galmetra.discover.ui.AppSquareActivity
import com.galmetra.lib.base.R
import com.galmetra.lib.base.bean.*
import com.galmetra.lib.base.constant.LoginBizConstant.ModifyActivityType
import com.galmetra.lib.jsbridge.BridgeWebView
import kotlinx.android.synthetic.main.biz_login_me_link_mobile_activity.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries 101 times, 50 ms apart, idling the main looper between tries, so a wait gives up after
     * about five seconds.
     */
    private fun await(condition: () -> Boolean) {
        for (i in 0..100) if (condition()) return else Thread.sleep(50).also { ShadowLooper.idleMainLooper() }
        fail()
    }

    private fun View.click(id: Int = 0) {
        // Advances the main looper one second and runs what falls due first; id 0 clicks the
        // receiver itself, any other id clicks a descendant.
        ShadowLooper.idleMainLooper(1, SECONDS)
        (if (id == 0) this else findViewById(id)).performClick()
    }

    /**
     * Gives the text "null" when no toast exists, since toString is called on a possibly null
     * value.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text.toString()

    @Test
    fun appSquareShowsTheBackendsAppsAndOpensOne() {
        Robolectric.setupActivity(AppSquareActivity::class.java)
        // No Backend exists yet, so the first launch fails with an I/O error and shows
        // ExceptionHandle's text for it.
        await { toast() == "Network error" }
        val backend = Backend()
        backend.apps += MobileAppBean("live_user", "Live stream", null, "app://live")
        backend.apps += MobileAppBean("report", " Reports ", null, "app://report")
        val activity = Robolectric.setupActivity(AppSquareActivity::class.java)
        val grid = activity.findViewById<ViewGroup>(R.id.rvAppSquare)
        await { shadowOf(grid).innerText() == "Live Reports" }
        grid.getChildAt(0).click()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        await { backend.events.isNotEmpty() }
        backend.stop()
        // The event names the app "Live", the default for live_user in DiscoverProvideComponent,
        // not Backend's "Live stream".
        assertEquals(EventStatisticsBean("OPEN_APP_SQUARE", false, "live_user", "Live"), backend.events[0])
    }

    @Test
    fun linkMobileOrSignInBySmsCode() {
        val backend = Backend()
        var result: CCResult? = null
        // Asynchronous so the answer can arrive later; LoginComponent returns true, which leaves
        // the call pending in the stub bus.
        CC.obtainBuilder("biz_login").setActionName("login_action_me_link_mobile_or_sms_code_sign_in").setContext(app)
            .build().callAsync { _, it -> result = it }
        // Builds the screen from the intent navigateTo started, which carries the call id.
        with(Robolectric.buildActivity(MeLinkMobileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()) {
            assertFalse(clCorpCode.isShown)
            // Ten digits are rejected with a toast before any request; eleven start the count-down
            // shown as 60s.
            etMobileNumberMeLinkMobileActivity.setText("1380013800")
            cdtvCountDownMeLinkMobileActivity.click()
            assertEquals("Enter a valid mobile number", toast())
            etMobileNumberMeLinkMobileActivity.setText("13800138000")
            cdtvCountDownMeLinkMobileActivity.click()
            await { cdtvCountDownMeLinkMobileActivity.text == "60s" }
            val code = backend.smsCodes.values.single()
            // A wrong code still enables Next; the server rejects it and the error message is
            // toasted.
            etVerificationCodeMeLinkMobileActivity.setText("000000")
            assertTrue(btNextMeLinkMobileActivity.isEnabled)
            btNextMeLinkMobileActivity.click()
            await { toast() == "Wrong request" }
            etVerificationCodeMeLinkMobileActivity.setText(code)
            btNextMeLinkMobileActivity.click()
            await { isFinishing }
        }
        backend.stop()
        // The screen answers the pending call with the linked number when it finishes.
        assertEquals("13800138000", result?.getDataItemWithNoKey<String>())

        val data = Bundle()
        // The SMS sign-in mode, passed in a Bundle under the screen's data key, changes the title
        // and shows clCorpCode.
        data.putInt("data_name_me_link_mobile_or_sms_code_sign_in_type", ModifyActivityType.ACTIVITY_SMS_CODE_SIGN_IN_TYPE.value)
        val intent = Intent(app, MeLinkMobileActivity::class.java).putExtra("login_intent_me_link_mobile_or_sms_code_sign_in_data", data)
        with(Robolectric.buildActivity(MeLinkMobileActivity::class.java, intent).setup().get()) {
            assertEquals("Sign in by SMS code", findViewById<TextView>(R.id.tvBaseTitle).text)
            assertTrue(clCorpCode.isShown)
        }
    }

    @Test
    fun indexTabsTitleBarsAndBridge() {
        var taskAction: String? = null
        CC.registerComponent(object : IComponent {
            override fun getName() = "biz_task_provide"
            // Records the action it receives and returns false, so the stub bus reports an error
            // result.
            override fun onCall(cc: CC) = false.also { taskAction = cc.actionName }
        })
        val activity = Robolectric.setupActivity(IndexTabActivity::class.java)
        // Takes the first two tab fragments' views, so the raw tab list must hold at least two.
        val (home, resource) = activity.supportFragmentManager.fragments.filterIsInstance<WebIndexFragment>().map { it.requireView() }
        home.click(R.id.ivIndexWebTitleFun1)
        assertEquals("task_click_scan_provide", taskAction)
        home.click(R.id.ivIndexWebTitleFun2)
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)

        val webView = home.findViewById<BridgeWebView>(R.id.wvIndexWeb)
        val web = shadowOf(webView)
        val url = "http://127.0.0.1:18081/index/home?platform=android&version=1.0.0"
        assertEquals(url, web.lastLoadedUrl)
        // Refresh reloads while the index URL is loaded; after loading another URL it loads the
        // index URL again.
        home.click(R.id.ivIndexWebTitleRefresh)
        assertEquals(1, web.reloadInvocations)
        webView.loadUrl("app://other")
        home.click(R.id.ivIndexWebTitleRefresh)
        assertEquals(url, web.lastLoadedUrl)
        web.webViewClient.onPageFinished(webView, url)
        assertFalse(webView.loadingView.isShown)

        activity.findViewById<ViewGroup>(R.id.llIndexTab).getChildAt(1).click()
        resource.click(R.id.ivIndexWebTitleFun2)
        assertEquals(AppSquareActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The JavaScript interface is the web view itself, so calling it mimics the page; replies
        // are posted, hence each looper idle.
        val bridge = web.getJavascriptInterface("JSBridge") as BridgeWebView
        bridge.callHandler("openModule", """{"componentName":"biz_discover","actionName":"discover_action_home_open_other_app_module_all"}""", "2")
        ShadowLooper.idleMainLooper()
        assertEquals("JSBridgeCallback(\"2\", true)", web.lastEvaluatedJavascript)
        bridge.callHandler("resetHomeTemplateType", null, "1")
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("FromSetting", false))
        assertTrue(activity.isFinishing)
    }
}
