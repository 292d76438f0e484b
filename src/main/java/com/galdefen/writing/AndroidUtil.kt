package com.galdefen.writing

import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build

/** The device facts the request headers carry. */
class AndroidUtil(private val context: Context) {
    /** Battery level in percent. */
    val battery: Int
        get() = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    /** Screen width*height in pixels. */
    val resolution: String
        get() = context.resources.displayMetrics.let { "${it.widthPixels}*${it.heightPixels}" }

    /** "WIFI", "MOBILE"..., or null without a connection. */
    @Suppress("DEPRECATION")
    val connectedType: String?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.takeIf { it.isConnected }?.typeName

    companion object {
        val mobile: String
            get() = Build.BRAND + "_" + Build.MODEL
        val systemVersion: String
            get() = Build.VERSION.RELEASE
    }
}
