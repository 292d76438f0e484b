/*
 * Declares the score-target flow's three Retrofit calls as RxJava Singles of the framework's
 * HttpResult: saving the collected answers as the request body, skipping, and fetching recommended
 * courses for a target.
 */
package com.edu.todo.ielts.business.target

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.Serializable

interface ScoreTargetApiService {

    @POST("user/target/save")
    fun saveUserInfo(@Body userInfo: UserInfo): Single<HttpResult<Any>>

    @POST("user/target/skip")
    fun skipScoreTarget(): Single<HttpResult<Any>>

    @GET("user/target/recommend/course")
    fun getRecommendCourseList(@Query("target") target: String?): Single<HttpResult<List<RecommendCourse>>>

    /** What the steps of the flow collect. */
    data class UserInfo(
        var historyScore: String? = null,
        var examinationtime: String? = null,
        var workstate: String? = null,
        var grade: String? = null,
        var target: String? = null
    )

    /**
     * Serializable so a course, which lists its lessons, can be written by Java serialization as a
     * whole.
     */
    data class Lesson(val title: String, val time: String?) : Serializable

    /**
     * jumpPath and lessonList are non-null types, so a reply missing them can still leave nulls
     * there after deserialization.
     */
    data class RecommendCourse(
        val id: Int,
        val title: String,
        val imgUrl: String?,
        val showNum: Int,
        val lessonDesc: String?,
        val lessonList: List<Lesson>,
        val jumpPath: String
    ) : Serializable
}
