/*
 * Menu fragment that is added over the activity's content container and slides in from an x offset
 * of getAnimDistance pixels. When dismissed, it slides back out before removing itself. isShowing
 * gates show and dismiss, so repeated calls do nothing until the state flips. A click on the root
 * view or a back press starts dismiss, and removal waits for the exit animation to end.
 */
package com.galdefen.lib.video.view

import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 右侧划入划出菜单
 * 覆盖在android.R.id.content上
 * 点击左侧空白区域或使用返回键，即可关闭Fragment
 */
abstract class SlideMenuFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    private var isShowing = false

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        isShowing = true
        v.setOnClickListener { dismiss() }
        // The entry animation starts at once only if the view is already laid out with no layout
        // pending; otherwise it waits for the next layout pass. With a distance of 600, the view
        // starts 600 px along x and moves to 0 over 300 ms.
        if (ViewCompat.isLaidOut(v) && v.isLayoutRequested.not()) {
            v.translationX = getAnimDistance().toFloat()
            v.animate().translationX(0f).setDuration(300).start()
        } else {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener is removed first, so later layout changes do not replay the
                    // slide-in.
                    view.removeOnLayoutChangeListener(this)
                    v.translationX = getAnimDistance().toFloat()
                    v.animate().translationX(0f).setDuration(300).start()
                }
            })
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    fun show(activity: FragmentActivity) {
        if (isShowing.not()) {
            isShowing = true
            activity.supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, this, null)
                .commitNow()
        }
    }

    fun dismiss() {
        if (isShowing) {
            isShowing = false
            val animation: ViewPropertyAnimator? = view?.animate()?.translationX(getAnimDistance().toFloat())?.setDuration(300)
            animation?.withEndAction(object : Runnable {
                override fun run() {
                    // this@SlideMenuFragment is needed because plain this inside the Runnable
                    // refers to the Runnable. Removal runs only after the exit animation ends, and
                    // only if the fragment is still attached.
                    activity?.supportFragmentManager
                        ?.beginTransaction()
                        ?.remove(this@SlideMenuFragment)
                        ?.commitNow()
                }
            })?.start()
        }
    }

    /**
     * 获取动画距离
     */
    protected abstract fun getAnimDistance(): Long

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }
}
