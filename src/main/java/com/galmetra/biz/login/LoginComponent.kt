/*
 * Opens MeLinkMobileActivity for the one login action it knows and returns true; for any other
 * action it returns false.
 */
package com.galmetra.biz.login

import com.billy.cc.core.component.*
import com.galmetra.biz.login.ui.MeLinkMobileActivity

class LoginComponent : IComponent {

    override fun getName() = "biz_login"

    override fun onCall(cc: CC): Boolean {
        if (cc.actionName != "login_action_me_link_mobile_or_sms_code_sign_in") return false
        CCUtil.navigateTo(cc, MeLinkMobileActivity::class.java)
        return true
    }
}
