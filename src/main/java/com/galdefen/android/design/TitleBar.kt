/*
 * A title bar built in code, 44 dp tall, with a square back button and a single-line centred
 * title.
 */
package com.galdefen.android.design

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/** A back button on the left and a centred title; the back button presses the activity's back. */
class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val titleView = TextView(context).apply {
    textSize = 17f
    setTextColor(0xFF_33_33_33L.toInt())
    gravity = Gravity.CENTER
    isSingleLine = true
  }

  init {
    val height = 44.dp2Px().toInt()
    addView(ImageView(context).apply {
      setImageResource(R.drawable.design_back_button)
      scaleType = ImageView.ScaleType.CENTER
      // The as? cast makes the button do nothing when the context is not itself an Activity, for
      // example a ContextWrapper around one.
      setOnClickListener(TitleBarOnClickListener { (context as? Activity)?.onBackPressed() })
    }, LayoutParams(height, height, Gravity.START or Gravity.CENTER_VERTICAL))
    // The title is centred in the whole bar rather than in the space beside the button, so a long
    // title can run under the button.
    addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER))
  }

  fun setTitle(title: CharSequence?) {
    titleView.text = title
  }
}
