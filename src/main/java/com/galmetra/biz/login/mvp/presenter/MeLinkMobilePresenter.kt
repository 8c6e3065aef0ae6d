/*
 * Runs each request through one helper that shows loading on subscribe and hides it when the
 * stream ends or is disposed. On success it calls the given view method; on error it toasts a
 * message mapped from the error.
 */
package com.galmetra.biz.login.mvp.presenter

import com.galmetra.biz.login.mvp.contract.MeLinkMobileContract
import com.galmetra.biz.login.mvp.model.MeLinkMobileModel
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.exception.ExceptionHandle
import io.reactivex.rxjava3.core.Observable

class MeLinkMobilePresenter : BasePresenter<MeLinkMobileContract.View>(), MeLinkMobileContract.Presenter {

    private val meLinkMobileModel = MeLinkMobileModel()

    override fun sendMobileVerificationCode(mobile: String) =
        request(meLinkMobileModel.sendMobileVerificationCode(mobile)) { getVerificationCodeResult() }

    override fun bindMobilePhone(mobile: String, verificationCode: String) =
        request(meLinkMobileModel.bindMobilePhone(mobile, verificationCode)) { bindMobilePhoneSucceed() }

    /**
     * View calls are skipped while no view is attached; the subscription joins the presenter's
     * CompositeDisposable, so detachView cancels a request still in flight.
     */
    private fun request(observable: Observable<Any>, onSuccess: MeLinkMobileContract.View.() -> Unit) {
        observable
            .doOnSubscribe { mRootView?.showLoading() }
            .doFinally { mRootView?.dismissLoading() }
            .subscribe({ mRootView?.onSuccess() }, { mRootView?.showToast(ExceptionHandle.handleMessage(it)) })
            .apply { addSubscription(this) }
    }
}
