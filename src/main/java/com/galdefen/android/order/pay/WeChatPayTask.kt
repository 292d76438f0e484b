/*
 * Pays an order through the WeChat app. startPay stops early if WeChat is not installed; otherwise
 * it asks the server for prepay arguments, builds a PayReq from them and the app's ids, and sends
 * it to WeChat. The outcome comes back as a local broadcast, which PayResultReceiver turns into
 * one callback call before unregistering itself. Calling startPay again replaces both the pending
 * request and the receiver, and destroy releases both.
 */
package com.galdefen.android.order.pay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelpay.PayReq
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.order.OrderApiService
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.OrderInjection
import com.galdefen.android.wechatwrapper.WxHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 微信支付
 */
class WeChatPayTask(context: Context, callback: PayTaskCallback) : PayTask(context, callback) {

    companion object {
        private const val LOG_TAG = "订单模块"
    }

    private var getWechatPayArgsDisposable: Disposable? = null

    private var payResultReceiver: PayResultReceiver? = null

    override fun startPay(activity: Activity, goodsId: String, addressId: Int, orderDetail: OrderDetail) {
        if (!WxHelper.isWeChatAppInstalled()) {
            callback.onError("请先安装微信客户端")
            Timber.tag(LOG_TAG).i("微信支付失败，未安装微信")
            return
        }

        // Cancel any earlier argument request so that a repeated start leaves only the latest
        // response able to call back.
        getWechatPayArgsDisposable?.dispose()
        getWechatPayArgsDisposable = OrderInjection.getOrderApiService(activity).getWechatPayArgs(
            OrderApiService.WeChatPayParams(
                productName = orderDetail.courseName,
                courseid = goodsId,
                userId = getUserManager(activity).userId,
                total_amount = orderDetail.actualPrice,
                address = addressId
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        Timber.tag(LOG_TAG).i("获取微信支付参数成功,发起微信支付")
                        startWechatPay(activity, it.data!!)
                    } else {
                        Timber.tag(LOG_TAG).e("获取微信支付参数失败," + it.msg)
                        callback.onError("获取微信支付参数失败," + it.msg)
                    }
                }, {
                    callback.onError("获取微信支付参数失败,网络错误")
                    Timber.tag(LOG_TAG).e(it, "获取微信支付参数失败")
                }
            )
    }

    private fun startWechatPay(context: Context, args: OrderApiService.WeChatPayArgs) {
        val req = PayReq()
        req.appId = WxHelper.appId
        req.partnerId = WxHelper.mchId
        req.nonceStr = args.noncestr
        // The timestamp is in whole seconds: milliseconds are divided by 1000 and truncated, so
        // 1234567 ms becomes "1234".
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        req.packageValue = "Sign=WXPay"
        req.prepayId = args.prepayId
        req.sign = args.sign
        WxHelper.wxApi.sendReq(req)
        // Drop the receiver from an earlier payment so that only one receiver, tied to the latest
        // order number, is listening.
        payResultReceiver?.let {
            LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(it)
        }
        // The order number from the server response, not goodsId, is what onSuccess later reports.
        payResultReceiver = PayResultReceiver(args.orderno)
        payResultReceiver?.let {
            with(LocalBroadcastManager.getInstance(context.applicationContext)) {
                unregisterReceiver(it)
                registerReceiver(it, IntentFilter("wechat_pay_result_broadcast"))
            }
        }

    }

    /**
     * Unregisters any pending receiver and cancels the argument request, so a result broadcast
     * that arrives afterwards produces no callback.
     */
    override fun destroy() {
        payResultReceiver?.let {
            LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(it)
        }
        getWechatPayArgsDisposable?.dispose()
    }

    /**
     * An inner class, so it can reach the task's callback; it keeps the order number of the
     * payment it was created for.
     */
    private inner class PayResultReceiver(private val orderId: String) : BroadcastReceiver() {

        /**
         * A missing result extra defaults to -1 and falls into the failure branch; for example,
         * code 5 and a missing extra both report payment failure.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 0：支付成功，-2：用户取消，其他：支付失败
            when (intent.getIntExtra("wechat_pay_result_code", -1)) {
                0 -> {
                    callback.onSuccess(orderId, OrderComponent.PAY_TYPE_WECHAT)
                }
                -2 -> {
                    callback.onError("支付取消")
                }
                else -> {
                    callback.onError("支付失败")
                }
            }
            // Unregistering after the first result means each payment produces at most one
            // callback.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        }
    }
}
