/*
 * Chooses a new RecyclerView item decoration for a course type code; each call builds a fresh
 * instance, and any unmatched code gets the public course one.
 */
package com.galdefen.writing.home.coursetab

import androidx.recyclerview.widget.RecyclerView

object CourseTabItemDecorationFactory {
    fun create(courseType: Int): RecyclerView.ItemDecoration {
        return when (courseType) {
            20 -> SelectedCourseItemDecoration()
            26 -> MicroCourseItemDecoration()
            else -> PublicCourseItemDecoration()
        }
    }
}
