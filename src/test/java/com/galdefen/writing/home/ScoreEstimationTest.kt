/*
 * Checks that the score estimation screen opens PositionTestWebActivity for the test and for the
 * records, each with its own route, that the records page carries the signed-in user's cookies,
 * and that the page's back bridge can open feedback.
 */
package com.galdefen.writing.home

import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.R
import com.galdefen.writing.feedback.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.galdefen.writing.TestSession
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class ScoreEstimationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSession.signOut(app)

    @Test
    fun scoreEstimationOpensTestAndRecordPagesWithTheUserCookiesAndFeedback() {
        TestSession.signIn(app)
        val position = Robolectric.buildActivity(PositionTestActivity::class.java).setup().get()

        // Clicks the button, takes the intent it started and builds the web activity from it, so
        // each page gets the extras of its own button.
        fun page(button: Int): PositionTestWebActivity {
            position.findViewById<View>(button)!!.performClick()
            val intent = shadowOf(position).nextStartedActivity
            return Robolectric.buildActivity(PositionTestWebActivity::class.java, intent).setup().get()
        }
        val test = page(R.id.start_evaluation_tv)
        // One second of looper time lets the page load run before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(test.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("?type=1#/test"))

        val record = page(R.id.score_history_tv)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val web = record.findViewById<WebView>(R.id.webView)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.endsWith("?type=1#/record"))
        val user = UserManager.getInstance(app).user
        val cookies = CookieManager.getInstance().getCookie(url)
        // The cookie string must hold the user id, the user's sign as token, and the android
        // terminal; on failure the whole string is the message.
        assertTrue(cookies, cookies.contains("userId=${user.id}") && cookies.contains("token=${user.sign}") && cookies.contains("terminal=android"))

        (shadowOf(web).getJavascriptInterface("back") as PositionTestWebActivity.JsInteraction).FeedBack()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(record).nextStartedActivity.component!!.className)
    }
}
