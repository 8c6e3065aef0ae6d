/*
 * Pairs the presenter's two requests with the view callback each one triggers on success; the view
 * also inherits loading and toast hooks.
 */
package com.galmetra.biz.login.mvp.contract

import com.galmetra.lib.base.base.IBaseView

interface MeLinkMobileContract {

    interface View : IBaseView {
        fun getVerificationCodeResult()
        fun bindMobilePhoneSucceed()
    }

    interface Presenter {
        fun sendMobileVerificationCode(mobile: String)
        fun bindMobilePhone(mobile: String, verificationCode: String)
    }
}
