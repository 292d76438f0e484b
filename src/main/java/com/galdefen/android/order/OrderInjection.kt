/*
 * Builds the order and goods-order Retrofit API services from the shared RetrofitProvider, using
 * the application context and reading the HTTP host from HostConfigManager on every call rather
 * than caching it.
 */
package com.galdefen.android.order

import android.content.Context

import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider

object OrderInjection {
    internal fun getOrderApiService(context: Context) =
        RetrofitProvider.getInstance(context.applicationContext)
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, OrderApiService::class.java)

    internal fun getGoodsOrderApiService(context: Context) =
        RetrofitProvider.getInstance(context.applicationContext)
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, GoodsOrderApiService::class.java)
}
