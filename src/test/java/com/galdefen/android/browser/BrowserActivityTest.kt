/*
 * Drives BrowserActivity under Robolectric through its launch helper, its WebView clients and its
 * page bridge. Each test opens the activity from an intent. It then calls the shadowed
 * WebViewClient, WebChromeClient or bridge interface directly and idles the main looper before
 * reading views, loaded URLs, cookies or evaluated script. Sign-in state decides what the bridge
 * answers and cookies carry, so setUp signs out first and a test signs in only when it needs a
 * user.
 */
package com.galdefen.android.browser

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.writing.TestSession
import com.github.lzyzsd.jsbridge.BridgeWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BrowserActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSession.signOut(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() runs create, start and resume and makes the activity visible before the instance is
     * returned.
     */
    private fun open(intent: Intent): BrowserActivity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()

    private fun BrowserActivity.webView() = findViewById<BridgeWebView>(R.id.webView)!!

    private fun BrowserActivity.titleBarShown() = findViewById<View>(R.id.title_bar_layout)!!.visibility == View.VISIBLE

    /** Calls an app handler the way the page's bridge script does and returns the answer's "data". */
    private fun BrowserActivity.callFromPage(handler: String, data: String? = null): Any? {
        val webView = webView()
        // Reports the last loaded URL as finished before anything is sent, as a loaded page would
        // be when its script calls in.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        // The object registered under that name is the BridgeWebView itself, so the cast gives the
        // side that receives page messages.
        val page = shadowOf(webView).getJavascriptInterface("AndroidJsBridge") as BridgeWebView
        // The callbackId makes the app send an answer back. With data null, JSONObject.put drops
        // the key, so the handler gets no data field.
        page.onMessageFromPage(JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1").toString())
        idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The evaluated script is one call whose argument is a quoted JSON string. Wrapping that
        // argument as the value of m lets JSONObject undo its escaping. For example, for a script
        // f("{\"a\":1}"), the argument becomes the string {"a":1}, which is then parsed as the
        // message.
        val message = JSONObject(JSONObject("{\"m\":" + js.substringAfter("(").substringBeforeLast(")") + "}").getString("m"))
        assertEquals("cb_1", message.getString("responseId"))
        // responseData is itself JSON text, so it is parsed a second time before its data field is
        // returned. In these tests that field is a JSONObject.
        return JSONObject(message.getString("responseData")).get("data")
    }

    @Test
    fun privacyLinkOpensThePageWithoutTitleBar() {
        // The %2B and + in the query check that the URL reaches the WebView unchanged rather than
        // decoded.
        val url = "https://static.example/privacy.html?q=a%2Bb+c"
        BrowserActivity.start(app, url, false)
        val intent = shadowOf(app).nextStartedActivity
        // Started from the application context rather than an activity, the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = open(intent)
        idle()
        assertEquals(url, shadowOf(activity.webView()).lastLoadedUrl)
        // Passing false is expected to hide the title bar; the two-argument start below is
        // expected to show it.
        assertFalse(activity.titleBarShown())

        BrowserActivity.start(activity, url)
        assertTrue(open(shadowOf(activity).nextStartedActivity).titleBarShown())
    }

    @Test
    fun webClientsShowTitleProgressAndErrorWithReload() {
        val url = "https://static.example/page.html"
        // fullScreen is given as 1. The title bar checks later in this test expect the bar hidden
        // after a normal page start but shown while the error is up.
        val activity = open(Intent(app, BrowserActivity::class.java).putExtra("url", url).putExtra("fullScreen", 1))
        val webView = activity.webView()
        val chrome = shadowOf(webView).webChromeClient
        chrome.onReceivedTitle(webView, "协议")
        chrome.onProgressChanged(webView, 40)
        assertEquals("协议", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())
        assertEquals(40, activity.findViewById<ProgressBar>(R.id.progress)!!.progress)
        // A title equal to the page URL is expected to clear the title text rather than show the
        // address.
        chrome.onReceivedTitle(webView, "https://static.example/page.html")
        assertEquals("", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())

        val client = shadowOf(webView).webViewClient
        // The page start must make the progress bar visible; idle lets any posted view updates run
        // first.
        client.onPageStarted(webView, url, null)
        idle()
        assertTrue(activity.findViewById<View>(R.id.progress)!!.isShown)
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup error on the main-frame request, followed by onPageFinished, should leave
        // the error state showing and the progress bar hidden.
        client.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        client.onPageFinished(webView, url)
        idle()
        assertTrue(activity.titleBarShown())
        val stateFrame = activity.findViewById<StateFrameLayout>(R.id.state_frame)!!
        // The error view is taken as the first child of the state frame that is not the WebView.
        val errorView = (0 until stateFrame.childCount).map { stateFrame.getChildAt(it) }.first { it !is WebView }
        assertTrue(errorView.isShown)
        assertFalse(activity.findViewById<View>(R.id.progress)!!.isShown)

        // Loading about:blank first changes lastLoadedUrl. The check after the click therefore
        // proves the retry loads the page's own URL, not merely the last one.
        webView.loadUrl("about:blank")
        errorView.performClick()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // A fresh page start is expected to clear the error view and, for this full-screen page,
        // hide the title bar again.
        client.onPageStarted(webView, url, null)
        idle()
        assertFalse(errorView.isShown)
        assertFalse(activity.titleBarShown())
    }

    @Test
    fun linksLoadInPlaceOrOpenTheirScreen() {
        val activity = open(Intent(app, BrowserActivity::class.java).putExtra("url", "https://static.example/a.html"))
        val webView = activity.webView()
        val client = shadowOf(webView).webViewClient
        // An http(s) link is consumed, returning true, and loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.example/b.html"))
        assertEquals("https://static.example/b.html", shadowOf(webView).lastLoadedUrl)

        // The url parameter is decoded once: %3A, %2F, %3F and %3D become :, /, ? and =. %252B
        // becomes %2B, which the new screen must load as it is.
        client.shouldOverrideUrlLoading(webView, "todo://app/web?url=https%3A%2F%2Fstatic.example%2Fc.html%3Fx%3D1%252B2")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        assertEquals("https://static.example/c.html?x=1%2B2", shadowOf(open(next).webView()).lastLoadedUrl)

        // A scheme the app does not route starts no activity.
        client.shouldOverrideUrlLoading(webView, "ftp://static.example/file")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun jsHandlersAnswerWithTheAppsValues() {
        // A page on the configured API host; the foreign-host check below expects no token cookie
        // outside it.
        val url = HostConfigManager.getHostConfig().httpHost + "h5/index.html"
        val guestPage = open(Intent(app, BrowserActivity::class.java).putExtra("url", url))
        // As a guest, the header answer has a terminal but no token.
        val guestHeaders = guestPage.callFromPage("httpHeader") as JSONObject
        assertFalse(guestHeaders.has("token"))
        assertEquals("android", guestHeaders.getString("terminal"))

        val signedIn = TestSession.signIn(app)
        val page = open(Intent(app, BrowserActivity::class.java).putExtra("url", url))
        // The user answer carries the id and the session's sign as token, and no avatar field.
        val user = page.callFromPage("user") as JSONObject
        assertEquals(signedIn.id, user.getInt("id"))
        assertEquals(signedIn.sign, user.getString("token"))
        assertFalse(user.has("avatar"))
        val headers = page.callFromPage("httpHeader") as JSONObject
        assertEquals(signedIn.sign, headers.getString("token"))
        assertEquals(signedIn.id.toString(), headers.getString("tokenid"))
        assertEquals("galdefen_toefl", headers.getString("appname"))
        assertEquals("3", headers.getString("X-Client-Id"))
        // X-Client-Secret must equal the clientSecret of the current host config.
        assertEquals(HostConfigManager.getHostConfig().clientSecret, headers.getString("X-Client-Secret"))
        assertTrue((page.callFromPage("getSystemInfo") as JSONObject).has("stateBarHeight"))
        // Opening the page must have set cookies for its host carrying both the token and the
        // terminal.
        val cookies = CookieManager.getInstance().getCookie(url)
        assertTrue(cookies.contains("token=${signedIn.sign}") && cookies.contains("terminal=android"))
        val foreign = "https://todo.other.example/page.html"
        // A page on another host must not receive a token cookie; orEmpty covers a host with no
        // cookies at all.
        open(Intent(app, BrowserActivity::class.java).putExtra("url", foreign))
        assertFalse(CookieManager.getInstance().getCookie(foreign).orEmpty().contains("token="))

        // close is sent with no callbackId and no data, so no answer is read; the activity only
        // has to finish.
        page.webView().let { shadowOf(it).webViewClient.onPageFinished(it, url) }
        (shadowOf(page.webView()).getJavascriptInterface("AndroidJsBridge") as BridgeWebView)
            .onMessageFromPage("{\"handlerName\":\"close\"}")
        idle()
        assertTrue(page.isFinishing)
    }
}
