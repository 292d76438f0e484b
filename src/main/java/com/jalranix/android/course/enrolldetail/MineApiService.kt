/*
 * Declares a Retrofit endpoint that posts a request body and returns the enrolled lesson list for
 * a course as an RxJava Single wrapped in HttpResult. Alongside it are the request and response
 * data classes.
 */
package com.jalranix.android.course.enrolldetail

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface MineApiService {

    @POST("/mycor/show/lesson/alpha")
    fun getEnrolledCourseList(@Body param: EnrolledCourseListParams): Single<HttpResult<EnrolledCourseList>>

    /**
     * The view model fills both courseId and name with the same course id.
     */
    data class EnrolledCourseListParams(val userId: Int, val courseId: String, val name: String)
    /**
     * Every property is mutable and has a default value. The per-lesson rows arrive in data, which
     * may be null.
     */
    data class EnrolledCourseList(
        var bname: String? = null,
        var hname: String? = null,
        var id: Int = 0,
        var lessonsubtitle: String? = null,
        var lessontitle: String? = null,
        var liveid: Int? = 0,
        var name: String? = null,
        var pic: String? = null,
        var showname: String? = null,
        var showstate: Int = 0,
        var timeinfo: String? = null,
        var data: List<EnrolledCourseEntity>? = null,
        var viewnode: Int = 0,
        var jumpPath: String?=null
    )

    /**
     * Unlike the outer class, these properties have no defaults and all are non-null except
     * liveid.
     */
    data class EnrolledCourseEntity(
        val id: Int,
        val liveid: Int?,
        val name: String,
        val number: String,
        val state: Int,
        val statename: String,
        val subtitle: String,
        val teachername: String,
        val viewnode: Int
    )

}
