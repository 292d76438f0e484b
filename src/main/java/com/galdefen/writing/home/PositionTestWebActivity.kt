/*
 * Hosts a web-based placement test, or its record page, inside a WebView and links it to native
 * features. onCreate picks the page address from the "pageType" extra. initData then clears and
 * refills the WebView cookies for that address, registers the "back" JavaScript object and other
 * callbacks, sets up the client, and schedules the first load one second later. Page start, finish
 * and main-frame errors switch the StateFrameLayout between the loading, content and network-error
 * views, and reload retries the same address. The page drives a shared PlayerMp3 through
 * JsInteraction calls, and onDestroy stops and releases that player.
 */
package com.galdefen.writing.home

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.galdefen.ielts.business.words.vocabulary.CookieParamProvider
import com.galdefen.ielts.business.words.vocabulary.PlayerMp3
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.android.browser.JsBridgeUtil
import com.galdefen.android.browser.SoftKeyBoardListener
import com.galdefen.android.browser.TodoBridgeWebViewClient
import com.galdefen.android.browser.WebViewSetting
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.framework.util.copyToClipboard
import com.galdefen.android.framework.util.isDebugMode
import com.galdefen.android.wechatwrapper.WxHelper
import com.galdefen.writing.R
import kotlinx.android.synthetic.main.activity_position_test_web.*
import timber.log.Timber
import java.net.URLEncoder
import java.util.ArrayList

