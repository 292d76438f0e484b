/*
 * Defines the base for payment tasks: a subclass starts a payment from an order detail and reports
 * success with an order id and pay type, or failure with a message.
 */
package com.galdefen.android.order.pay.goods

import android.app.Activity
import android.content.Context

import com.galdefen.android.order.GoodsOrderDetail

/**
 * 抽象支付任务
 */
abstract class GoodsPayTask(protected val context: Context, protected val callback: PayTaskCallback) {
    interface PayTaskCallback{
        fun onSuccess(orderId: String, payType: Int)
        fun onError(message: String)
    }

    /**
     * 根据订单详情发起支付
     */
    abstract fun startPay(activity: Activity, orderDetail: GoodsOrderDetail)

    abstract fun destroy()
}
