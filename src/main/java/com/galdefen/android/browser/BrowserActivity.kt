/*
 * Shows a web page in a bridge-enabled WebView with a title bar, a progress bar and an error
 * state, opened through the /web/activity route or the start helper. The URL and full-screen flag
 * are read from intent extras in onCreate and onNewIntent. configWebView then installs the WebView
 * clients and loads the page. The client callbacks post to isLoading and loadError, which
 * loadState merges into one LoadState; the observer in initView turns that into the progress,
 * title bar and error views. Every in-page navigation is routed through handlerUrlOverLoading, and
 * lifecycle and PayBill events are passed to page scripts through JsBridgeUtil.
 */
package com.galdefen.android.browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.ViewState
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.order.PayBill
import com.galdefen.android.wechatwrapper.WxHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * 1. 标题栏显示文档标题
 * 2. 如果文档标题为空或者本身就是个URL，则不显示
 * 3. fullScreen 时隐藏标题栏（加载出错时仍显示）
 * 4. 隐藏方式为  visibility = 'gone'
 */
@Route(path = "/web/activity")
class BrowserActivity : AppCompatActivity(R.layout.browser_activity) {

    /**
     * Both flags are written with postValue from WebView client callbacks, so updates reach
     * observers through a main-thread post rather than synchronously.
     */
    private val isLoading = MutableLiveData(false)
    private val loadError = MutableLiveData(false)
    /**
     * Merges the two flags. Each source keeps the other half from the last merged value, and that
     * half is false before any value exists. Example: isLoading true gives LoadState(true, false),
     * and a later loadError true gives LoadState(true, true).
     */
    private val loadState = MediatorLiveData<LoadState>().apply {
        addSource(isLoading) {
            value = LoadState(it, this.value?.withError ?: false)
        }
        addSource(loadError) {
            value = LoadState(this.value?.isLoading ?: false, it)
        }
    }

    /**
     * Filled by ARouter injection and then overwritten by getIntentParams in onCreate. It is the
     * address loaded at start, on reload and after onNewIntent.
     */
    @Autowired(name = URL)
    @JvmField
    var webUrl = ""

    @SuppressLint("SetJavaScriptEnabled")
    @JvmField
    @Autowired(name = FULL_SCREEN)
    var fullScreen: Int = 0

    /**
     * Any nonzero fullScreen counts as full screen, and start only ever writes 0 or 1.
     */
    private fun isFullScreen(): Boolean {
        return fullScreen != 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = this.intent
        ARouter.getInstance().inject(this)
        // getIntentParams runs after inject, so its reading of the extras, with defaults of 0 and
        // an empty string, is what the rest of onCreate uses.
        getIntentParams(intent)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        //注册JS层可以调用的原生方法...
        JsBridgeUtil.registerJsCallbacks(findViewById(R.id.webView), this)
        initView()
        legacyConfig()
        // Registering lets handlePaySuccess receive PayBill events, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private fun legacyConfig() {
        // Keyboard changes are passed to the page by calling global show and hide script
        // functions, with the keyboard height as a string argument.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                findViewById<WebView>(R.id.webView).loadUrl("javascript:show('$height')")
            }

