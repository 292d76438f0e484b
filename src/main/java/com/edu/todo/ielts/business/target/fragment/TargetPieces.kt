/*
 * Holds small pieces for the score-target screens: a wheel adapter over a fixed list of strings,
 * and a pager adapter with one CourseIntroFragment per recommended course. An observer installs
 * that adapter on RecommendCoursesFragment's pager when course data arrives. A transformer shrinks
 * and fades pages as they move off centre.
 */
package com.edu.todo.ielts.business.target.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.contrarywind.adapter.WheelAdapter
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.target.ScoreTargetApiService
import com.edu.todo.ielts.framework.views.mvvm.ViewData

class ArrayWheelViewAdapter(private val items: List<String>) : WheelAdapter<String> {
    override fun getItemsCount() = items.size
    override fun getItem(index: Int) = items[index]
    /**
     * Returns -1 for a string not in the list, as List.indexOf does.
     */
    override fun indexOf(o: String) = items.indexOf(o)
}

/** One recommended course card a page. */
internal class CourseIntroAdapter(fm: FragmentManager, val list: List<ScoreTargetApiService.RecommendCourse>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Pages are built on demand from the list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * shown card reaches RESUMED.
     */
    override fun getItem(position: Int): Fragment = CourseIntroFragment.newInstance(list[position])
    override fun getCount() = list.size
}

internal class RecommendCourseListObserver(private val fragment: RecommendCoursesFragment) :
    Observer<ViewData<List<ScoreTargetApiService.RecommendCourse>>> {
    override fun onChanged(data: ViewData<List<ScoreTargetApiService.RecommendCourse>>?) {
        // Any state whose data is null returns here, leaving the current adapter and pager as they
        // are.
        val courses = data?.data ?: return
        // A new adapter is made for each non-null list, on the child fragment manager so the cards
        // belong to this fragment, and is stored in courseAdapter before the pager gets it.
        val adapter = CourseIntroAdapter(fragment.childFragmentManager, courses)
        fragment.courseAdapter = adapter
        // requireView throws when the fragment has no view, so this observer must only receive
        // data while the view exists.
        fragment.requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
    }
}

/** Cards beside the current one are shrunk and faded. */
class CustomPagerTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // offset is the distance from centre, capped at 1. Position 0.5 gives scaleY 0.95 and
        // alpha 0.8; at or beyond 1 it gives 0.9 and 0.6.
        val offset = minOf(1f, kotlin.math.abs(position))
        page.scaleY = 1f - 0.1f * offset
        page.alpha = 1f - 0.4f * offset
    }
}
