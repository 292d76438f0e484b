/*
 * Base for one payment method: a subclass starts paying for an order and reports the paid order id
 * and pay type, or an error message, through PayTaskCallback.
 */
package com.galdefen.android.order.pay

import android.app.Activity
import android.content.Context

abstract class PayTask(
    protected val context: Context,
    protected val callback: PayTaskCallback
) {

    abstract fun startPay(activity: Activity, goodsId: String, addressId: Int, orderDetail: OrderDetail)

    abstract fun destroy()

    interface PayTaskCallback {

        fun onSuccess(orderId: String, payType: Int)

        fun onError(message: String)
    }
}
