/*
 * Reports the soft keyboard's height as LiveData. attach registers a global layout listener on the
 * window's decor view, and detach removes the same listener instance; the listener stays
 * registered until detach is called. On every layout pass the listener measures how much of the
 * root view lies below the visible frame. That size counts as the keyboard only when it exceeds a
 * fifth of the root height.
 */
package com.galdefen.lib.video

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Watches the soft keyboard: imeHeight is its height in px while shown, 0 once hidden. */
class InputMethodHelper(private val activity: Activity?) {
    private val height = MutableLiveData<Int>()
    val imeHeight: LiveData<Int> get() = height
    private var shown = false

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val decor = activity?.window?.decorView ?: return@OnGlobalLayoutListener
        val visible = Rect().also { decor.getWindowVisibleDisplayFrame(it) }
        val ime = (decor.rootView.height - visible.bottom).coerceAtLeast(0)
        // Example: root 2000 px and visible bottom 1200 px give ime = 800 px, which is over the
        // 400 px threshold, so 800 is posted. A 100 px system bar stays under the threshold.
        if (ime > decor.rootView.height / 5) {
            shown = true
            // Posts only changes, so observers are not woken on every layout pass.
            if (height.value != ime) height.value = ime
        } else if (shown) {
            shown = false
            height.value = 0
        }
    }

    fun attach() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun detach() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }
}
