/*
 * Retrofit endpoint that fetches a user's red-dot status by id, wrapped in HttpResult. The fields
 * are strings; the view model compares myCoursIng with "true".
 */
package com.galdefen.writing.home.dots

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface DotsApi {
    /**
     * 获取状态
     * @param id 用户id
     */
    @GET("redDot/myRedDotId/{id}")
    fun getShowDot(@Path("id") id: Int): Single<HttpResult<RedDotResp?>>

    data class RedDotResp(
        val bookSize: String?,
        val myCoursIngSize: String?,
        val myCoursIng: String?
    )
}
