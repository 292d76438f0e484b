/*
 * Binds FixViewPagerIndicator and FixPageIndicator to three-page ViewPagers and checks that tab
 * selection follows both tab taps and pager changes. A tab counts as selected when the TextView
 * first inside it uses Typeface.DEFAULT_BOLD. The test therefore relies on that styling and on
 * each tab being a ViewGroup with its label at index 0.
 */
package com.galdefen.android.design

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galdefen.android.design.indicator.FixPageIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class FixViewPagerIndicatorTest {
    private val titles = listOf("待支付", "已支付", "已关闭")

    private fun pager(activity: Activity) = ViewPager(activity).apply {
        adapter = object : PagerAdapter() {
            override fun getCount() = titles.size
            override fun getPageTitle(position: Int) = titles[position]
            override fun isViewFromObject(view: View, item: Any) = view === item
            // Pages are blank Views added to the container. Returning that same View lets
            // isViewFromObject match it by identity.
            override fun instantiateItem(container: ViewGroup, position: Int) = View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }

    private fun ViewGroup.selectedTabs() = (0 until childCount).filter {
        ((getChildAt(it) as ViewGroup).getChildAt(0) as TextView).typeface == Typeface.DEFAULT_BOLD
    }

    @Test
    fun tabsFollowTapsAndSwipes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewPager = pager(activity)
        val indicator = FixViewPagerIndicator(activity)
        indicator.setupWithViewPager(viewPager)
        // Tabs are built from getPageTitle, one per page, in pager order.
        assertEquals(titles, (0 until indicator.childCount).map { ((indicator.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertEquals(listOf(0), indicator.selectedTabs())
        // A tap on the third tab must move the pager to page 2 and make only that tab bold.
        indicator.getChildAt(2).performClick()
        assertEquals(2, viewPager.currentItem)
        assertEquals(listOf(2), indicator.selectedTabs())
        // Setting currentItem from code must move the bold tab as well.
        viewPager.currentItem = 1
        assertEquals(listOf(1), indicator.selectedTabs())

        val otherPager = pager(activity)
        val pageIndicator = FixPageIndicator(activity)
        pageIndicator.setupWithViewPager(otherPager)
        // FixPageIndicator holds its tabs inside a child ViewGroup at index 0, not as its own
        // direct children.
        val tabs = pageIndicator.getChildAt(0) as ViewGroup
        tabs.getChildAt(1).performClick()
        assertEquals(1, otherPager.currentItem)
        assertEquals(listOf(1), tabs.selectedTabs())
    }
}
