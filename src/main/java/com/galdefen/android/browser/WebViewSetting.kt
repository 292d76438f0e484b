/*
 * Configures a WebView and writes cookies for a URL before a page is loaded. setup only sets
 * WebSettings flags. configCookies collects "key=value" strings, adds the user fields only when
 * UserManager reports a login, then hands each string to CookieManager and syncs.
 */
package com.galdefen.android.browser

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.galdefen.android.framework.user.UserManager
import timber.log.Timber

object WebViewSetting {
  @SuppressLint("SetJavaScriptEnabled")
  fun setup(webView: WebView) {
    // mixedContentMode exists only from API 21, so older versions keep their default.
    if (Build.VERSION.SDK_INT >= 21) {
      webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
    webView.settings.javaScriptEnabled = true
    webView.settings.setAppCacheEnabled(false)
    webView.settings.allowFileAccess = false
    webView.settings.builtInZoomControls = true
    webView.settings.displayZoomControls = false
    webView.settings.setSavePassword(false)
    webView.settings.domStorageEnabled = true
    webView.settings.textZoom = 100
    webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    webView.settings.mediaPlaybackRequiresUserGesture = false
  }

  /**
   * 取值失败时只记录日志并跳过该 cookie，尽量避免崩溃问题
   */
  fun configCookies(app: Application, url: String) {
    prepareCookies(app)

    val cookies = arrayListOf<String>()

    // requireValue runs twice, once for the emptiness check and once for the text. A null or empty
    // value drops the key, and an exception is logged and skips only that key.
    fun cookie2param(key: String, requireValue: () -> String?) {
      try {
        if (!requireValue().isNullOrEmpty()) {
          cookies.add("$key=${requireValue()}")
        }
      } catch (e: Exception) {
        Timber.tag("ExamWebActiviy").e("Failed to get $key value. e:$e .")
      }
    }

    cookie2param("isIos") { cookieIsIos() }
    cookie2param("terminal") { cookieTerminal() }

    val userManager = UserManager.getInstance(app)
    if (userManager.isLogin()) {
      // userId、token、userName 等参数仅在登录时添加
      cookie2param("userId") { cookieUserId(userManager) }
      cookie2param("token") { cookieToken(userManager) }
      cookie2param("userName") { cookieUserName(userManager) }
      cookie2param("appname") { cookieAppName() }
      cookie2param("mobile") { cookieMobile() }
      cookie2param("version") { cookieVersion() }
      cookie2param("power") { cookiePower() }
      cookie2param("phoneIMEI") { cookiePhoneImei() }
      cookie2param("channel") { cookieChannel() }
      cookie2param("system") { cookieSystem() }
      cookie2param("resolution") { cookieResolution() }
      cookie2param("netStatus") { cookieNetStatus() }
      cookie2param("ip") { cookieIp() }
    }
    // createInstance must come before CookieSyncManager.getInstance() at the sync call, which
    // throws if no instance exists.
    CookieSyncManager.createInstance(app)
    val cookieManager: CookieManager
    cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    // Each cookie is set on its own against the same url, in the order it was collected.
    for (cookie in cookies) {
      cookieManager.setCookie(url, cookie)
    }
    CookieSyncManager.getInstance().sync()
  }

}
