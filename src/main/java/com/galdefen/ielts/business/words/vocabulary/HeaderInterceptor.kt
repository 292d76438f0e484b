/*
 * Adds client, device and session headers to each request that passes through this OkHttp
 * interceptor. intercept copies the incoming request into a builder, lets addHeader fill it, and
 * proceeds with the rebuilt request. addHeader is public, so a builder can also be filled outside
 * the chain. Each value comes from a lambda, so a value that throws, is null or is empty drops
 * only that one header.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.os.Build
import com.blankj.utilcode.util.ScreenUtils
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.PushComponent
import com.galdefen.android.framework.user.UserManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.Locale

class HeaderInterceptor(private val userManager: UserManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        // OkHttp requests are immutable, so the headers go onto a copy built from the original,
        // and only that copy is forwarded.
        val builder = addHeader(originalRequest.newBuilder())
        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }

    /**
     * Uses addHeader rather than header, so a key already on the builder gains a second value
     * instead of being replaced; filling one builder twice duplicates every header.
     */
    fun addHeader(builder: Request.Builder): Request.Builder {

        // Adds the header only when the value is non-empty; failures are logged and skipped.
        fun addIfIsNotNullOrEmpty(key: String, value: () -> String?) {
            try {
                val newValue = value()
                if (!newValue.isNullOrEmpty()) {
                    builder.addHeader(key, newValue)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).w("Failed to get $key value, e:$e ")
            }
        }

        // Logged-out requests carry no token or tokenid header.
        if (userManager.isLogin()) {
            addIfIsNotNullOrEmpty("token") { userManager.getUser().sign }
            addIfIsNotNullOrEmpty("tokenid") { userManager.getUser().id.toString() }
        }
        addIfIsNotNullOrEmpty("terminal") { "android" }
        addIfIsNotNullOrEmpty("appname") { AppConfig.getInstance().appname }
        addIfIsNotNullOrEmpty("mobile") { Build.MODEL + Build.BRAND }
        // Upper-cased with the default locale; a null manufacturer gives null, so the header is
        // skipped.
        addIfIsNotNullOrEmpty("manufacturer") { Build.MANUFACTURER?.uppercase(Locale.getDefault()) }
        addIfIsNotNullOrEmpty("version") { "2.3.8" }
        addIfIsNotNullOrEmpty("power") { CookieParamProvider.getBattery().toString() }
        addIfIsNotNullOrEmpty("phoneIMEI") { CookieParamProvider.getMobileDeviceId() }
        addIfIsNotNullOrEmpty("channel") { CookieParamProvider.getChannel() }
        addIfIsNotNullOrEmpty("system") { CookieParamProvider.getSystemVersion() }
        // For example, a 1080 by 2340 screen gives 1080*2340.
        addIfIsNotNullOrEmpty("resolution") { ScreenUtils.getScreenWidth().toString() + "*" + ScreenUtils.getScreenHeight() }
        addIfIsNotNullOrEmpty("netStatus") { CookieParamProvider.getConnectedType() }
        addIfIsNotNullOrEmpty("ip") { CookieParamProvider.getIpAddress() }
        addIfIsNotNullOrEmpty("X-Client-Id") { "3" }
        addIfIsNotNullOrEmpty("X-Client-Secret") { HostConfigManager.getHostConfig().clientSecret }
        addIfIsNotNullOrEmpty("Accept") { "application/json" }
        // Sends the same value as phoneIMEI, and registrationId and deviceId below likewise both
        // carry the push component's id.
        addIfIsNotNullOrEmpty("X-Device-Id") { CookieParamProvider.getMobileDeviceId() }
        addIfIsNotNullOrEmpty("registrationId") { PushComponent.getInstance().deviceId }
        addIfIsNotNullOrEmpty("deviceId") { PushComponent.getInstance().deviceId }
        addIfIsNotNullOrEmpty("sensorsDataId") { DataStatistics.getInstance().anonymousId }
        return builder
    }

    companion object {
        private const val TAG = "HeaderInterceptor"
    }
}
