/*
 * Pager adapter with two fixed tabs, one for teacher marks and one for the user's own marks. Each
 * tab forwards its point clicks to the shared onClick, tagged with that tab's title. Both
 * fragments are built once when the adapter is created.
 */
package com.galdefen.lib.video.videoPoint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class VideoPointAdapter(
    courseId: Int,
    lessonId: Int,
    onClick: (String, VideoPointList.Point) -> Unit,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = listOf(
        VideoPointTeacherFragment(courseId, lessonId, { point ->
            onClick("老师标记", point)
        }) to "老师标记",
        VideoPointMineFragment(courseId, lessonId, { point ->
            onClick("我的标记", point)
        }) to "我的标记"
    )


    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment {
        return fragments[position].first
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragments[position].second
    }
}
