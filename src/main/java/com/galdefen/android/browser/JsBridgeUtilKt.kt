/*
 * Defines the native handlers the page can call by name through the bridge, plus the toJsResponse
 * helpers that wrap each reply. Every handler is a registerHandler lambda that gets the page's raw
 * string and a function to reply through. Handlers that read input parse it as a JSON object and
 * take its "data" field. Those that reply wrap their JSONObject as {"data":{...}}.
 */
package com.galdefen.android.browser

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galdefen.android.framework.PushComponent
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.framework.util.ImageUrlUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

// 日志TAG
private const val LOG_TAG = "浏览器"

/**
 * JS call [test]
 *
 * 应当单独处理js方法：`test`. 方法交互
 *
 * @receiver TodoBridgeWebView
 * @param activity Activity
 */
fun TodoBridgeWebView.registerTest(activity: Activity) {
    // Instead of replying through function, this calls back into the page's own "showAlert"
    // handler with the app version text.
    registerHandler("test") { data, function ->
        Timber.tag(LOG_TAG).d("js call [test]")
        callHandler("showAlert", "当前app的版本号:${AppUtils.getAppVersionName()}", TestCallback)
    }
}


/**
 * JS call [close]
 *
 * 通用方法
 *
 * @receiver TodoBridgeWebView
 * @param activity Activity
 */
fun TodoBridgeWebView.registerClose(activity: Activity) {
    registerHandler("close") { data, function ->
        Timber.tag(LOG_TAG).d("js call [close]")
        // Finishes the Activity captured at registration time, whatever the page sends.
        activity.finish()
    }
}

/**
 * JS call [open]
 *
 * 通用方法
 *
 * @receiver TodoBridgeWebView
 * @param activity Activity
 */
