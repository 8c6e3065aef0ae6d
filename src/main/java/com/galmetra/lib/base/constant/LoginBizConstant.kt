/*
 * Numbers the two modes of the link-mobile screen.
 */
package com.galmetra.lib.base.constant

object LoginBizConstant {

    enum class ModifyActivityType(val value: Int) {
        ACTIVITY_ME_LINK_MOBILE_TYPE(1),
        ACTIVITY_SMS_CODE_SIGN_IN_TYPE(2)
    }
}
