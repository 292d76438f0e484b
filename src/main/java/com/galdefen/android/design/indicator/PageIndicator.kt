package com.galdefen.android.design.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager

/** Tabs bound to a ViewPager: built from its page titles, following its scrolling, selecting its pages. */
abstract class PageIndicator(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

  private var viewPager: ViewPager? = null
  private var tabCount = 0

  fun setupWithViewPager(viewPager: ViewPager) {
    this.viewPager?.removeOnPageChangeListener(this)
    this.viewPager = viewPager
    viewPager.addOnPageChangeListener(this)
    val adapter = viewPager.adapter
    tabCount = adapter?.count ?: 0
    onCreateTab((0 until tabCount).map { adapter!!.getPageTitle(it) ?: "" })
    onPageSelected(viewPager.currentItem)
  }

  fun setPagePosition(index: Int, smooth: Boolean) {
    viewPager?.setCurrentItem(index, smooth)
  }

  abstract fun onCreateTab(titles: List<CharSequence>)

  /** position is the page on the left, percent how far the pager has moved towards position + 1. */
  abstract fun onTransitionTab(position: Int, percent: Float)

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    onTransitionTab(position, positionOffset)
  }

  override fun onPageSelected(position: Int) {
    // every tab leaves, then the selected one arrives
    for (i in 0 until tabCount) onTransitionTab(i, 1f)
    onTransitionTab(position, 0f)
  }

  override fun onPageScrollStateChanged(state: Int) {}
}
