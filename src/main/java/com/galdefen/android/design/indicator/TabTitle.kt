/*
 * Shows one tab label whose color, size and weight are blended between two styles by a fraction,
 * with a small dot beside the text. The owner calls setPercent as the tab moves into or out of
 * selection. init applies percent 0, so a new title starts in the normal style.
 */
package com.galdefen.android.design.indicator

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galdefen.android.design.dp2Px

/** A tab's text whose style moves from normal (percent 0) to selected (percent 1), with a red dot. */
@SuppressLint("ViewConstructor")
class TabTitle(
    context: Context, private val normal: TitleStyle, private val selected: TitleStyle
) : FrameLayout(context) {

  data class TitleStyle(val color: Int, val bold: Boolean, val size: Float)

  private val textView = TextView(context).apply { gravity = Gravity.CENTER }
  private val redDot = View(context).apply {
    background = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      // The literal is too large for Int, so it is written as a Long and narrowed; the 32-bit ARGB
      // bits stay the same.
      setColor(0xFF_FF_3B_30L.toInt())
    }
    visibility = GONE
  }

  init {
    addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    val dot = 6.dp2Px().toInt()
    // The dot is centered and then moved by its margins. In a FrameLayout this puts it 30dp right
    // of and 20dp above the label's center.
    addView(redDot, LayoutParams(dot, dot, Gravity.CENTER).apply {
      leftMargin = 30.dp2Px().toInt()
      bottomMargin = 20.dp2Px().toInt()
    })
    setPercent(0f)
  }

  fun setText(text: String) {
    textView.text = text
  }

  fun setPercent(percent: Float) {
    textView.setTextColor(ArgbEvaluator().evaluate(percent, normal.color, selected.color) as Int)
    // Sizes are in pixels. For example, normal 14 and selected 18 at percent 0.25 give 15px.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normal.size + (selected.size - normal.size) * percent)
    // The weight switches past the midpoint; at exactly 0.5 the normal style still applies.
    textView.typeface = if ((if (percent > 0.5f) selected else normal).bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
  }

  fun setRedDotVisible(visible: Boolean) {
    redDot.visibility = if (visible) VISIBLE else GONE
  }
}
