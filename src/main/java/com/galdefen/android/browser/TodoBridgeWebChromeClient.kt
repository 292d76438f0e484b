package com.galdefen.android.browser

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

/** The chrome client TodoBridgeWebView accepts; it logs the page's console. */
open class TodoBridgeWebChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Timber.tag("浏览器").d("console: ${consoleMessage?.message()}")
        return true
    }
}
