/*
 * Debounces clicks on views, keeping the last click time in a view tag.
 */
package com.galdefen.android.design

import android.os.SystemClock
import android.view.View

fun <T : View> T.onClick(
  avoidRepeat: Boolean = true,
  timeOut: Long = 300,
  onclick: (view: View) -> Unit
) {
  setOnClickListener { view ->
    if (!avoidRepeat) {
      onclick(view)
    } else if (SystemClock.elapsedRealtime() - lastClickTime > timeOut) {
      onclick(view)
    }
    // Updated even for dropped clicks, so with timeOut 300, taps 200 ms apart after the first keep
    // being dropped.
    lastClickTime = SystemClock.elapsedRealtime()
  }
}

var View.lastClickTime: Long
  get() = getTag(R.id.design_view_last_click_time) as? Long ?: 0
  set(value) = setTag(R.id.design_view_last_click_time, value)
