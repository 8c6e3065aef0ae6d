package com.galmetra.lib.base.base

import android.os.Bundle

abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity() {

    lateinit var mPresenter: P

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        mPresenter.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}
