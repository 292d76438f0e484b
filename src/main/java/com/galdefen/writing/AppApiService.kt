/*
 * Declares the Retrofit endpoints used by the app shell; each call returns an RxJava stream
 * wrapping an HttpResult, and Retrofit builds the requests from the annotations.
 */
package com.galdefen.writing

import com.galdefen.android.framework.net.HttpResult
import com.galdefen.writing.home.AdvertisementEntity
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AppApiService {

    /**
     * 获取红点信息
     */
    @GET("redDot/myRedDotId/{userId}")
    fun getRedDotInfo(@Path("userId") userId: Int): io.reactivex.Single<HttpResult<RedDot>>

    /**
     * 获取首页数据
     */
    @GET("home/index")
    fun getHomeEntity(): io.reactivex.Single<HttpResult<HomeEntity>>

    /**
     * 获取弹窗广告数据
     */
    @GET("adv2/list")
    fun getPopAd(): Single<HttpResult<List<AdvertisementEntity>>>

    /**
     * Sends the device identifiers as the request body; the result payload is untyped.
     */
    @POST("promote/device/submit")
    fun reportOceanEngineData(@Body uniqueIdParams: DeviceUniqueIdParams): Observable<HttpResult<Any>>
}
