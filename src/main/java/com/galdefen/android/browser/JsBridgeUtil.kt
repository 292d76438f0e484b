package com.galdefen.android.browser

import android.app.Activity

/**
 * Js 交互工具类
 */
object JsBridgeUtil {

    /**
     * 注册Js方法
     * @param webView TodoBridgeWebView
     * @param activity Activity
     */
    fun registerJsCallbacks(webView: TodoBridgeWebView, activity: Activity) {
        webView.registerClose(activity)
        webView.registerAppLink(activity)
        // The header and user handlers get the application context, so they don't hold the
        // Activity itself.
        webView.registerGetHttpHeaders(activity.applicationContext)
        webView.registerGetUser(activity.applicationContext)
        webView.registerTest(activity)
        webView.registerSetStateBarStyle(activity)
        webView.registerPayment(activity)
        webView.registerGetSystemInfo()
        // The login-invalid handler gets the Application because the local broadcast it sends
        // needs only an app-wide context.
        webView.registerLoginInvalid(activity.application)
    }

    /**
     * 主动调用js方法，支付完成
     *
     * @param webView TodoBridgeWebView
     */
    fun callJsPaymentCompleted(webView: TodoBridgeWebView) {
        // The number 1 is wrapped by Number.toJsResponse into {"data":1}, the same envelope every
        // reply from this bridge uses.
        webView.callHandler("paymentCompleted", 1.toJsResponse(), PaymentCompletedCallback)
    }

    /**
     * 主动调用js方法，进入前台
     *
     * @param webView TodoBridgeWebView
     */
    fun callJsPageResume(webView: TodoBridgeWebView) {
        webView.callHandler("enterForeground", 1.toJsResponse(), PageResumeCallback)
    }

    /**
     * 主动调用js方法，进入后台
     *
     * @param webView TodoBridgeWebView
     */
    fun callJsPageStop(webView: TodoBridgeWebView) {
        webView.callHandler("enterBackground", 1.toJsResponse(), PageStopCallback)
    }

}
