package com.galdefen.android.browser

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * 支持 Js 交互的 WebView，创建时统一完成 WebView 设置
 *
 * 只能设置 TodoBridgeWebChromeClient 及 TodoBridgeWebViewClient
 */
open class TodoBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BridgeWebView(context, attrs, defStyleAttr) {
    companion object {
        private const val LOG_TAG = "浏览器"
    }

    /**
     * This runs after the BridgeWebView constructor, whichever of the JvmOverloads constructors
     * built the view.
     */
    init {
        WebViewSetting.setup(this)
    }

    open fun setWebChromeClient(client: TodoBridgeWebChromeClient) {
        super.setWebChromeClient(client)
    }

    open fun setWebViewClient(client: TodoBridgeWebViewClient) {
        super.setWebViewClient(client)
    }

    @Deprecated(
        message = "not implemented",
        replaceWith = ReplaceWith("setWebChromeClient(TodoBridgeWebChromeClient)"),
        level = DeprecationLevel.HIDDEN
    )
    /**
     * DeprecationLevel.HIDDEN makes Kotlin source unable to call this with a plain client. Final
     * stops subclasses from reopening it.
     */
    final override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
    }

    @Deprecated(
        message = "not implemented",
        replaceWith = ReplaceWith("setWebViewClient(TodoBridgeWebViewClient)"),
        level = DeprecationLevel.HIDDEN
    )
    final override fun setWebViewClient(client: WebViewClient?) {
        super.setWebViewClient(client)
    }
}
