/*
 * Fragment that adds itself over the activity's content container and removes itself when its root
 * view is clicked or back is pressed. Both show and dismiss use commitNow, so the change is done
 * before the call returns.
 */
package com.galdefen.lib.video.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 全屏Fragment
 * 覆盖在android.R.id.content上
 * 点击空白区域或使用返回键，即可关闭Fragment
 */
abstract class FullScreenFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        v.setOnClickListener { dismiss() }
        // Because it is tied to the view lifecycle, the callback is removed once the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    fun show(activity: FragmentActivity) {
        activity.supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, this, null)
            .commitNow()
    }

    fun dismiss() {
        // Does nothing once the fragment is detached, since activity is then null.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.remove(this)
            ?.commitNow()
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }
}
