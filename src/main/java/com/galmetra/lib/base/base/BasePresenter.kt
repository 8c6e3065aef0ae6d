package com.galmetra.lib.base.base

import io.reactivex.rxjava3.disposables.*

open class BasePresenter<V : IBaseView> {

    var mRootView: V? = null

    private val compositeDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    fun attachView(view: IBaseView) {
        mRootView = view as V
    }

    fun detachView() {
        mRootView = null
        compositeDisposable.clear()
    }

    fun addSubscription(disposable: Disposable) = compositeDisposable.add(disposable)
}
