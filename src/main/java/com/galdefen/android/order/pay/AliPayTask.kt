/*
 * Runs an Alipay payment in two chained steps: it requests payment arguments from the order API,
 * then passes the returned order string to the Alipay SDK and maps its status onto the callback.
 * Both steps run on the IO scheduler and deliver results on the main thread. Each step keeps its
 * Disposable, so restarting a step cancels its earlier run, and destroy cancels both.
 */
package com.galdefen.android.order.pay

import android.app.Activity
import android.content.Context

import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.order.OrderApiService
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.OrderInjection

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * 支付宝支付任务
 */
class AliPayTask(context: Context, callback: PayTask.PayTaskCallback) : PayTask(context, callback) {

    private var getPayArgsDisposable: Disposable? = null
    private var aliPayDisposable: Disposable? = null

    override fun startPay(activity: Activity, goodsId: String, addressId: Int, orderDetail: OrderDetail) {
        // Disposing first means a repeated startPay drops any pending argument request, so only
        // the latest request can reach the callback.
        getPayArgsDisposable?.dispose()
        getPayArgsDisposable = OrderInjection.getOrderApiService(activity)
            .getAliPayArgs(
                OrderApiService.AliPayParams(
                    OrderComponent.PAY_TYPE_ALIPAY,
                    orderDetail.courseName,
                    goodsId,
                    activity.getUserManager().userId,
                    orderDetail.actualPrice,
                    addressId
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (!result.isSuccess) {
                    // An unsuccessful response is reported with the server message appended, and
                    // the SDK step is never started.
                    Timber.tag(LOG_TAG).e("获取支付宝支付参数失败," + result.msg)
                    callback.onError("获取支付宝支付参数失败," + result.msg)
                } else {
                    Timber.tag(LOG_TAG).i("获取支付宝支付参数成功,发起支付宝支付")
                    // orderstr is handed to the SDK, while orderid is kept only to report back on
                    // success.
                    val aliParam = result.data!!.aliparam
                    startAliPay(activity, aliParam.orderstr, aliParam.orderid)
                }
            }, { e ->
                callback.onError("获取支付宝支付参数失败,网络错误")
                Timber.tag(LOG_TAG).e(e, "获取支付宝支付参数失败")
            })
    }

    private fun startAliPay(activity: Activity, orderContent: String, orderId: String) {
        aliPayDisposable?.dispose()
        // defer postpones the blocking payV2 call until subscription, so it runs on the IO thread;
        // an AliPayResult missing a key throws here and ends in the error branch.
        aliPayDisposable = Single.defer {
            // Alipay SDK task, not this module's PayTask
            val payTask = com.alipay.sdk.app.PayTask(activity)
            val result = payTask.payV2(orderContent, true)
            val payResult = AliPayResult(result)
            Single.just(payResult.resultStatus)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultStatus ->
                when (resultStatus) {
                    "9000" -> {
                        // Only status 9000 counts as success and 6001 as cancellation; any other
                        // status goes to onError with its code appended.
                        callback.onSuccess(orderId, OrderComponent.PAY_TYPE_ALIPAY)
                    }
                    "6001" -> {
                        callback.onError("支付取消")
                    }
                    else -> {
                        callback.onError("支付失败,$resultStatus")
                    }
                }
            }, { e ->
                callback.onError("支付失败")
                Timber.tag(LOG_TAG).e(e, "支付宝支付失败")
            })
    }

    /**
     * Disposing both subscriptions keeps results from either step from reaching the callback after
     * teardown.
     */
    override fun destroy() {
        getPayArgsDisposable?.dispose()
        aliPayDisposable?.dispose()
    }

    companion object {
        private const val LOG_TAG = "订单模块"
    }
}
