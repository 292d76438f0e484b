/*
 * Holds the response for a raise-score course: a type code and name plus one nested CourseDetail,
 * where code, picBk, labels and labelsArray may be null.
 */
package com.jalranix.android.course.courseintro

data class RaiseScoreDetail(
    val code: String?,
    val courseDetail: CourseDetail,
    val typeCode: String,
    val typeName: String
) {
    /**
     * Course fields shown on the intro screen, including start and end times, lesson count and the
     * displayed counts.
     */
    data class CourseDetail(
        val courseTypeId: Int,
        val endTime: String,
        val goodsSynopsis: String,
        val id: Int,
        val introducePics: List<String>,
        val labelUrl: String,
        val labels: String?,
        val labelsArray: List<String>?,
        val lessonCount: Int,
        val living: Boolean,
        val name: String,
        val picBk: String?,
        val showBaseNum: Int,
        val showCourseTimesinfo: String,
        val showNum: Int,
        val startTime: String
    )
}
