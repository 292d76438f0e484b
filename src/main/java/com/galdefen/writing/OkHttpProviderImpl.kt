/*
 * Supplies one shared OkHttpClient, built on first request with 30-second timeouts, a header
 * interceptor, a login-invalid network interceptor, HTTPS setup and optional debug hooks. init
 * must run before provideOkHttpClient, because the lazy builder reads the lateinit context and
 * throws if it is unset.
 */
package com.galdefen.writing

import android.app.Application
import android.content.Context
import com.edu.todo.ielts.business.user.LoginInvalidMonitorInterceptor
import com.galdefen.android.framework.DebugComponent
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.net.OkhttpHttpsUtil
import com.galdefen.android.framework.user.getUserManager
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpProviderImpl : OkHttpProvider {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * By default lazy is synchronized, so concurrent first calls still build a single client.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().also {
            configOkHttp(it)
        }.build()
    }

    override fun provideOkHttpClient(): OkHttpClient {
        return okHttpClient
    }

    private fun configOkHttp(builder: OkHttpClient.Builder) {
        builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor(getUserManager(context), context))

        builder.addNetworkInterceptor(LoginInvalidMonitorInterceptor(context.applicationContext as Application))

        OkhttpHttpsUtil.configHttps(builder)

        // DebugComponent.getInstance() may return null, which skips this step. Running last lets
        // debug setup see every earlier setting.
        DebugComponent.getInstance()?.configOkHttp(builder)
    }
}
