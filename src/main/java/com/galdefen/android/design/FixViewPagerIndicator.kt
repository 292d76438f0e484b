/*
 * Builds one equal-width title tab per pager page and draws a short rounded bar under the selected
 * tab. Selection reaches the tabs through performSelected, which is called on setup and from
 * onPageSelected. Tab clicks go through FixViewPagerIndicatorSetupListener, which receives the tab
 * index, this view and the pager. While action is 11, onPageSelected skips its update;
 * performSelected resets action to 0.
 */
package com.galdefen.android.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.galdefen.android.design.indicator.TabTitle

/** A strip of the pager's page titles; a tap selects its page, a swipe moves the selection. */
class FixViewPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

  /** 11 while a tap's page change is under way, so the change does not select a second time. */
  internal var action = 0
  private var viewPager: ViewPager? = null
  private val tabs = mutableListOf<TabTitle>()
  private var selected = 0
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF_FB_DE_00L.toInt() }

  init {
    orientation = HORIZONTAL
    setWillNotDraw(false)
  }

  fun setupWithViewPager(viewPager: ViewPager) {
    // Detaching from any previous pager keeps a second setup from leaving two pagers driving the
    // tabs.
    this.viewPager?.removeOnPageChangeListener(this)
    this.viewPager = viewPager
    viewPager.addOnPageChangeListener(this)
    removeAllViews()
    tabs.clear()
    // Without an adapter the strip stays empty, although the page listener is already attached.
    val adapter = viewPager.adapter ?: return
    for (index in 0 until adapter.count) {
      val tab = TabTitle(
          context,
          TabTitle.TitleStyle(0xFF_99_99_99L.toInt(), false, 14.dp2Px()),
          TabTitle.TitleStyle(0xFF_33_33_33L.toInt(), true, 17.dp2Px())
      )
      tab.setText(adapter.getPageTitle(index)?.toString() ?: "")
      tab.setOnClickListener(FixViewPagerIndicatorSetupListener(index, this, viewPager))
      // A width of 0 with weight 1 splits the strip evenly among the tabs.
      addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
      tabs.add(tab)
    }
    performSelected(viewPager.currentItem)
  }

  internal fun performSelected(index: Int) {
    selected = index
    tabs.forEachIndexed { i, tab -> tab.setPercent(if (i == index) 1f else 0f) }
    action = 0
    invalidate()
  }

  override fun onPageSelected(position: Int) {
    if (action != 11) performSelected(position)
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageScrollStateChanged(state: Int) {}

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)
    // An out-of-range selection, such as one made before any tab exists, draws no bar.
    val tab = tabs.getOrNull(selected) ?: return
    val half = 10.dp2Px()
    val center = (tab.left + tab.right) / 2f
    // The bar is 20 dp wide and centred under the tab. It spans from 5 dp to 2 dp above the bottom
    // edge, with a 10 dp corner radius.
    canvas.drawRoundRect(center - half, height - 5.dp2Px(), center + half, height - 2.dp2Px(), half, half, paint)
  }
}
