/*
 * Carries one teacher's introduce string for TeacherIntroFragment's image list.
 */
package com.jalranix.android.course.courseintro

data class TeacherIntro(val introduce: String)
