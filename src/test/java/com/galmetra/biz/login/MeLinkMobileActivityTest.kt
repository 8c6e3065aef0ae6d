package com.galmetra.biz.login

import android.os.Bundle
import android.view.View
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

@RunWith(RobolectricTestRunner::class)
class MeLinkMobileActivityTest {
    private var result: CCResult? = null

    /** Opens the page through "biz_login", as another module would. */
    private fun open(type: ModifyActivityType): MeLinkMobileActivity {
        val data = Bundle().apply {
            putInt("data_name_me_link_mobile_or_sms_code_sign_in_type", type.value)
            putString("data_name_modify_pwd_corp_code", "ACME")
        }
        val app = RuntimeEnvironment.getApplication()
        CC.obtainBuilder("biz_login").setActionName("login_action_me_link_mobile_or_sms_code_sign_in").setContext(app)
            .setParams(mapOf("login_intent_me_link_mobile_or_sms_code_sign_in_data" to data))
            .build().callAsync { _, result -> this.result = result }
        return Robolectric.buildActivity(MeLinkMobileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun bindsTheMobileWithTheDeliveredCode() {
        val backend = Backend()
        open(ModifyActivityType.ACTIVITY_ME_LINK_MOBILE_TYPE).apply {
            assertEquals(View.GONE, clCorpCode.visibility)
            etMobileNumberMeLinkMobileActivity.setText("1380013800")
            click(cdtvCountDownMeLinkMobileActivity)
            assertEquals("Enter a valid mobile number", latestToast())
            etMobileNumberMeLinkMobileActivity.setText("13800138000")
            click(cdtvCountDownMeLinkMobileActivity)
            await { cdtvCountDownMeLinkMobileActivity.text == "60s" }
            assertEquals(setOf("13800138000"), backend.smsCodes.keys)

            val code = backend.smsCodes.getValue("13800138000")
            etVerificationCodeMeLinkMobileActivity.setText(code.drop(1))
            assertFalse(btNextMeLinkMobileActivity.isEnabled)
            etVerificationCodeMeLinkMobileActivity.setText(if (code == "000000") "111111" else "000000")
            click(btNextMeLinkMobileActivity)
            await { latestToast() == "Wrong request" }
            etVerificationCodeMeLinkMobileActivity.setText(code)
            click(btNextMeLinkMobileActivity)
            await { isFinishing }
        }
        backend.stop()
        assertEquals(listOf("13800138000"), backend.boundMobiles)
        assertEquals("13800138000", result?.getDataItemWithNoKey<String>())
    }

    @Test
    fun smsCodeSignInShowsItsTitleAndCorpCode() = open(ModifyActivityType.ACTIVITY_SMS_CODE_SIGN_IN_TYPE).run {
        assertEquals("Sign in by SMS code", title())
        assertEquals(View.VISIBLE, clCorpCode.visibility)
    }
}
