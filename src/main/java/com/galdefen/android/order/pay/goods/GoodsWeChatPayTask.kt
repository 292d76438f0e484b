/*
 * Starts a WeChat payment for a goods order. startPay checks that the client is installed, fetches
 * signed pay arguments from the order API on an IO thread, and passes them to startWechatPay on
 * the main thread. That method builds a PayReq, sends it through WxHelper, and registers a
 * PayResultReceiver for the local pay-result broadcast. The receiver turns the broadcast's result
 * code into one callback call and then unregisters itself. The pending request and the receiver
 * are kept in fields, so a repeated startPay replaces them and destroy releases both.
 */
package com.galdefen.android.order.pay.goods

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.mm.opensdk.modelpay.PayReq
import com.galdefen.android.order.GoodsOrderDetail
import com.galdefen.android.order.GoodsPayParams
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.OrderInjection
import com.galdefen.android.order.WxPayArgs
import com.galdefen.android.wechatwrapper.WxHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class GoodsWeChatPayTask(context: Context, callback: GoodsPayTask.PayTaskCallback) : GoodsPayTask(context, callback) {

    companion object {
        private const val LOG_TAG = "订单模块"
    }

    /**
     * Kept so that a later payment or destroy can unregister it; the receiver also unregisters
     * itself after its first broadcast.
     */
    private var payResultReceiver: PayResultReceiver? = null
    /**
     * The request for pay arguments that is in flight; disposing it drops any response not yet
     * delivered.
     */
    private var getWechatPayArgsDisposable: Disposable? = null

    override fun startPay(activity: Activity, orderDetail: GoodsOrderDetail) {
        // Without the client no request is made, and the caller gets onError at once.
        if (!WxHelper.isWeChatAppInstalled()) {
            callback.onError("请先安装微信客户端")
            Timber.tag(LOG_TAG).i("微信支付失败，未安装微信")
            return
        }
        // Cancels an earlier request that is still pending, so only the latest call can launch a
        // payment.
        getWechatPayArgsDisposable?.dispose()
        // goodsCode must be non-null, or this throws before any request is made; a null addressId
        // is sent as 0 and a null order code as an empty string.
        getWechatPayArgsDisposable = OrderInjection.getGoodsOrderApiService(activity)
            .getWxPayArgs(
                GoodsPayParams(
                    addressId = orderDetail.addressId ?: 0,
                    contractCode = orderDetail.contractCode,
                    goodsCode = orderDetail.goodsCode!!,
                    ip = orderDetail.ip ?: "10.17.136.13",
                    orderCode = orderDetail.code ?: "",
                    payMap = orderDetail.payMap
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it.isSuccess) {
                    Timber.tag(LOG_TAG).e("获取微信支付参数失败," + it.msg)
                    callback.onError("获取微信支付参数失败," + it.msg)
                } else {
                    Timber.tag(LOG_TAG).i("获取微信支付参数成功,发起微信支付")
                    // A successful response is expected to carry data; the order code inside it
                    // becomes the id later passed to onSuccess.
                    startWechatPay(activity, it.data!!)
                }
            }) {
                // Any stream error, such as a failed connection, ends here with a generic network
                // message.
                callback.onError("获取微信支付参数失败,网络错误")
                Timber.tag(LOG_TAG).e(it, "获取微信支付参数失败")
            }
    }

    private fun startWechatPay(context: Activity, weChatPayArgs: WxPayArgs) {
        val req = PayReq()
        req.appId = WxHelper.appId
        req.partnerId = WxHelper.mchId
        req.nonceStr = weChatPayArgs.noncestr
        // Seconds since the epoch, e.g. 12345678 ms becomes "12345".
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        req.packageValue = "Sign=WXPay"
        req.prepayId = weChatPayArgs.prepayId
        req.sign = weChatPayArgs.sign
        WxHelper.wxApi.sendReq(req)

        // Drops the receiver of an earlier payment, so a stale one cannot fire callbacks for this
        // order.
        payResultReceiver?.let {
            LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(it)
        }
        payResultReceiver = PayResultReceiver(weChatPayArgs.orderCode)
        payResultReceiver?.run {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
            localBroadcastManager.unregisterReceiver(this)
            localBroadcastManager.registerReceiver(this, IntentFilter("wechat_pay_result_broadcast"))
        }
    }

    override fun destroy() {
        payResultReceiver?.run {
            LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(this)
        }
        getWechatPayArgsDisposable?.dispose()
    }


    /**
     * Inner so that it can report through the task's callback.
     */
    private inner class PayResultReceiver(private val orderId: String) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as -1 and reports failure; 0 reports success, -2 reports the
            // cancel message, and any other code reports failure.
            when (intent.getIntExtra("wechat_pay_result_code", -1)) {
                0 -> {
                    callback.onSuccess(orderId, OrderComponent.PAY_TYPE_WECHAT)
                }
                -1 -> {
                    callback.onError("支付失败")
                }
                -2 -> {
                    callback.onError("支付取消")
                }
                else -> {
                    callback.onError("支付失败")
                }
            }
            // Only the first broadcast is handled for each payment.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        }
    }
}
