/*
 * Wraps a list of CourseTabItem entries under content.
 */
package com.jalranix.android.course.enrolllist

data class CourseTabList(val content:List<CourseTabItem>)
