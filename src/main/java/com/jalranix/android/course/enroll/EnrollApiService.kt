/*
 * Declares the Retrofit endpoints for course enrollment, teacher contact lookup and the course
 * calendar list. Each one returns an RxJava Single wrapping HttpResult, and the request and
 * response shapes are nested alongside.
 */
package com.jalranix.android.course.enroll

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EnrollApiService {

    /**
     * 报名课程
     */
    @POST("apply/course")
    fun enrollCourse(@Body param: HomeEnrollClassParam): Single<HttpResult<EnrollClassResp>>

    /**
     * This overload of enrollCourse is picked by passing EnrollCourseParams; it posts to a
     * different path and replies with TeacherWechatEntity instead of EnrollClassResp.
     */
    @POST("promte/add/usr/crm")
    fun enrollCourse(@Body body: EnrollCourseParams): Single<HttpResult<TeacherWechatEntity>>


    @GET("promte/get/sales/wx")
    fun  getTeacherWechaId(@Query("courseId")courseId: String): Single<HttpResult<TeacherWechatEntity>>

    /**
     * 获取课程日历列表
     */
    @GET("course/system/calendar/list")
    fun getCalendarLessonList(@Query("courseId") courseId: String): Single<HttpResult<CalendarLessonList>>

    /**
     * EnrollViewModel fills location with either courseList or coursePage, depending on the entry
     * point.
     */
    data class HomeEnrollClassParam(val courseId: Int, val location: String)

    data class EnrollClassResp(val jumpPath: String)

    data class EnrollCourseParams(val courseId: String, val id: Int)

    data class TeacherWechatEntity(val codeQr:String?,val wechat:String?)
    data class CalendarLessonList(val total: Int?,val content: List<CalendarLesson>)
    data class CalendarLesson(val title: String?,val start: Long,val end: Long,val jumpPath: String?,val notes: String?,val relative: Long)
    
}
