/*
 * Declares the Retrofit endpoints for the my-course tabs, each returning an RxJava Single of
 * HttpResult, together with the page and item models that MyCourseListAdapter binds.
 */
package com.jalranix.android.course.enrolllist

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface MyCourseTabApiService {

    @GET("mycourse/tab/list")
    fun getTabList(): Single<HttpResult<CourseTabList>>

    /**
     * Fetches one page per tab type; the defaults request 10 entries from offset 0, and passing
     * null omits that query parameter.
     */
    @GET("mycourse/tab/page")
    fun getMyCourseTab(
        @Query("type") type: Int,
        @Query("offset") offset: Int? = 0,
        @Query("size") size: Int? = 10,
        @Query("firstQuery") firstQuery: Int? = 0,
    ): Single<HttpResult<MyCourseTabListResp>>

    data class MyCourseTabItemEntity(
        val courseId: Int,
        val courseTypeId: Int,
        val intro: String,
        val name: String,
        val picbk: String,
        val dateRange: String,
        val isLiving: Boolean,
    )

    data class MyCourseTabListResp(
        val total: Int,
        val offset: Int,
        val content: MutableList<MyCourseTabItemEntity>,
    )
}
