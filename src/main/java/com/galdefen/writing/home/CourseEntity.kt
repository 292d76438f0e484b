/*
 * Immutable record of one course as returned in HomeCourseWrapper's list, carrying display text,
 * pricing, labels, live status and sign-up timing.
 */
package com.galdefen.writing.home

data class CourseEntity(
    val category: Int,
    val courseId: Int,
    val dateRange: String,
    val discountPrice: String,
    val hurl: String,
    val id: Int,
    val intro: String,
    val isLiving: Boolean,
    val jumpPath: String,
    val labelUrl: String,
    val labels: List<String>,
    val name: String,
    val picbk: String,
    val serverCurrentTime: Long,
    val showNum: Int,
    val signUpDuration: Int,
    val signUpEndTime: Long,
    val userStatus: Int
)
