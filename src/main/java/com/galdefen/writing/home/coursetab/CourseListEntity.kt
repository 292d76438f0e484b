/*
 * Top-level course list result holding the list of course categories.
 */
package com.galdefen.writing.home.coursetab

data class CourseListEntity (var types: List<CourseCategoryEntity>)
