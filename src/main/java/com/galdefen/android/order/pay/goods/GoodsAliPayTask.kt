/*
 * Runs an Alipay payment in two asynchronous stages: it first asks the backend for pay arguments
 * for the order, then passes them to the Alipay SDK and reports the outcome through the inherited
 * callback. Each stage keeps its own Disposable, and restarting a stage disposes that stage's
 * earlier subscription, so only the latest request delivers a result. Network and SDK work runs on
 * the io scheduler, and callbacks arrive on the main thread. Owners call destroy to stop pending
 * work.
 */
package com.galdefen.android.order.pay.goods

import android.app.Activity
import android.content.Context

import com.alipay.sdk.app.PayTask
import com.galdefen.android.order.GoodsOrderDetail
import com.galdefen.android.order.GoodsPayParams
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.OrderInjection

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import timber.log.Timber

/**
 * 使用支付宝进行支付的任务
 */
class GoodsAliPayTask(context: Context, callback: GoodsPayTask.PayTaskCallback) : GoodsPayTask(context, callback) {

    companion object {
        private const val LOG_TAG = "订单模块"
    }

    private var aliPayDisposable: Disposable? = null
    private var getPayArgsDisposable: Disposable? = null

    // 先从后端获取支付宝支付参数，再调起支付宝支付
    override fun startPay(activity: Activity, orderDetail: GoodsOrderDetail) {
        // Cancel an earlier arguments request so its result can no longer start a second payment.
        getPayArgsDisposable?.dispose()

        val service = OrderInjection.getGoodsOrderApiService(activity)
        // A missing address id, ip or code falls back to 0 or an empty string, while a null
        // goodsCode throws before any request is sent.
        getPayArgsDisposable = service.getAliPayArgs(
                GoodsPayParams(
                        orderDetail.addressId ?: 0,
                        orderDetail.contractCode,
                        orderDetail.goodsCode!!,
                        orderDetail.ip ?: "",
                        orderDetail.code ?: "",
                        orderDetail.payMap
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    if (!result.isSuccess) {
                        Timber.tag(LOG_TAG).e("获取支付宝支付参数失败," + result.msg)
                        callback.onError("获取支付宝支付参数失败," + result.msg)
                    } else {
                        Timber.tag(LOG_TAG).i("获取支付宝支付参数成功,发起支付宝支付")
                        val aliPayArgs = result.data
                        aliPayArgs?.let {
                            // The order code later passed to onSuccess comes from the backend
                            // response, not from orderDetail.
                            startAliPay(activity, it.payParam, aliPayArgs.orderCode)
                        }
                    }
                }, Consumer { throwable ->
                    callback.onError("获取支付宝支付参数失败,网络错误")
                    Timber.tag(LOG_TAG).e(throwable, "获取支付宝支付参数失败")
                })
    }

    private fun startAliPay(activity: Activity, orderContent: String, orderCode: String) {
        aliPayDisposable?.dispose()
        // payV2 blocks until the SDK returns, so it is deferred onto the io scheduler; any
        // exception here, including a missing result key, reaches the error consumer as a plain
        // failure.
        aliPayDisposable = Single.defer(Callable<Single<String>> {
            val result = PayTask(activity).payV2(orderContent, true)
            val payResult = GoodsAliPayResult(result)
            Single.just(payResult.resultStatus)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resultStatus ->
                    when (resultStatus) {
                        "9000" -> {
                            callback.onSuccess(orderCode, OrderComponent.PAY_TYPE_ALIPAY)
                        }
                        "6001" -> callback.onError("支付取消")
                        else -> callback.onError("支付失败,$resultStatus")
                    }
                }, Consumer { throwable ->
                    callback.onError("支付失败")
                    Timber.tag(LOG_TAG).e(throwable, "支付宝支付失败")
                })
    }

    /**
     * Disposing both stages stops any pending callback once the owner is gone.
     */
    override fun destroy() {
        getPayArgsDisposable?.dispose()
        aliPayDisposable?.dispose()
    }
}
