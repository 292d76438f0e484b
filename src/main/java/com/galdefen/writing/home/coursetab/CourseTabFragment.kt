/*
 * Builds the home page's course tab. One LiveData in a fragment-scoped ViewModel feeds two
 * observers. The state frame shows loading, error and reload, and a second observer installs a new
 * ViewPager adapter with one cell page per course category each time data arrives. The tab strip
 * mirrors the pager through setupWithViewPager. A fetch starts only when the LiveData has not yet
 * loaded successfully, so a view recreated over a surviving ViewModel reuses its result.
 */
package com.galdefen.writing.home.coursetab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.writing.R
import com.google.android.material.tabs.TabLayout

/** Tab 1 of the home page: one CourseTabCellFragment page per course category. */
class CourseTabFragment : Fragment(R.layout.course_tab_fragment) {

    /**
     * Lazy, and keyed to this fragment rather than to its view, so the loaded categories outlive
     * view recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this)[CourseViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val state = view.findViewById<StateFrameLayout>(R.id.courseTabState)
        val pager = view.findViewById<ViewPager>(R.id.coursePager)
        view.findViewById<TabLayout>(R.id.courseTabLayout).setupWithViewPager(pager)
        viewModel.coursePageLiveData.observe(viewLifecycleOwner, state)
        // An emission without data leaves the current adapter and its pages untouched.
        viewModel.coursePageLiveData.observe(viewLifecycleOwner, Observer { data ->
            val types = data?.data ?: return@Observer
            pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = types.size
                // Each page gets its position and the category's typeId, not the row id.
                override fun getItem(position: Int) = CourseTabCellFragment.newInstance(position, types[position].typeId)
                override fun getPageTitle(position: Int) = types[position].name
            }
        })
        state.setOnReloadListener { viewModel.getData() }
        // Skips the request when an earlier load already succeeded.
        if (!viewModel.coursePageLiveData.isLoadSuccess) viewModel.getData()
    }
}
