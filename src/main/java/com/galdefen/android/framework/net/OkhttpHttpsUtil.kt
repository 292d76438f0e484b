package com.galdefen.android.framework.net

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

/** TLS set-up of the shared client: modern TLS for https hosts, cleartext for local servers. */
object OkhttpHttpsUtil {
    @JvmStatic
    fun configHttps(builder: OkHttpClient.Builder) {
        builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
    }
}
