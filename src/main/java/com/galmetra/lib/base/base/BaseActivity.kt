/*
 * Provides the base screen, presenter and view contract. BaseActivity sets the layout, then runs
 * initView and startLoad in that order during onCreate. BaseMvpActivity creates and attaches its
 * presenter before that chain, so both steps can already use it, and detaches it on destroy.
 * BasePresenter keeps the view reference and the subscriptions that detachView ends.
 */
package com.galmetra.lib.base.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.lib.base.R
import io.reactivex.rxjava3.disposables.*

interface IBaseView {
    fun showLoading()
    fun dismissLoading()
    fun showToast(msg: String?)
}

abstract class BaseActivity : FragmentActivity(), IBaseView {

    val mContext: Context = this

    /**
     * Created on the first showLoading or dismissLoading, not together with the activity.
     */
    private val loadingDialog by lazy { ProgressDialog(this) }

    abstract fun layoutId(): Int

    abstract fun initView()

    open fun startLoad() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        startLoad()
    }

    /**
     * Requires the layout to contain tvBaseTitleBack; the back control then simply finishes the
     * activity.
     */
    fun setLeftViewShowAndListener() = findViewById<View>(R.id.tvBaseTitleBack).run {
        visibility = View.VISIBLE
        setOnClickListener { onBackPressedSupport() }
    }

    fun setActTitle(title: String) {
        findViewById<TextView>(R.id.tvBaseTitle).text = title
    }

    fun onBackPressedSupport() = finish()

    override fun showLoading() = loadingDialog.show()

    override fun dismissLoading() = loadingDialog.dismiss()

    override fun showToast(msg: String?) = ToastUtils.showShort(msg)
}

abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseActivity() {

    lateinit var mPresenter: P

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, which calls initView and startLoad.
        mPresenter = createPresenter()
        mPresenter.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}

open class BasePresenter<V : IBaseView> {

    var mRootView: V? = null

    private val compositeDisposable = CompositeDisposable()

    fun attachView(view: IBaseView) {
        mRootView = view as V
    }

    fun detachView() {
        mRootView = null
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // attachView and new requests still work.
        compositeDisposable.clear()
    }

    fun addSubscription(disposable: Disposable) = compositeDisposable.add(disposable)
}
