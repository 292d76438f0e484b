/*
 * Reads each value fresh on every call: the battery percentage, an identifier from MsaManager, the
 * APK channel, the Android release, the network type name and the IP address. Java can call each
 * one as a static getX(), or as a getter renamed to the plain property name, such as battery().
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.galdefen.android.device.msa.MsaManager

/** Device and app values sent as request headers; readable as functions and as properties. */
object CookieParamProvider {
    @JvmStatic
    fun getBattery(): Int =
        (Utils.getApp().getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0

    @JvmStatic
    fun getMobileDeviceId(): String? = MsaManager.oaid

    @JvmStatic
    fun getChannel(): String? = ApkChannelReader.getChannel(Utils.getApp())

    @JvmStatic
    fun getSystemVersion(): String? = Build.VERSION.RELEASE

    @JvmStatic
    fun getConnectedType(): String? = NetworkUtils.getNetworkType().name

    /**
     * Passing true asks for an IPv4 address.
     */
    @JvmStatic
    fun getIpAddress(): String? = NetworkUtils.getIPAddress(true)

    @get:JvmName("battery")
    val battery get() = getBattery()
    @get:JvmName("mobileDeviceId")
    val mobileDeviceId get() = getMobileDeviceId()
    @get:JvmName("channel")
    val channel get() = getChannel()
    @get:JvmName("systemVersion")
    val systemVersion get() = getSystemVersion()
    @get:JvmName("connectedType")
    val connectedType get() = getConnectedType()
    @get:JvmName("ipAddress")
    val ipAddress get() = getIpAddress()
}
