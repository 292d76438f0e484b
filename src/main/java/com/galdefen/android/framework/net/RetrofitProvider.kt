/*
 * Builds one Retrofit per base URL on the shared OkHttpClient, with Gson conversion and RxJava2
 * call adapters, and creates service proxies from it. The single process-wide instance holds the
 * application context.
 */
package com.galdefen.android.framework.net

import android.content.Context
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services over the shared client, one Retrofit per base URL. */
class RetrofitProvider private constructor(private val context: Context) {
    /**
     * Keyed by the exact string, so the same host with and without a trailing slash gives two
     * entries. Retrofit rejects a base URL that does not end in "/".
     */
    private val retrofits = HashMap<String, Retrofit>()

    fun <T> getService(baseUrl: String, service: Class<T>): T = retrofit(baseUrl).create(service)

    fun <T> getServiceKt(baseUrl: String, service: Class<T>): T = getService(baseUrl, service)

    @Synchronized
    private fun retrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpProvider.getInstance(context).provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    companion object {
        @Volatile
        private var instance: RetrofitProvider? = null

        @JvmStatic
        fun getInstance(context: Context): RetrofitProvider = instance ?: synchronized(this) {
            instance ?: RetrofitProvider(context.applicationContext).also { instance = it }
        }
    }
}
