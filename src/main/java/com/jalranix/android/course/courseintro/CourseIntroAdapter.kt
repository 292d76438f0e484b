/*
 * Backs a three-page pager for a course: image intro, teachers and lessons, each paired with its
 * tab title, with only the visible page resumed.
 */
package com.jalranix.android.course.courseintro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 *课程介绍页面数据适配
 */
internal class CourseIntroAdapter(
    fm: FragmentManager,
    courseId: String,
    images: List<String>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     *存储数据
     */
    val fragments: Array<Pair<Fragment, String>> = arrayOf(
        UnKnownSizeImageListFragment.newInstance(images) to "课程介绍",
        TeacherIntroFragment.newInstance(courseId) to "名师互动",
        LessonIntroFragment.newInstance(courseId) to "课程内容"
    )

    /**
     * Returns instances built once in the constructor; the pager asks only for pages it does not
     * already hold, and a position outside 0..2 throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position].first
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].second
    }

}
