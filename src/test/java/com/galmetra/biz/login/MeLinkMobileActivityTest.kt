package com.galmetra.biz.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.billy.cc.core.component.*
import com.galmetra.*
import com.galmetra.biz.login.ui.MeLinkMobileActivity
import com.galmetra.lib.base.constant.LoginBizConstant.ModifyActivityType
import kotlinx.android.synthetic.main.biz_login_me_link_mobile_activity.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeLinkMobileActivityTest {
    private var result: CCResult? = null

    /** Opens the page through "biz_login", as another module would. */
    private fun open(type: ModifyActivityType): MeLinkMobileActivity {
        val data = Bundle().apply {
            putInt("data_name_me_link_mobile_or_sms_code_sign_in_type", type.value)
            putString("data_name_modify_pwd_corp_code", "ACME")
        }
        CC.obtainBuilder("biz_login").setActionName("login_action_me_link_mobile_or_sms_code_sign_in")
            .setContext(RuntimeEnvironment.getApplication())
            .setParams(mapOf("login_intent_me_link_mobile_or_sms_code_sign_in_data" to data))
            .build().callAsync { _, result -> this.result = result }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(MeLinkMobileActivity::class.java, intent).setup().get()
    }

    private fun click(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    @Test
    fun bindsTheMobileWithTheDeliveredCode() {
        val backend = Backend()
        val activity = open(ModifyActivityType.ACTIVITY_ME_LINK_MOBILE_TYPE)
        assertEquals(View.GONE, activity.clCorpCode.visibility)
        activity.etMobileNumberMeLinkMobileActivity.setText("1380013800")
        click(activity.cdtvCountDownMeLinkMobileActivity)
        assertEquals("Enter a valid mobile number", latestToast())
        activity.etMobileNumberMeLinkMobileActivity.setText("13800138000")
        click(activity.cdtvCountDownMeLinkMobileActivity)
        await { activity.cdtvCountDownMeLinkMobileActivity.text == "60s" }
        val code = backend.smsCodes.getValue("13800138000")
        assertEquals(1, backend.smsCodes.size)

        activity.etVerificationCodeMeLinkMobileActivity.setText(code.drop(1))
        assertFalse(activity.btNextMeLinkMobileActivity.isEnabled)
        activity.etVerificationCodeMeLinkMobileActivity.setText(if (code == "000000") "111111" else "000000")
        click(activity.btNextMeLinkMobileActivity)
        await { latestToast() == "Wrong request" }
        activity.etVerificationCodeMeLinkMobileActivity.setText(code)
        click(activity.btNextMeLinkMobileActivity)
        await { activity.isFinishing }
        backend.stop()
        assertEquals(listOf("13800138000"), backend.boundMobiles)
        assertEquals("13800138000", result?.getDataItemWithNoKey<String>())
    }

    @Test
    fun smsCodeSignInShowsItsTitleAndCorpCode() {
        val activity = open(ModifyActivityType.ACTIVITY_SMS_CODE_SIGN_IN_TYPE)
        assertEquals("Sign in by SMS code", activity.findViewById<TextView>(R.id.tvBaseTitle).text)
        assertEquals(View.VISIBLE, activity.clCorpCode.visibility)
    }
}
