/*
 * Retrofit endpoints for a goods order: the preview before buying, the order detail, payment-state
 * checks, and the arguments for the two payment channels.
 */
package com.galdefen.android.order

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GoodsOrderApiService {

    @GET("goods/order/preview")
    fun getOrderPreview(@Query("goodsCode") goodsCode: String): Single<HttpResult<GoodsOrderDetail>>

    @GET("goods/order/detail")
    fun getOrderDetail(@Query("orderId") orderId: String): Single<HttpResult<GoodsOrderDetail>>

    /**
     * The no-cache header sends each state check to the server instead of having it answered from
     * an HTTP cache, which matters when the check is repeated.
     */
    @Headers("Cache-Control:no-cache")
    @GET("goods/order/state")
    fun checkOrderState(@Query("orderCode") orderCode: String): Single<HttpResult<GoodsOrderState>>

    @POST("goods/pay/alipay")
    fun getAliPayArgs(@Body params: GoodsPayParams): Single<HttpResult<GoodsAliPayArgs>>

    @POST("goods/pay/wxpay")
    fun getWxPayArgs(@Body params: GoodsPayParams): Single<HttpResult<WxPayArgs>>
}
