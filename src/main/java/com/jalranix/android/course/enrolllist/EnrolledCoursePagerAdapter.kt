/*
 * Supplies one CourseListFragment per pager page, created from its position (0 to 2), with only
 * the current page resumed.
 */
package com.jalranix.android.course.enrolllist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class EnrolledCoursePagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return CourseListFragment.newInstance(position)
    }


    /**
     * Must match the three tabs and three titles the activity defines.
     */
    override fun getCount(): Int = 3

}
