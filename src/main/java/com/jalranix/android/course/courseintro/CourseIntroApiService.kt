/*
 * Retrofit endpoints for a course detail page. Each takes the course id as a query parameter and
 * returns an RxJava Single wrapping HttpResult: the intro, the teacher list and the lesson list.
 */
package com.jalranix.android.course.courseintro

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CourseIntroApiService {

    @GET("course/detail/info")
    fun getCourseIntro(@Query("courseId") courseId: String): Single<HttpResult<CourseIntroEntity>>

    @GET("course/detail/teacher/list")
    fun getCourseIntroTeachList(@Query("courseId") courseId: String): Single<HttpResult<List<TeacherIntro>>>

    @GET("course/detail/lesson/list")
    fun getCourseIntroTimeTable(@Query("courseId") courseId: String): Single<HttpResult<List<LessonIntro>>>

    /**
     * Every field except jumpPath is nullable. courseid is the only var, so it can be reassigned
     * after parsing.
     */
    data class CourseIntroEntity(
        val id: Int?,
        val name: String?,
        val coursetype: String?,
        var courseid: String?,
        val discountPrice: String?,
        val priceStr: String?,
        val jumpPath: String,
        val picbk: String?,
        val showCourseTimesinfo: String?,
        val showNum: Int?,
        val goodsSynopsis: String?,
        val introducepics: List<String>?,
        val serverCurrentTime: Long?,
        val signUpEndTime: Long?,
        val signUpDuration: Long?
    )
}
