/*
 * Adds a fixed set of client headers to every OkHttp request: intercept copies the outgoing
 * request, passes its builder through addHeader and sends the result down the chain. Values are
 * read fresh per request, except the channel, which ApkChannelReader caches.
 */
package com.galdefen.writing

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.user.UserManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor(private val userManager: UserManager, private val app: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addHeader(chain.request().newBuilder()).build())
    }

    fun addHeader(builder: Request.Builder): Request.Builder {
        // Token headers are sent only while a user is logged in.
        if (userManager.isLogin) {
            builder.addHeader("token", userManager.user.sign)
            builder.addHeader("tokenid", userManager.user.id.toString())
        }
        val androidUtil = AndroidUtil(app)
        builder.addHeader("terminal", "android")
        builder.addHeader("appname", AppConfig.getInstance().getAppname())
        builder.addHeader("mobile", AndroidUtil.mobile)
        builder.addHeader("version", AppUtils.getAppVersionName())
        builder.addHeader("power", androidUtil.battery.toString() + "")
        builder.addHeader("channel", ApkChannelReader.getChannel(app))
        builder.addHeader("system", AndroidUtil.systemVersion)
        builder.addHeader("resolution", androidUtil.resolution)
        // A null connection type is sent as an empty value, since OkHttp does not accept null
        // header values.
        builder.addHeader("netStatus", androidUtil.connectedType ?: "")
        builder.addHeader("X-App-Type", AppConfig.getInstance().getAppType())
        // The client id is a fixed value; the secret comes from the current host config.
        builder.addHeader("X-Client-Id", "3")
        builder.addHeader("X-Client-Secret", HostConfigManager.getHostConfig().clientSecret)
        builder.addHeader("Accept", "application/json")

        return builder
    }

}
