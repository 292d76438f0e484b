/*
 * Immutable data describing a VIP course introduction, with the course's details nested inside and
 * a recommended VIP type that may be null.
 */
package com.jalranix.android.course.courseintro

data class VipCourseIntro(
    val code: String,
    val courseDetail: CourseDetail,
    val recommendVipType: RecommendVipType?,
    val typeCode: String,
    val typeName: String,
    val vipCourseRightStatus: Int
) {
    /**
     * Only the time, synopsis, label and times-info strings may be null; living defaults to false
     * when not passed.
     */
    data class CourseDetail(
        val courseTypeId: Int,
        val endTime: String?,
        val goodsSynopsis: String?,
        val id: Int,
        val introducePics: List<String>,
        val labelUrl: String?,
        val lessonCount: Int,
        val living: Boolean = false,
        val name: String,
        val picBk: String,
        val showBaseNum: Int,
        val showCourseTimesinfo: String?,
        val showNum: Int,
        val startTime: String?,
        val typeId: Int
    )

    /**
     * Every field here is nullable.
     */
    data class RecommendVipType(
        val shopUrl: String?,
        val vipTypeCode: String?,
        val vipTypeName: String?
    )
}
