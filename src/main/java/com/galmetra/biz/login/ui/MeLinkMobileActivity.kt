/*
 * Shows a screen that either binds a mobile phone number to the account or, for the SMS-code
 * sign-in type, also shows a corp code field. Its settings come from a bundle that is read either
 * from the CC navigation parameters or from the intent extras. A shared text watcher enables the
 * next button only when the inputs are complete. The countdown button checks the number and asks
 * the presenter to send a code, and the presenter's callback starts a 60-second countdown. The
 * next button asks the presenter to bind the number, and on success the number goes back to the CC
 * caller and the screen closes.
 */
package com.galmetra.biz.login.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.login.R
import com.galmetra.biz.login.mvp.contract.MeLinkMobileContract
import com.galmetra.biz.login.mvp.presenter.MeLinkMobilePresenter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.constant.LoginBizConstant
import com.galmetra.lib.base.utils.FastClickUtil
import kotlinx.android.synthetic.main.biz_login_me_link_mobile_activity.*
import java.util.concurrent.TimeUnit

class MeLinkMobileActivity :
    BaseMvpActivity<MeLinkMobilePresenter>(), MeLinkMobileContract.View {

    /**
     * Non-null only when the screen was opened through CC navigation; it picks the bundle source
     * and is the target for the result.
     */
    private val callId: String? by lazy {
        CCUtil.getNavigateCallId(this)
    }

    /**
     * Both sources use the same key and fall back to an empty Bundle, so the lazy getters below
     * never see null.
     */
    private val dataBundle by lazy {
        if (null != callId) {
            CCUtil.getNavigateParam(
                this,
                "login_intent_me_link_mobile_or_sms_code_sign_in_data",
                Bundle()
            )
        } else {
            intent.getBundleExtra("login_intent_me_link_mobile_or_sms_code_sign_in_data")
                ?: Bundle()
        }
    }

    /**
     * 页面类型: 绑定手机号或短信验证码登入
     */
    private val activityType by lazy {
        // A missing type defaults to the bind-mobile type.
        dataBundle.getInt(
            "data_name_me_link_mobile_or_sms_code_sign_in_type",
            LoginBizConstant.ModifyActivityType.ACTIVITY_ME_LINK_MOBILE_TYPE.value
        )
    }

    /**
     * 是否为修改绑定的手机号
     */
    private val isModifyBindMobilePhone by lazy {
        dataBundle.getBoolean("data_name_me_link_mobile_modify_bind_mobile_phone")
    }

    /**
     * 公司代码
     */
    private val corpCode by lazy {
        dataBundle.getString("data_name_modify_pwd_corp_code", "")
    }

    override fun layoutId(): Int = R.layout.biz_login_me_link_mobile_activity

    override fun createPresenter(): MeLinkMobilePresenter = MeLinkMobilePresenter()

    override fun initView() {
        setLeftViewShowAndListener()

        // Any other value keeps the layout's own title, description and corp code row visibility,
        // and that visibility also decides whether the watcher requires a corp code.
        when (activityType) {
            LoginBizConstant.ModifyActivityType.ACTIVITY_ME_LINK_MOBILE_TYPE.value -> {
                setActTitle(
                    getString(
                        if (isModifyBindMobilePhone) R.string.biz_login_me_link_mobile_modify_mobile_phone_title
                        else R.string.biz_login_me_link_mobile_title
                    )
                )
                // With the row gone, the watcher skips the corp code check.
                clCorpCode.visibility = View.GONE
                tvDescribeMeLinkMobileActivity.text =
                    getString(R.string.biz_login_me_link_mobile_description)
            }

            LoginBizConstant.ModifyActivityType.ACTIVITY_SMS_CODE_SIGN_IN_TYPE.value -> {
                setActTitle(getString(R.string.biz_login_sms_code_sign_in_title))
                clCorpCode.visibility = View.VISIBLE
                tvDescribeMeLinkMobileActivity.text =
                    getString(R.string.biz_login_sms_code_sign_in_description)
            }

            else -> {}
        }

        etCorpCodeMeLinkMobileActivity.apply {
            // The text is set before the watcher is attached, so filling it in does not run the
            // enable check.
            setText(corpCode)
            addTextChangedListener(nextTextWatcher)
        }

        etMobileNumberMeLinkMobileActivity.addTextChangedListener(nextTextWatcher)
        etVerificationCodeMeLinkMobileActivity.addTextChangedListener(nextTextWatcher)

        cdtvCountDownMeLinkMobileActivity.apply {
            setNormalText(context.getString(R.string.biz_login_sms_code_btn_text))
            setCountDownText("", "s")
            // 关闭页面后是否保持倒计时的状态
            setCloseKeepCountDown(false)
            // 倒计时时是否可以被点击
            setCountDownClickable(false)
            // 是否显示倒计时的时间格式 (true: 分和秒是否要显示, 反之都不显示)
            setShowFormatTime(false)
            setIntervalUnit(TimeUnit.SECONDS)
            // The countdown does not start here; it starts only when the presenter calls
            // getVerificationCodeResult, so a failed request leaves the button clickable.
            setOnClickListener {
                if (!FastClickUtil.isFastClick()) {
                    // The watcher's length rule does not guard this button, so the number's format
                    // is checked here.
                    if (!RegexUtils.isMobileSimple(mobileNumberInput)) {
                        ToastUtils.showShort(getString(R.string.biz_login_regex_mobile_phone_text))
                        return@setOnClickListener
                    }

                    mPresenter.sendMobileVerificationCode(mobileNumberInput)
                }
            }
        }
        btNextMeLinkMobileActivity.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // Eleven characters can still fail the pattern, so the format is checked again
                // even though the button is enabled.
                if (!RegexUtils.isMobileSimple(mobileNumberInput)) {
                    ToastUtils.showShort(getString(R.string.biz_login_regex_mobile_phone_text))
                    return@setOnClickListener
                }

                // Only the bind type sends a request; its success arrives in
                // bindMobilePhoneSucceed.
                if (activityType == LoginBizConstant.ModifyActivityType.ACTIVITY_ME_LINK_MOBILE_TYPE.value)
                    mPresenter.bindMobilePhone(
                        mobileNumberInput,
                        smsCodeInput
                    )
                else if (activityType == LoginBizConstant.ModifyActivityType.ACTIVITY_SMS_CODE_SIGN_IN_TYPE.value) {
                }

                // Runs after every non-fast click whose number passes the check, whatever the
                // type.
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    private fun checkInputRules(checkFailed: () -> Unit) {
        if (FastClickUtil.isFastClick()) {
            checkFailed.invoke()
        }
        if (!RegexUtils.isMobileSimple(mobileNumberInput)) {
            ToastUtils.showShort(getString(R.string.biz_login_regex_mobile_phone_text))
            checkFailed.invoke()
        }
    }

    /**
     * All three fields share this watcher, and it rereads every field on each change, so the order
     * of edits does not matter. For example, with an 11-digit number and "12345" the button stays
     * disabled, and typing a sixth digit enables it.
     */
    private val nextTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The button enables only with an 11-character mobile, a 6-character code and, where
            // its row shows, a non-empty corp code.
            btNextMeLinkMobileActivity.isEnabled = (clCorpCode.visibility == View.GONE ||
                corpCodeInput.isNotEmpty()) && mobileNumberInput.length == 11 && smsCodeInput.length == 6
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * The mobile number goes back only when there is a CC call to answer; the screen closes in
     * either case.
     */
    private fun sendLoginResult() {
        callId?.let {
            CC.sendCCResult(it, CCResult.successWithNoKey(mobileNumberInput))
        }

        onBackPressedSupport()
    }

    /**
     * The inputs are trimmed, so spaces do not count toward the 11 and 6 character lengths.
     */
    private val corpCodeInput: String
        get() = etCorpCodeMeLinkMobileActivity.text.toString().trim()
    private val mobileNumberInput: String
        get() = etMobileNumberMeLinkMobileActivity.text.toString().trim()
    private val smsCodeInput: String
        get() = etVerificationCodeMeLinkMobileActivity.text.toString().trim()

    override fun getVerificationCodeResult() {
        // Starts the countdown at 60, counted in the seconds unit set in initView.
        cdtvCountDownMeLinkMobileActivity.startCountDown(60L)
    }

    override fun bindMobilePhoneSucceed() {
        // Called by the presenter once binding succeeds.
        sendLoginResult()
    }
}
