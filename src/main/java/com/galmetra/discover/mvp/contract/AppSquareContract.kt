/*
 * Defines the app-square presenter's one request, with three nullable filters; its view adds
 * nothing to IBaseView.
 */
package com.galmetra.discover.mvp.contract

import com.galmetra.lib.base.base.IBaseView

interface AppSquareContract {

    interface View : IBaseView

    interface Presenter {
        fun getListMobileAppByConditionNew(showWhere: String?, platform: String?, cloudVersion: String?)
    }
}