            override fun keyBoardHide(height: Int) {
                findViewById<WebView>(R.id.webView).loadUrl("javascript:hide('$height')");
            }
        })
        // Cookies are configured only for URLs that isAppDomain accepts, and only for the URL read
        // at creation.
        if (isAppDomain(webUrl)) {
            WebViewSetting.configCookies(application, webUrl)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent. The extras are then re-read
        // and the same WebView loads the new webUrl.
        setIntent(intent)
        intent?.run {
            getIntentParams(this)
            findViewById<WebView>(R.id.webView).loadUrl(webUrl)
        }
    }

    /**
     * EventBus calls this when a PayBill is posted. It only tells the page, through the bridge,
     * that payment completed.
     */
    @Subscribe
    fun handlePaySuccess(payBill: PayBill) {
        Timber.tag(LOG_TAG).i("支付成功，通知js端," + payBill);
        //支付成功
        val bridgeWebView = this.findViewById<TodoBridgeWebView>(R.id.webView)
        JsBridgeUtil.callJsPaymentCompleted(bridgeWebView)
    }

    private fun getIntentParams(intent: Intent) {
        // Missing extras reset fullScreen to 0 and webUrl to an empty string; earlier values are
        // not kept.
        fullScreen = intent.getIntExtra(FULL_SCREEN, 0)
        webUrl = intent.getStringExtra(URL) ?: ""
        Timber.tag(LOG_TAG).d("fullScreen:" + fullScreen + ",url:" + webUrl)
    }

    private fun initView() {
        val titleView = this.findViewById<TextView>(R.id.titleView)
        titleView.text = "加载中..."
        val backButton = this.findViewById<ImageView>(R.id.back_button)
        backButton.setOnClickListener { onBackPressed() }
        configWebView()
        // Runs on each merged LoadState. The progress bar shows while loading. An error forces the
        // title bar visible and shows NET_ERROR, even in full-screen mode; otherwise the title bar
        // follows isFullScreen.
        loadState.observe(this,
            Observer {
                this.findViewById<ProgressBar>(R.id.progress).isVisible = it.isLoading
                if (it.withError) {
                    setTitleBarVisible(true)
                    findViewById<StateFrameLayout>(R.id.state_frame).showViewState(ViewState.NET_ERROR)
                } else {
                    setTitleBarVisible(!isFullScreen())
                    findViewById<StateFrameLayout>(R.id.state_frame).showViewState(ViewState.CONTENT)
                }
            }
        )
        KeyboardUtils.fixAndroidBug5497(this)
    }

    private fun setTitleBarVisible(visible: Boolean) {
        this.findViewById<ConstraintLayout>(R.id.title_bar_layout).isVisible = visible
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the WebView pauses and resumes with the activity. onResume also notifies
        // the page through the bridge.
        this.findViewById<TodoBridgeWebView>(R.id.webView)?.onResume()
        val bridgeWebView = findViewById<TodoBridgeWebView>(R.id.webView)
        JsBridgeUtil.callJsPageResume(bridgeWebView)
    }

    override fun onPause() {
        super.onPause()
        this.findViewById<TodoBridgeWebView>(R.id.webView)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        val bridgeWebView = findViewById<TodoBridgeWebView>(R.id.webView)
        // The page is told it stopped on every onStop, which also runs before onDestroy when the
        // activity finishes.
        JsBridgeUtil.callJsPageStop(bridgeWebView)
    }

    private fun configWebView() {
        this.findViewById<BridgeWebView>(R.id.webView).webChromeClient = object : TodoBridgeWebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Titles that are empty or begin with "http", which includes "https", clear the
                // title text so raw URLs are not shown.
                this@BrowserActivity.findViewById<TextView>(R.id.titleView).text =
                    if (title.isNullOrEmpty() || title.startsWith("http")) null else title
            }

            override fun onProgressChanged(webView: WebView, progress: Int) {
                super.onProgressChanged(webView, progress)
                this@BrowserActivity.findViewById<ProgressBar>(R.id.progress).progress = progress
            }

            // For HTML5 video full screen, the supplied view is placed in full_screen_container;
            // onHideCustomView hides and empties that container again.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                //H5 video 类型的全屏
                this@BrowserActivity.findViewById<FrameLayout>(R.id.full_screen_container).isVisible = true
                this@BrowserActivity.findViewById<FrameLayout>(R.id.full_screen_container).addView(view)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                this@BrowserActivity.findViewById<FrameLayout>(R.id.full_screen_container).isVisible = false
                this@BrowserActivity.findViewById<FrameLayout>(R.id.full_screen_container).removeAllViews()
            }
        }

        this.findViewById<BridgeWebView>(R.id.webView).webViewClient = object :
            TodoBridgeWebViewClient(this.findViewById<BridgeWebView>(R.id.webView)) {

            // Always returns true, so the WebView never follows a link by itself. Links the bridge
            // client claims stop here, and all others go to handlerUrlOverLoading.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true
                }
                handlerUrlOverLoading(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A page start sets loading and clears any earlier error, so the error view from a
                // failed load goes away once a reload starts.
                isLoading.postValue(true)
                loadError.postValue(false)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                isLoading.postValue(false)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only failures of the main document raise the error state; failing subresources
                // are ignored.
                if (request?.isForMainFrame == true) {
                    loadError.postValue(true)
                    Timber.tag(LOG_TAG).d("页面加载失败,$request,$error");
                }
            }

        }
        // The first load starts here, after both clients are set, so its callbacks reach them.
        this.findViewById<BridgeWebView>(R.id.webView).loadUrl(webUrl)
        this.findViewById<StateFrameLayout>(R.id.state_frame).setOnReloadListener {
            // Reloads use the current webUrl, which onNewIntent may have changed since setup.
            this.findViewById<BridgeWebView>(R.id.webView).loadUrl(webUrl)
        }
        Timber.tag(LOG_TAG).d("加载:$webUrl")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached, stopped and destroyed after super.onDestroy; the ?. skips this
        // block when no view is found.
        this.findViewById<BridgeWebView>(R.id.webView)?.run {
            (parent as? ViewGroup)?.removeAllViews()
            stopLoading()
            destroy()
        }
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("LongLogTag")
    private fun handlerUrlOverLoading(url: String?) {
        Timber.tag(LOG_TAG).d("handlerUrlOverLoading url:$url")
        // Null or empty URLs are dropped. Because the caller still returns true, the WebView stays
        // on its current page.
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            if (URLUtil.isValidUrl(url)) {
                //是网址的话加载
                if (Uri.parse(url).host == "wx.tenpay.com") {
                    val additionalHttpHeaders = ArrayMap<String, String>().apply {
                        put("referer", "https://www.example-school.example/startingline/")
                    }
                    this.findViewById<BridgeWebView>(R.id.webView).loadUrl(url, additionalHttpHeaders)
                } else {
                    this.findViewById<BridgeWebView>(R.id.webView).loadUrl(url)
                }
            } else if (url.startsWith("weixin://")) {
                //打开微信
                WxHelper.startWeChat(this)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else if (url.startsWith("todo")) {
                AppActionHandler.handleInnerAction(this, Uri.parse(url))
            } else if (url.startsWith("alipays://")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                // Other non-web schemes are only logged, and nothing is opened.
                Timber.tag(LOG_TAG).w("unknown url ignored:$url")
            }
        } catch (e: Exception) {
            // Exceptions from parsing or starting an activity, such as no app for a scheme, are
            // logged instead of crashing the page.
            Timber.tag(LOG_TAG).e(e, "handlerUrlOverLoading")
        }
    }


    /**
     * One merged snapshot from loadState. Both flags can be true together while a failed page is
     * still reported as loading.
     */
    data class LoadState(val isLoading: Boolean, val withError: Boolean)

    companion object {

        private const val LOG_TAG = "浏览器"
        private const val URL = "url"
        private const val FULL_SCREEN = "fullScreen"
        const val BROWSER_VERSION = 1.0

        /**
         * Both showTitle false and fullScreen true map to fullScreen 1; for example, start(ctx,
         * url, showTitle = false) hides the title bar unless loading fails. Non-activity contexts
         * get FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity outside an
         * activity context.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, showTitle: Boolean = true, fullScreen: Boolean = false) {
            context.startActivity(
                Intent(context, BrowserActivity::class.java)
                    .putExtra(URL, url)
                    .putExtra(FULL_SCREEN, if (fullScreen || !showTitle) 1 else 0)
                    .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
