/*
 * Gives fragments a one-time lazy load. startLoad runs the first time the fragment is both resumed
 * and not hidden, reached through onResume or through onHiddenChanged when a resumed fragment is
 * shown. Later visits skip it.
 */
package com.galmetra.lib.base.base

import android.content.Context
import android.os.Bundle
import android.view.*
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * requireContext throws while the fragment is not attached.
     */
    val mContext: Context
        get() = requireContext()

    private var loaded = false

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun startLoad()

    open fun initImmersionBar() {}

    open fun onVisible() {
        if (!loaded) startLoad()
        loaded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = initView()

    override fun onResume() {
        super.onResume()
        if (!isHidden) onVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && isResumed) onVisible()
    }
}
