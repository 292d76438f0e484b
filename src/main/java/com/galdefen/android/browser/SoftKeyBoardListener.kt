/*
 * Detects the soft keyboard from global layout passes of an activity's decor view. A drop in the
 * visible window height of more than 200 px counts as the keyboard showing, and a rise of the same
 * size counts as it hiding.
 */
package com.galdefen.android.browser

import android.app.Activity
import android.graphics.Rect

/** Tells when the soft keyboard shows or hides, by the change of the window's visible height. */
class SoftKeyBoardListener private constructor(activity: Activity, listener: OnSoftKeyBoardChangeListener) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private var visibleHeight = 0

    init {
        val rootView = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val height = rect.height()
            val change = visibleHeight - height
            when {
                // The first layout only records the baseline height and reports nothing.
                visibleHeight == 0 -> visibleHeight = height
                // For example, a drop from 2000 to 1200 px gives a change of 800, reported as a
                // show of 800. Changes of 200 px or less are ignored and the baseline is kept.
                change > KEYBOARD_MIN_HEIGHT -> {
                    listener.keyBoardShow(change)
                    visibleHeight = height
                }
                -change > KEYBOARD_MIN_HEIGHT -> {
                    listener.keyBoardHide(-change)
                    visibleHeight = height
                }
            }
        }
    }

    companion object {
        private const val KEYBOARD_MIN_HEIGHT = 200

        @JvmStatic
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            // The instance is not stored; its listener stays registered on the decor view's tree
            // observer.
            SoftKeyBoardListener(activity, listener)
        }
    }
}
