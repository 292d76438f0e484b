/*
 * Slide-in menu that pages video point lists for one course and lesson through a ViewPager with a
 * custom-styled tab row. Item clicks from any page are forwarded through `onItemClick`.
 */
package com.galdefen.lib.video.videoPoint

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galdefen.lib.video.R
import com.galdefen.lib.video.view.SlideMenuFragment

class VideoPointMenu(
    private val courseId: Int,
    private val lessonId: Int,
    private val onItemClick: (action: String, point: VideoPointList.Point) -> Unit
) : SlideMenuFragment(R.layout.video_point_menu) {

    /**
     * These lazy lookups call `requireView`, so they must not be read before the view exists.
     */
    private val content: View by lazy { requireView().findViewById<View>(R.id.content) }
    private val tabLayout by lazy { requireView().findViewById<TabLayout>(R.id.tab_layout) }
    private val viewPager by lazy { requireView().findViewById<ViewPager>(R.id.video_point_view_pager) }

    /**
     * The slide animation covers the panel's own width, so it moves fully in or out of view.
     */
    override fun getAnimDistance(): Long = content.width.toLong()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.adapter = VideoPointAdapter(courseId, lessonId, onItemClick, childFragmentManager)

        setupTabLayout(viewPager)
    }

    private fun setupTabLayout(pager: ViewPager) {
        val adapter = requireNotNull(pager.adapter)
        tabLayout.setupWithViewPager(pager)
        // `setupWithViewPager` builds default tabs from the adapter. They are replaced with
        // custom-layout tabs carrying the same titles in the same order, so tab i still maps to
        // page i.
        tabLayout.removeAllTabs()
        (0 until adapter.count).forEach { i ->
            tabLayout.addTab(tabLayout.newTab().apply {
                setCustomView(R.layout.video_point_tab_item)
                customView?.findViewById<TextView>(R.id.textView)?.text = adapter.getPageTitle(i)
            })
        }
    }

}
