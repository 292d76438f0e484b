// Stand-in for library AndroidKTX (com.lxj.androidktx): a pager fragment that runs initView/initData on its first resume.
package com.lxj.androidktx.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class PagerLazyFragment : Fragment() {
    private var initialized = false

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            initView()
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }
}
