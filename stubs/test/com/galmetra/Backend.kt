/* Stand-in for the backend where lib_base_api_base_url points; smsCodes are what phones receive. */
package com.galmetra

import com.blankj.utilcode.util.Utils
import com.galmetra.lib.base.R
import com.galmetra.lib.base.bean.*
import com.galmetra.lib.base.net.BaseResponse
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.*
import java.net.InetAddress

/**
 * Answers four paths on a MockWebServer at the base URL from in-memory collections; other paths or
 * a wrong SMS code get status 400.
 */
class Backend : Dispatcher() {
    val apps = ArrayList<MobileAppBean>()
    val smsCodes = HashMap<String, String>()
    val events = ArrayList<EventStatisticsBean>()
    private val server = MockWebServer()

    init {
        val url = Utils.getApp().getString(R.string.lib_base_api_base_url).toHttpUrl()
        server.dispatcher = this
        server.start(InetAddress.getByName(url.host), url.port)
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val mobile = url.queryParameter("mobile") ?: ""
        val data = when (url.encodedPath) {
            "/app/listMobileAppByConditionNew" -> apps
            "/sms/sendMobileVerificationCode" -> mobile.also { smsCodes[it] = (100000..999999).random().toString() }
            "/user/bindMobilePhone" -> mobile.takeIf { smsCodes[it] == url.queryParameter("verificationCode") }
            "/event/statistics" -> events.add(Gson().fromJson(request.body.readUtf8(), EventStatisticsBean::class.java))
            else -> null
        }
        return MockResponse().setBody(Gson().toJson(BaseResponse(if (data == null) 400 else 200, "Wrong request", data)))
    }
}