fun TodoBridgeWebView.registerAppLink(activity: Activity) {
    registerHandler("open") { data, function ->
        Timber.tag(LOG_TAG).d("js call [open]")
        try {
            // A null or non-object payload, or a "data" that isn't a string, throws here and is
            // swallowed by the catch below. A missing "data" key just does nothing.
            Gson().fromJson(data, JsonObject::class.java).get("data")?.asString?.let {
                AppActionHandler.handleInnerAction(activity, Uri.parse(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * JS call [user],当前用户信息
 *
 * 通用方法
 *
 * @receiver TodoBridgeWebView
 * @param context Context
 */
fun TodoBridgeWebView.registerGetUser(context: Context) {
    registerHandler("user") { data, function ->
        Timber.tag(LOG_TAG).d("js call [user]")
        function.onCallBack(JSONObject().apply {
            val user = context.getUserManager().user

            // Nullable user fields fall back to an empty string, so the page gets a string for
            // these keys rather than JSON null.
            put("id", user.id)
            put("phone", user.phone ?: "")
            put("nickname", user.username ?: "")
            put("token", user.sign ?: "")
            put(
                "avatar",
                user.headUrl.isNullOrEmpty().takeIf { it == false }?.let { ImageUrlUtil.getUrl(user.headUrl) }
            )
        }.toJsResponse())
    }
}

/**
 * JS call [httpHeader], 提供Http请求相关的header
 *
 * 应当单独处理js方法：`httpHeader`.  方法交互
 *
 * @receiver TodoBridgeWebView
 * @param context Context
 */
fun TodoBridgeWebView.registerGetHttpHeaders(context: Context) {
    registerHandler("httpHeader") { data, function ->
        Timber.tag(LOG_TAG).d("js call [httpHeader]")
        val ret = JSONObject()
        /**
         * 外部提供的值
         */
        val provideValue: (key: String, value: () -> String?) -> Unit = { key, value ->
            try {
                value()?.takeIf { it.isNotEmpty() }?.let { ret.put(key, it) }
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).d("Failed to get $key value, e:$e ")
            }
        }

        /**
         * 业务相关
         */
        if (context.getUserManager().isLogin) {
            // The token headers are added only while logged in, so a logged-out page gets no
            // "token" or "tokenid" keys at all.
            provideValue("token") { context.getUserManager().user.sign }
            provideValue("tokenid") { context.getUserManager().user.id.toString() }
        }

        /**
         * 通用内容
         */
        provideValue("terminal", TerminalValue)
        provideValue("appname", AppNameValue)
        provideValue("mobile", MobileValue)
        provideValue("version", VersionValue)
        provideValue("power", PowerValue)
        provideValue("phoneIMEI", PhoneImeiValue)
        provideValue("channel", ChannelValue)
        provideValue("system", SystemValue)
        provideValue("resolution", ResolutionValue)
        provideValue("netStatus", NetStatusValue)
        provideValue("ip", IpValue)
        provideValue("X-Client-Id", ClientIdValue)
        provideValue("X-Client-Secret", ClientSecretValue)
        provideValue("Accept", AcceptValue)
        provideValue("X-Device-Id", DeviceIdHeaderValue)
        // Both keys carry the same push device id under two names.
        provideValue("registrationId") { PushComponent.getInstance().deviceId }
        provideValue("deviceId") { PushComponent.getInstance().deviceId }
        provideValue("sensorsDataId", SensorsDataIdValue)

        // The reply is {"data":{...}} holding only the keys that got a non-empty value.
        function.onCallBack(ret.toJsResponse())
    }
}

/**
 * JS call [statusBarStyle], 设置状态栏颜色
 *
 * @receiver TodoBridgeWebView
 * @param activity Activity
 */
fun TodoBridgeWebView.registerSetStateBarStyle(activity: Activity) {
    registerHandler("statusBarStyle") { data, function ->
        Timber.tag(LOG_TAG).d("js call [statusBarStyle]")
        try {
            // A "data" of 0 turns light mode on, and any other integer turns it off. Missing or
            // non-numeric input does nothing or is logged.
            Gson().fromJson(data, JsonObject::class.java).get("data")?.asInt?.let {
                BarUtils.setStatusBarLightMode(activity, it == 0)
            }

        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "statusBarStyle")
        }
    }
}

/**
 * JS call [payment], 支付方法
 *
 * @receiver TodoBridgeWebView
 * @param activity Activity
 */
fun TodoBridgeWebView.registerPayment(@Suppress("UNUSED_PARAMETER") activity: Activity) {
    // Unlike the other handlers, this one uses the shared PaymentHandler object instead of an
    // inline lambda. The activity parameter is not used.
    registerHandler("payment", PaymentHandler)
}

/**
 * JS call [getSystemInfo], 获取系统信息
 *
 * @receiver TodoBridgeWebView
 */
fun TodoBridgeWebView.registerGetSystemInfo() {
    registerHandler("getSystemInfo") { data, function ->
        Timber.tag(LOG_TAG).d("js call [getSystemInfo]")
        function.onCallBack(JSONObject().apply {
            // The status bar height as given by BarUtils.getStatusBarHeight.
            put("stateBarHeight", BarUtils.getStatusBarHeight())
        }.toJsResponse())
    }
}

/**
 * JS call [unauthorized], 登录失效
 *
 * @receiver TodoBridgeWebView
 */
fun TodoBridgeWebView.registerLoginInvalid(application: Application) {
    registerHandler("unauthorized") { data, function ->
        Timber.tag(LOG_TAG).d("js call [unauthorized],登录失效")
        // The page's report is turned into a local broadcast. Only receivers registered through
        // LocalBroadcastManager in this process get it.
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("todo_login_invalid_broadcast"))
    }
}

/**
 * Number转为Js调用的返回数据
 *
 * @receiver Number
 * @return String
 */
fun Number.toJsResponse(): String {
    // For example, 1.toJsResponse() gives the string {"data":1}.
    return JSONObject().apply {
        put("data", this@toJsResponse)
    }.toString()
}

/**
 * String转为Js调用的返回数据
 *
 * @receiver String
 * @return String
 */
@Throws(JSONException::class)
fun String.toJsResponse(): String {
    // For example, "abc" gives {"data":"abc"}.
    return JSONObject().apply {
        put("data", this@toJsResponse)
    }.toString()
}

/**
 * JSONObject转为Js调用的返回数据
 *
 * @receiver JSONObject
 * @return String
 */
fun JSONObject.toJsResponse(): String {
    // The object is nested rather than merged. For example, {"a":1} becomes {"data":{"a":1}}.
    return JSONObject().apply {
        put("data", this@toJsResponse)
    }.toString()
}
