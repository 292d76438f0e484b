/*
 * Shows enrolled courses as three fixed tabs over a ViewPager of fragments. onCreate gets the
 * ViewModel, builds the tabs, then the pager, and then requests the tab list whose items toggle
 * each tab's red dot by index. Tab taps move the pager, and pager swipes move the tab indicator
 * through TabLayoutOnPageChangeListener. Each page selection sends a screen-view event with a
 * title chosen by position. The tabs must exist before the dot callback runs, because it looks
 * them up with getTabAt.
 */
package com.jalranix.android.course.enrolllist

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.jalranix.android.course.R

private const val LOG_TAG = "我的课表"

/**
 * Registers the screen under this router path. start() is a direct Intent route to the same
 * activity.
 */
@Route(path = "/course/enrolled")
class EnrolledCourseListActivity : AppCompatActivity(R.layout.course_enrolled_course_list_activity) {

    private lateinit var viewModel: CourseTabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the ViewModel and its pending LiveData survive configuration
        // changes.
        viewModel = ViewModelProvider(this).get(CourseTabViewModel::class.java)
        initView()
    }

    private fun initView() {
        initTabLayout()
        initViewPager()

        // Server items map to tabs by position. For example, item 1 drives the second tab's dot,
        // and item 3 or later finds no tab because getTabAt returns null. An isRemind of 1 shows
        // the dot, and any other value hides it.
        viewModel.getCourseTabList().observe(this, {
            it?.content?.forEachIndexed { index, customTabItem ->
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView?.let { customView ->
                    val view: View = customView.findViewById(R.id.dot)
                    if (customTabItem.isRemind == 1) {
                        view.visibility = View.VISIBLE
                    } else {
                        view.visibility = View.GONE
                    }
                }

            }
        })

    }

    private fun initViewPager() {
        findViewById<ViewPager>(R.id.viewPager).adapter = EnrolledCoursePagerAdapter(supportFragmentManager)
        // Keeps the tab indicator following swipes. Without it, only tab taps would sync the two
        // views.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tabLayout)))
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        // A limit of 3 covers the other two pages, so switching tabs does not destroy any page's
        // fragment state.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val jsonObject = JsonObject()
                val title = getScreenTitle(position)

                // The backslash makes the key a literal "$title" instead of a string template.
                jsonObject.addProperty("\$title", title)
                jsonObject.addProperty("\$screen_name", "")
                val instance = DataStatistics.getInstance()
                instance.trackViewScreen(jsonObject)
            }

            private fun getScreenTitle(position: Int): String {
                // Positions must follow the tab order in initTabLayout and the adapter. Anything
                // past 2 gets the fallback title.
                return when (position) {
                    0 -> "我的公开课/特训班"
                    1 -> "我的顾问推荐"
                    2 -> "我的精品课"
                    else -> "我的未知课程"
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initTabLayout() {
        // Clears existing tabs so exactly the three tabs below exist and their indexes match the
        // pager positions.
        findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()

        // The listener is added before the tabs. The first addTab into an empty TabLayout selects
        // that tab, so tab 0 gets its selected styling here before the pager has an adapter.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
                // The pager then reselects this same tab through TabLayoutOnPageChangeListener,
                // which lands in the empty onTabReselected.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position)
            }
        })


        val firstTab: TabLayout.Tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
        // The custom layout must contain textView, yellowDot and dot views. Lookups of these ids
        // are assigned to non-null types, so a missing id throws.
        firstTab.setCustomView(R.layout.course_custom_tab_layout_tabview);
        // The tab text is kept because updateTabTextView copies tab.text into the custom TextView
        // on every state change.
        firstTab.text = "公开课/特训班"
        firstTab.customView?.findViewById<AppCompatTextView>(R.id.textView)?.text = "公开课/特训班"
        findViewById<TabLayout>(R.id.tabLayout).addTab(firstTab)

        val secondTab: TabLayout.Tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
        secondTab.setCustomView(R.layout.course_custom_tab_layout_tabview);
        secondTab.text = "顾问推荐"
        secondTab.customView?.findViewById<AppCompatTextView>(R.id.textView)?.text = "顾问推荐"
        findViewById<TabLayout>(R.id.tabLayout).addTab(secondTab)

        val thirdTab: TabLayout.Tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
        thirdTab.setCustomView(R.layout.course_custom_tab_layout_tabview);
        thirdTab.text = "精品课程"
        thirdTab.customView?.findViewById<AppCompatTextView>(R.id.textView)?.text = "精品课程"
        findViewById<TabLayout>(R.id.tabLayout).addTab(thirdTab)

        // Marks the first custom view as selected for any state-based drawables it uses.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView?.isSelected = true

    }


    /**
     * Selected tabs get bold dark text and a visible yellow dot. Unselected tabs get normal grey
     * text and an INVISIBLE dot, which still takes up its layout space.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelected: Boolean) {
        if (isSelected) {
            tab.customView?.let {
                val textView: TextView = it.findViewById(R.id.textView)
                val yellowDot: ImageView = it.findViewById(R.id.yellowDot)
                yellowDot.visibility = View.VISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.text = tab.text
                // 0xff333333 is a Long literal in Kotlin, and toInt() turns it into the ARGB int
                // that setTextColor needs.
                textView.setTextColor(0xff333333.toInt())
            }
        } else {
            tab.customView?.let {
                val textView: TextView = it.findViewById(R.id.textView)
                val yellowDot: ImageView = it.findViewById(R.id.yellowDot)
                yellowDot.visibility = View.INVISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.text = tab.text
                textView.setTextColor(0xff999999.toInt())
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EnrolledCourseListActivity::class.java))
        }
    }


}
