/*
 * Providers of device, app and user values handed to web pages. Each provider is a no-argument
 * function object that can be passed wherever a () -> String? is expected. The providers are read
 * at call time, so battery, network type and IP reflect the moment they are asked for. The cookie
 * functions reuse most of the same providers and add user fields from UserManager. prepareCookies
 * wipes every stored WebView cookie.
 */
package com.galdefen.android.browser

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.user.UserManager
import com.meituan.android.walle.WalleChannelReader
import java.net.URLEncoder

// The device and app values the pages get, as headers (JS httpHeader) and as cookies; the same values the
// app's HeaderInterceptors send.

object TerminalValue : () -> String? {
    override fun invoke(): String = "android"
}

object AppNameValue : () -> String? {
    override fun invoke(): String? = AppConfig.getInstance().appname
}

object MobileValue : () -> String? {
    /**
     * Model followed directly by brand, with no separator; cookieMobile below uses brand,
     * underscore, model instead.
     */
    override fun invoke(): String = Build.MODEL + Build.BRAND
}

object VersionValue : () -> String? {
    override fun invoke(): String? = AppUtils.getAppVersionName()
}

object PowerValue : () -> String? {
    /**
     * Battery level as an integer percentage from 0 to 100, read fresh on each call.
     */
    override fun invoke(): String = (Utils.getApp().getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
}

object PhoneImeiValue : () -> String? {
    /**
     * The Android ID is the value sent under the imei name.
     */
    override fun invoke(): String? = DeviceUtils.getAndroidID()
}

object ChannelValue : () -> String? {
    override fun invoke(): String? = WalleChannelReader.getChannel(Utils.getApp())
}

object SystemValue : () -> String? {
    override fun invoke(): String? = Build.VERSION.RELEASE
}

object ResolutionValue : () -> String? {
    /**
     * Screen width and height in pixels joined by an asterisk, e.g. 1080*2340.
     */
    override fun invoke(): String = "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}"
}

object NetStatusValue : () -> String? {
    /**
     * Strips the enum prefix, so NETWORK_WIFI becomes WIFI and NETWORK_4G becomes 4G.
     */
    override fun invoke(): String = NetworkUtils.getNetworkType().name.removePrefix("NETWORK_")
}

object IpValue : () -> String? {
    /**
     * The true argument asks for an IPv4 address.
     */
    override fun invoke(): String? = NetworkUtils.getIPAddress(true)
}

object ClientIdValue : () -> String? {
    override fun invoke(): String = "3"
}

object ClientSecretValue : () -> String? {
    override fun invoke(): String? = HostConfigManager.getHostConfig().clientSecret
}

object AcceptValue : () -> String? {
    override fun invoke(): String = "application/json"
}

object DeviceIdHeaderValue : () -> String? {
    /**
     * Delegates to PhoneImeiValue, so the device id header and the imei value always match.
     */
    override fun invoke(): String? = PhoneImeiValue()
}

object SensorsDataIdValue : () -> String? {
    /**
     * Reads the lazily created anonymous id, which is created and stored on first use.
     */
    override fun invoke(): String = DataStatistics.getInstance().anonymousId
}

fun prepareCookies(app: Application) {
    // createInstance must run before CookieSyncManager.getInstance below, which throws otherwise.
    CookieSyncManager.createInstance(app)
    // Removes every cookie, including any left over from a previous session.
    CookieManager.getInstance().removeAllCookie()
    CookieSyncManager.getInstance().sync()
}

/**
 * The constant "false" marks the client as not iOS.
 */
fun cookieIsIos(): String? = "false"
fun cookieTerminal(): String? = TerminalValue()
fun cookieUserId(userManager: UserManager): String? = userManager.user.id.toString()
fun cookieToken(userManager: UserManager): String? = userManager.user.sign
/**
 * The username is URL-encoded in UTF-8 so non-ASCII names fit in a cookie value; for example, a
 * space becomes +.
 */
fun cookieUserName(userManager: UserManager): String? = URLEncoder.encode(userManager.user.username, "UTF-8")
fun cookieAppName(): String? = AppNameValue()
fun cookieMobile(): String? = Build.BRAND + "_" + Build.MODEL
fun cookieVersion(): String? = VersionValue()
fun cookiePower(): String? = PowerValue()
fun cookiePhoneImei(): String? = PhoneImeiValue()
fun cookieChannel(): String? = ChannelValue()
fun cookieSystem(): String? = SystemValue()
fun cookieResolution(): String? = ResolutionValue()
fun cookieNetStatus(): String? = NetStatusValue()
fun cookieIp(): String? = IpValue()
