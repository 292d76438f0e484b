/*
 * One lesson row of a course timetable. The teacher's name is read through getName, which gives an
 * empty string when it is null.
 */
package com.jalranix.android.course.courseintro

data class LessonIntro(
    val num: Int,
    val className: String?,
    val classStartTime: String,
    val classEndTime: String,
    val classisfree: Int,
    val timeShow: Int,
    private val teacherName: String?
) {
    fun getName(): String = teacherName ?: ""
}
