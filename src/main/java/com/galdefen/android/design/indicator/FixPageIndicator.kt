/*
 * Tab-strip page indicator: a horizontal row of equal-width TabTitle views with a TabIndicator bar
 * layered at the bottom. Colors, sizes and boldness come from the FixPageIndicator attributes,
 * read once in init. onCreateTab rebuilds the row and wires each tab's click to setPagePosition.
 * onTransitionTab blends the two neighbouring tabs and moves the bar while the page scrolls.
 */
package com.galdefen.android.design.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.galdefen.android.design.R
import com.galdefen.android.design.dp2Px

@SuppressLint("ViewConstructor")
class FixPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PageIndicator(context, attrs, defStyleAttr) {

  @Px private var normalTextSize: Float
  @ColorInt private var normalTextColor: Int
  private var normalTextBold: Boolean
  private var selectedTextBold: Boolean
  @Px private var selectedTextSize: Float
  @ColorInt private var selectedTextColor: Int
  private val tabContainer: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
  private val tabs: MutableList<TabTitle> = mutableListOf()
  private var indicator: TabIndicator = TabIndicator(context, tabs)

  init {
    addView(tabContainer)
    val lp = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM
    )
    // Lifts the bar 2 dp above the bottom edge.
    lp.bottomMargin = 2.dp2Px().toInt()
    indicator.layoutParams = lp
    addView(indicator)
    // With null attrs every value below falls back to its default.
    val array = context.obtainStyledAttributes(
        attrs, R.styleable.FixPageIndicator, defStyleAttr, 0
    )
    indicator.setColor(
        array.getColor(
            R.styleable.FixPageIndicator_fpi_indicatorColor, 0xFF_FB_DE_00L.toInt()
        )
    )
    normalTextSize = array.getDimension(
        R.styleable.FixPageIndicator_fpi_normalTextSize, 14.dp2Px()
    )
    normalTextColor = array.getColor(
        R.styleable.FixPageIndicator_fpi_normalTextColor, 0xFF_99_99_99L.toInt()
    )
    normalTextBold = array.getBoolean(
        R.styleable.FixPageIndicator_fpi_normalTextBold, false
    )
    selectedTextBold = array.getBoolean(
        R.styleable.FixPageIndicator_fpi_selectedTextBold, true
    )
    selectedTextSize = array.getDimension(
        R.styleable.FixPageIndicator_fpi_selectedTextSize, 17.dp2Px()
    )
    selectedTextColor = array.getColor(
        R.styleable.FixPageIndicator_fpi_selectedTextColor, 0xFF_33_33_33L.toInt()
    )
    array.recycle()
  }

  override fun onCreateTab(titles: List<CharSequence>) {
    // Clearing both keeps tabs indexes matched to the container children and to the click indexes.
    tabContainer.removeAllViews()
    tabs.clear()
    // With each tab weighted 1, every tab gets 1/n of the width, so 4 titles give a quarter each.
    // An empty list adds no tabs.
    tabContainer.weightSum = titles.size.toFloat()
    titles.forEachIndexed { index, title ->
      val tab = createTab(title.toString())
      tabs.add(tab)
      tab.layoutParams =
          LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
      tabContainer.addView(tab)
      tab.setOnClickListener {
        setPagePosition(index, true)
      }
    }
  }

  override fun onTransitionTab(position: Int, percent: Float) {
    // Example: position 2 with percent 0.25 sets tab 2 to 0.75 and tab 3 to 0.25. getOrNull skips
    // a missing neighbour past the last tab.
    tabs.getOrNull(position)?.setPercent(1 - percent)
    tabs.getOrNull(position + 1)?.setPercent(percent)
    indicator.setPosition(position, percent)
  }

  /**
   * The current style values are passed into TitleStyle when the tab is created.
   */
  private fun createTab(title: String): TabTitle {
    return TabTitle(
        context,
        TabTitle.TitleStyle(normalTextColor, normalTextBold, normalTextSize),
        TabTitle.TitleStyle(selectedTextColor, selectedTextBold, selectedTextSize)
    ).apply {
      setText(title)
    }
  }

  /**
   * A position outside the tabs is ignored.
   */
  fun setRedDotVisible(position: Int, visible: Boolean) {
    tabs.getOrNull(position)?.setRedDotVisible(visible)
  }
}
