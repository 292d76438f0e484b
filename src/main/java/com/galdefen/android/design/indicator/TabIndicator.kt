/*
 * Draws a 3dp rounded bar under a row of TabTitle views. setPosition gives it the current tab
 * index and the fraction moved toward the next tab, and onDraw places the bar between the centers
 * of those two tabs.
 */
package com.galdefen.android.design.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.galdefen.android.design.dp2Px

/** A short bar under the tabs, sliding from the tab at position to the next one by percent. */
@SuppressLint("ViewConstructor")
class TabIndicator(context: Context, private val tabs: List<TabTitle>) : View(context) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var position = 0
  private var percent = 0f

  fun setColor(color: Int) {
    paint.color = color
    invalidate()
  }

  fun setPosition(position: Int, percent: Float) {
    this.position = position
    this.percent = percent
    invalidate()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 3.dp2Px().toInt())
  }

  override fun onDraw(canvas: Canvas) {
    // An index outside tabs draws nothing. On the last tab the next tab is the same one, so the
    // bar stays where it is.
    val from = tabs.getOrNull(position) ?: return
    val to = tabs.getOrNull(position + 1) ?: from
    // This blends the two tab centers in a straight line. For example, a tab spanning 0–100 and
    // the next spanning 100–200 at percent 0.3 give 50 + (150 − 50) × 0.3 = 80.
    val center = (from.left + from.right) / 2f + ((to.left + to.right) / 2f - (from.left + from.right) / 2f) * percent
    val half = 10.dp2Px()
    canvas.drawRoundRect(center - half, 0f, center + half, height.toFloat(), half, half, paint)
  }
}
