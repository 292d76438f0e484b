/*
 * Handlers for the web page's JS bridge. One opens the order pay page for a goods code sent by the
 * page. The callbacks only log what the page answers to native calls.
 */
package com.galdefen.android.browser

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galdefen.android.order.OrderComponent
import timber.log.Timber

private const val LOG_TAG = "浏览器"

/** JS "payment" with {"data": goods code}: opens the pay page that orders those goods. */
object PaymentHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        Timber.tag(LOG_TAG).d("js call [payment] $data")
        try {
            // Expects a JSON object such as {"data":"A1"}. A null data string makes Gson return
            // null, which the safe calls turn into a null code.
            val goodsCode = Gson().fromJson(data, JsonObject::class.java)?.get("data")?.asString
            // A missing or empty code is logged and the method returns without opening the pay
            // page.
            if (goodsCode.isNullOrEmpty()) {
                Timber.tag(LOG_TAG).w("payment without goods code: $data")
                return
            }
            OrderComponent.startOrderPayPage(goodsCode, "productId")
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "payment")
        }
    }
}

object TestCallback : CallBackFunction {
    override fun onCallBack(data: String?) = Timber.tag(LOG_TAG).d("showAlert answered: $data")
}

object PaymentCompletedCallback : CallBackFunction {
    override fun onCallBack(data: String?) = Timber.tag(LOG_TAG).d("paymentCompleted answered: $data")
}

object PageResumeCallback : CallBackFunction {
    override fun onCallBack(data: String?) = Timber.tag(LOG_TAG).d("enterForeground answered: $data")
}

object PageStopCallback : CallBackFunction {
    override fun onCallBack(data: String?) = Timber.tag(LOG_TAG).d("enterBackground answered: $data")
}
