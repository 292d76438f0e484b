package com.galdefen.writing.home

/**
 * Payload of the home index request, holding its course list.
 */
data class HomeCourseWrapper(
    val course: ArrayList<CourseEntity>,
)
