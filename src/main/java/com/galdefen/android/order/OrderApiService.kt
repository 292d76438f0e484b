/*
 * Declares the Retrofit endpoints for the order flow: WeChat and Alipay prepay requests,
 * payment-status polling, order confirmation, contract-term binding and the order list. Each call
 * returns an RxJava Single wrapping HttpResult. Most endpoints are POSTs whose payload is one of
 * the nested data classes below, sent as the request body. The pay-type defaults in the prepay
 * params come from OrderComponent's constants.
 */
package com.galdefen.android.order

import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.order.pay.OrderDetail
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * With Retrofit's RxJava adapter, each Single is cold, so a request is sent only when it is
 * subscribed to, and again on each new subscription.
 */
interface OrderApiService {

    /**
     * 获取微信预支付信息
     */
    @POST("wxpay/wxsave")
    fun getWechatPayArgs(@Body params: WeChatPayParams): Single<HttpResult<WeChatPayArgs>>

    /**
     * 获取支付宝预支付信息
     */
    @POST("pay/sign")
    fun getAliPayArgs(@Body params: AliPayParams): Single<HttpResult<AliPayArgs>>

    /**
     * 查询订单支付状态
     */
    @Headers("Cache-Control:no-cache")
    @GET("order/course/detail")
    fun getOrderState(@Query("orderId") orderId: String, @Query("payType") payType: Int): Single<HttpResult<OrderState>>

    /**
     * 获取订单详情
     */
    @POST("course/order/confirm")
    fun getOrderDetail(@Body orderDetailParams: OrderDetailParams): Single<HttpResult<OrderDetail>>

    /**
     * 绑定订单协议
     */
    @POST("contract/terms/bind")
    fun bindOrderProtocol(@Body params: OrderProtocolParams): Single<HttpResult<Any>>

    /**
     * 获取订单列表
     */
    @POST("myorders/list")
    fun getOrderList(@Body body: OrderListParam): Single<HttpResult<OrderListResp>>

    /**
     * 获取订单详情所需参数
     */
    data class OrderDetailParams(
        val id: Int,
        val idI: String
    )

    /**
     * payType defaults to OrderComponent.PAY_TYPE_WECHAT. IP is sent with its
     * fixed default unless a caller passes one.
     */
    data class WeChatPayParams(
        val payType: Int = OrderComponent.PAY_TYPE_WECHAT,
        val productName: String,
        val courseid: String,
        val userId: Int,
        val total_amount: String,
        val IP: String = "10.17.136.13",
        val address: Int
    )

    /**
     * No serialized-name annotations are present, so the property names must match the response
     * keys exactly.
     */
    data class WeChatPayArgs(val sign: String, val prepayId: String, val orderno: String, val noncestr: String)

    /**
     * payType defaults to OrderComponent.PAY_TYPE_ALIPAY. Unlike the WeChat
     * request, no IP is sent.
     */
    data class AliPayParams(
        val payType: Int = OrderComponent.PAY_TYPE_ALIPAY,
        val productName: String,
        val courseid: String,
        val userId: Int,
        val total_amount: String,
        val address: Int
    )

    /**
     * The Alipay payload is nested one level down under aliparam, which holds the order string and
     * the order id.
     */
    data class AliPayArgs(val aliparam: Order) {
        data class Order(val orderstr: String, val orderid: String)
    }

    /**
     * Request body for bindOrderProtocol; all three values are required, non-null strings.
     */
    data class OrderProtocolParams(
        val orderId: String,
        val contractCode: String,
        val contractVersion: String
    )

    data class OrderListParam(
        val idI: String
    )

    /**
     * The fields are nullable or defaulted, so callers must handle a null items list.
     */
    data class OrderListResp(
        var total: Int = 0,
        var items: List<OrderItemEntity>? = null
    )
}
