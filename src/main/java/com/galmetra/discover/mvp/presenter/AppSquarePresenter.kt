/*
 * Requests the app list through AppSquareModel but does not render it. A successful list is
 * serialized to JSON and handed to a component action, and a failure becomes a toast. The view's
 * loading indicator brackets the request, and the subscription is registered with the base
 * presenter.
 */
package com.galmetra.discover.mvp.presenter

import android.content.Context
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.discover.mvp.contract.AppSquareContract
import com.galmetra.discover.mvp.model.AppSquareModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle

class AppSquarePresenter : BasePresenter<AppSquareContract.View>(), AppSquareContract.Presenter {

    private val appSquareModel = AppSquareModel()

    override fun getListMobileAppByConditionNew(
        showWhere: String?,
        platform: String?,
        cloudVersion: String?
    ) {
        // doFinally runs after success, error or disposal, so the loading indicator is dismissed
        // in each case.
        appSquareModel.getListMobileAppByConditionNew(showWhere, platform, cloudVersion)
            .doOnSubscribe { mRootView?.showLoading() }
            .doFinally { mRootView?.dismissLoading() }
            .subscribe(
                {
                    CC.obtainBuilder("biz_discover_provide")
                        .setActionName("discover_request_savematerialinfo_and_mobileapp")
                        .setContext(mRootView as Context)
                        .setParamWithNoKey(GsonUtils.toJson(it))
                        .build().call()
                },
                { mRootView?.showToast(ExceptionHandle.handleMessage(it)) }
            ).apply {
                addSubscription(this)
            }
    }


}
