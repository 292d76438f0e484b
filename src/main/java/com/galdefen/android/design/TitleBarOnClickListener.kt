/*
 * Adapts a lambda to View.OnClickListener, passing the clicked view through.
 */
package com.galdefen.android.design

import android.view.View

internal class TitleBarOnClickListener(private val function: (v: View) -> Unit) : View.OnClickListener {
  override fun onClick(v: View) {
    function(v)
  }
}
