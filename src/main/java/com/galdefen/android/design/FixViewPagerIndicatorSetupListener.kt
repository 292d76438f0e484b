/*
 * Tab click listener: sets indicator.action to 11, moves the ViewPager to index, then reports
 * index as selected.
 */
package com.galdefen.android.design

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class FixViewPagerIndicatorSetupListener(
    private val index: Int,
    private val indicator: FixViewPagerIndicator,
    private val viewPager: ViewPager
) : View.OnClickListener {
  override fun onClick(v: View) {
    indicator.action = 11
    viewPager.currentItem = index
    indicator.performSelected(index)
  }
}