class PositionTestWebActivity: AppCompatActivity() {
    private lateinit var webUrl: String
    private lateinit var mp3Player: PlayerMp3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_position_test_web)

        // webUrl must be set here, before initData, because setCookie uses it as the cookie URL
        // and the delayed load reads it. Debug builds get a separate path.
        val pageType = intent.getStringExtra("pageType")
        when (pageType) {
            "test" -> {
                webUrl = if (isDebugMode()) {
                    "https://www.learning-site.example/appPosition_pre/?type=1#/test"
                } else {
                    "https://www.learning-site.example/appPosition/?type=1#/test"
                }
            }
            "report" -> {
                webUrl = if (isDebugMode()) {
                    "https://www.learning-site.example/appPosition_pre/?type=1#/record"
                } else {
                    "https://www.learning-site.example/appPosition/?type=1#/record"
                }
            }
            else -> {
            }
        }
        initData()

        // The player is created after initData, yet the page cannot call into it earlier. The
        // first load is posted with a one-second delay, so it runs only after onCreate returns.
        mp3Player = PlayerMp3(applicationContext)

        // When offline at start, the error view is shown at once. The delayed load still runs, and
        // the reload listener retries webUrl.
        if (!NetworkUtils.isConnected()) {
            loadError()
        }
        // Keyboard height changes are passed to the page's show and hide functions as a quoted
        // string, e.g. javascript:show('720').
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                webView.loadUrl("javascript:show('$height')")
            }

            override fun keyBoardHide(height: Int) {
                webView.loadUrl("javascript:hide('$height')")
            }
        })

        statusLayout.setOnReloadListener(object : StateFrameLayout.OnReloadListener {
            override fun onReload(view: View) {
                webView.loadUrl(webUrl)
            }
        })
    }

    override fun onDestroy() {
        mp3Player.stop()
        mp3Player.release()
        super.onDestroy()
    }

    private fun initData() {
        // Order matters: old cookies are cleared before the new set is written, and the interface
        // is added before any page loads, so scripts on the first page can already see it.
        removeCookies()
        addCookies()
        injectJsInteraction()

        JsBridgeUtil.registerJsCallbacks(webView, this)
        initWebView()
    }

    private fun initWebView() {
        WebViewSetting.setup(webView)
        webView.setWebViewClient(object : TodoBridgeWebViewClient(webView) {
            // Every page start shows the loading view and every finish shows content, so each
            // redirect switches back to loading until the last page finishes.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                startLoad()
            }

            // Always returns true, so the WebView never navigates on its own. A URL the base class
            // handles stops here, and anything else goes to handlerUrlOverLoading to be reloaded,
            // dispatched or dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true
                }
                handlerUrlOverLoading(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                finishLoad()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures show the error view. A failed image or script on a
                // working page leaves the content shown.
                if (request != null && request.isForMainFrame) {
                    loadError()
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // API 23 及以上由带 WebResourceRequest 的回调处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return
                }
                loadError()
            }
        })

        Handler().postDelayed(
            {
                // An empty webUrl skips the load entirely.
                if (webUrl.isNotEmpty()) {
                    webView.loadUrl(webUrl)
                }
            }
            , 1000)
    }

    private fun handlerUrlOverLoading(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            if (URLUtil.isValidUrl(url)) {
                webView.loadUrl(url)
            } else if (url.startsWith("weixin://")) {
                WxHelper.startWeChat(this)
            } else if (url.startsWith("todo")) {
                AppActionHandler.handleInnerAction(this, Uri.parse(url))
            }
        } catch (e: Exception) {
        }
    }

    private fun startLoad() {
        statusLayout.showViewState(ViewState.LOADING)
    }

    private fun finishLoad() {
        statusLayout.showViewState(ViewState.CONTENT)
    }

    private fun loadError() {
        statusLayout.showViewState(ViewState.NET_ERROR)
    }

    private fun injectJsInteraction() {
        // Page scripts reach JsInteraction's annotated methods through the global object named
        // back, e.g. back.doExit().
        webView.addJavascriptInterface(JsInteraction(), "back")
    }

    private fun removeCookies() {
        // Clearing everything removes values such as token and userId left from an earlier
        // session, so a logged-out user sends none of them.
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        CookieSyncManager.getInstance().sync()
    }

    private fun addCookies() {
        val cookies = ArrayList<String>()
        // requireValue runs twice, once for the empty check and once for the value, so each
        // supplier must return the same result both times. Null or empty values add nothing, and a
        // supplier that throws loses only its own cookie, with the error logged.
        fun add(cookieName: String, requireValue: () -> String?) {
            try {
                if (!requireValue().isNullOrEmpty()) {
                    cookies.add("${cookieName}=${requireValue()}")
                }
            } catch (e: Exception) {
                Timber.tag("ExamWebActiviy").e("Failed to get $cookieName value. e:$e .")
            }
        }

        // These two cookies are sent for every user; the rest are sent only when logged in.
        add("isIos") { "false" }
        add("terminal") { "android" }

        val userManager = UserManager.getInstance(this)
        if (userManager.isLogin()) {
            add("userId") { userManager.user.id.toString() }
            add("token") { userManager.user.sign }
            // The username is URL-encoded with UTF-8 so spaces and separators cannot split the
            // cookie, e.g. "a b;c" becomes "a+b%3Bc".
            add("userName") { URLEncoder.encode(userManager.user.username, "UTF-8") }
            add("appname") { AppConfig.getInstance().appname }
            add("mobile") { Build.BRAND + "_" + Build.MODEL }
            add("version") { AppUtils.getAppVersionName() }
            add("power") { CookieParamProvider.battery.toString() }
            add("phoneIMEI") { CookieParamProvider.mobileDeviceId }
            add("channel") { CookieParamProvider.channel }
            add("system") { CookieParamProvider.systemVersion }
            // Width and height are joined by an asterisk, e.g. 1080*2340.
            add("resolution") { "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}" }
            add("netStatus") { CookieParamProvider.connectedType }
            add("ip") { CookieParamProvider.ipAddress }
        }

        setCookie(cookies)
    }

    private fun setCookie(cookies: ArrayList<String>) {
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // Each string is a name=value pair stored against webUrl, so the cookies go to that page's
        // host. The sync call then flushes them to storage.
        cookies.forEach { cookie ->
            cookieManager.setCookie(webUrl, cookie)
        }
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Methods annotated with JavascriptInterface run on a WebView background thread, not the main
     * thread. That is why the ones that touch the WebView or start WeChat switch to the main
     * thread first.
     */
    inner class JsInteraction {
        @JavascriptInterface
        fun LookReport() {

        }

        @JavascriptInterface
        fun FeedBack() {
            startActivity(android.content.Intent(this@PositionTestWebActivity, com.galdefen.writing.feedback.FeedBackActivity::class.java))
        }

        /**
         * 退出测试
         *
         */
        @JavascriptInterface
        fun doExit() {
            mp3Player.stop()
            mp3Player.release()
            finish()
        }

        /**
         * 停止并释放当前音频
         * 参数：无
         */
        @JavascriptInterface
        fun next() {
            mp3Player.stop()
            mp3Player.release()
        }

        /**
         * 获取音频地址,准备音频
         * 参数：json
         */
        @JavascriptInterface
        fun getAudioUrl(json: String) {
            // The player's next runs on every call, while mediaPrepare is reached only for a
            // non-empty argument.
            mp3Player.next()
            if (!TextUtils.isEmpty(json)) {
                mp3Player.mediaPrepare(json)
            }
        }

        /**
         * 播放音频
         * 参数：无
         */
        @JavascriptInterface
        fun play() {
            runOnUiThread {
                // This does not touch PlayerMp3. It calls the page's own play function back on the
                // main thread, since loadUrl must run there.
                webView.loadUrl("javascript:play()")
            }
        }

        /**
         * 打开微信
         * 参数：无
         */
        @JavascriptInterface
        fun startWechat() {
            AppExecutors.executeOnMainThread {
                WxHelper.startWeChat(this@PositionTestWebActivity)
            }
        }

        /**
         * 复制到剪切板
         * 参数：复制内容
         */
        @JavascriptInterface
        fun copyToClipBoard(text: String?) {
            AppExecutors.executeOnMainThread {
                // The emptiness check makes the non-null assertion below hold, so null or empty
                // text copies nothing.
                if (!TextUtils.isEmpty(text)) {
                    copyToClipboard(this@PositionTestWebActivity, text!!)
                }
            }
        }

    }
}
