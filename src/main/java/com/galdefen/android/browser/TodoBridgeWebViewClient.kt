package com.galdefen.android.browser

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

/** The web client TodoBridgeWebView accepts: the bridge's own client, for pages to extend. */
open class TodoBridgeWebViewClient(webView: BridgeWebView) : BridgeWebViewClient(webView)
