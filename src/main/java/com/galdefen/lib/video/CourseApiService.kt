/*
 * The lesson API client. It implements CourseApi by delegating every call to a Retrofit service
 * for the configured HTTP host, obtained from RetrofitProvider when an instance is constructed. It
 * also holds the request forms and response types. Each call is a suspend function, so it must run
 * in a coroutine. Every call returns a Result wrapper that the caller checks for success and for
 * non-null data before using it.
 */
package com.galdefen.lib.video

import android.content.Context
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.lib.video.answersheet.QuestionList
import com.galdefen.lib.video.videoPoint.VideoPointList
import com.galdefen.lib.video.vodcourse.VodDetail
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The lesson API: permission and video address, progress, video points, lesson questions. */
class CourseApiService(context: Context) : CourseApi by RetrofitProvider.getInstance(context)
    .getServiceKt(HostConfigManager.getHostConfig().httpHost, CourseApi::class.java) {

    /**
     * isSuccess only compares code with HttpResult.SUCCESS. data can still be null on success, so
     * callers such as ASLandscapeFragment check both.
     */
    class Result<T>(val code: String?, val msg: String?, val data: T?) {
        fun isSuccess() = code == HttpResult.SUCCESS
    }

    /** permission 1: the user may watch (vodDetail); otherwise salesWeChat to ask for it. */
    data class VodPermissionResult(val permission: Int, val vodDetail: VodDetail?, val salesWeChat: SalesWeChat?)
    data class SalesWeChat(val wechat: String)
    /**
     * Body of a progress upload; ids are Strings here.
     */
    data class ProgressForm(val courseId: String, val lessonId: String, val position: Int, val duration: Long)
    /**
     * Ids are Ints here and in queryVideoPoints, but Strings in the progress and answer calls.
     */
    data class VideoPointForm(val courseId: Int, val lessonId: Int, val time: Long, val url: String, val remark: String)
    /**
     * The body for deleting a video point, holding only that point's code.
     */
    data class VideoPointCode(val code: String)
    data class AnswerForm(val courseId: String, val lessonId: String, val questionId: String, val answer: String)
    /**
     * The server's verdict on one submitted answer, with the correct answer to show when the
     * user's answer is wrong.
     */
    data class AnswerResult(val correct: Boolean, val rightAnswer: String)
}

/**
 * Retrofit endpoints relative to the host. GET parameters go into the query string, and POST forms
 * are sent as the request body.
 */
interface CourseApi {
    @GET("video/vod/detail")
    suspend fun getVodDetail(@Query("courseId") courseId: String, @Query("lessonId") lessonId: String): CourseApiService.Result<CourseApiService.VodPermissionResult>

    @POST("video/vod/progress")
    suspend fun uploadProgress(@Body form: CourseApiService.ProgressForm): CourseApiService.Result<Any>

    @GET("video/point/list")
    suspend fun queryVideoPoints(
        @Query("courseId") courseId: Int,
        @Query("lessonId") lessonId: Int,
        @Query("roleCategory") roleCategory: Int
    ): CourseApiService.Result<VideoPointList>

    @POST("video/point/add")
    suspend fun addVideoPoint(@Body form: CourseApiService.VideoPointForm): CourseApiService.Result<Any>

    @POST("video/point/delete")
    suspend fun deleteVideoPoint(@Body code: CourseApiService.VideoPointCode): CourseApiService.Result<Any>

    @GET("video/question/list")
    suspend fun queryQuestions(@Query("courseId") courseId: String, @Query("lessonId") lessonId: String): CourseApiService.Result<QuestionList>

    @POST("video/question/answer")
    suspend fun answerQuestion(@Body form: CourseApiService.AnswerForm): CourseApiService.Result<CourseApiService.AnswerResult>
}
