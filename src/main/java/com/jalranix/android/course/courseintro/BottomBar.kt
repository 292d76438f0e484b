/*
 * Contracts for a course page's bottom bar: rebuilding its view, and handling purchase, study,
 * consult and add-teacher actions.
 */
package com.jalranix.android.course.courseintro

import android.view.View

interface BottomBarState {
    fun refreshLayout(): View
}

interface BottomBarOnClickEvents {
    fun onPurchase()
    fun onStudy(courseId: String)
    fun onConsult()
    fun onAddTeacher()
}
