package com.galdefen.writing.home

import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.R
import com.galdefen.writing.feedback.FeedBackActivity
import com.galdefen.writing.home.HomeTestEnv.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Runs in the app's own Application, whose ARouter reaches the banners' routes. */
@RunWith(RobolectricTestRunner::class)
class ScoreEstimationTest {
    @Before
    fun setUp() = HomeTestEnv.start()

    @Test
    fun bannersOpenScoreEstimationAndPlanWhoseWebPagesCarryTheUserAndOpenFeedback() {
        HomeTestEnv.login()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val banners = home.findViewById<LinearLayout>(R.id.bannerLayout)!!
        idleUntil { banners.childCount == 3 }
        fun open(name: String): Intent {
            (0 until banners.childCount).map { banners.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.bannerName)!!.text == name }.performClick()
            var started: Intent? = null
            idleUntil { shadowOf(home).nextStartedActivity?.also { started = it } != null }
            return started!!
        }
        assertEquals(PreparationPlanActivity::class.java.name, open("备考计划").component!!.className)
        val position = Robolectric.buildActivity(PositionTestActivity::class.java, open("估分神器")).setup().get()

        fun page(button: Int): PositionTestWebActivity {
            position.findViewById<View>(button)!!.performClick()
            val intent = shadowOf(position).nextStartedActivity
            return Robolectric.buildActivity(PositionTestWebActivity::class.java, intent).setup().get()
        }
        val test = page(R.id.start_evaluation_tv)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(test.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("?type=1#/test"))

        val record = page(R.id.score_history_tv)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val web = record.findViewById<WebView>(R.id.webView)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.endsWith("?type=1#/record"))
        val user = UserManager.getInstance(HomeTestEnv.app).user
        val cookies = CookieManager.getInstance().getCookie(url)
        assertTrue(cookies, cookies.contains("userId=${user.id}") && cookies.contains("token=${user.sign}") && cookies.contains("terminal=android"))

        (shadowOf(web).getJavascriptInterface("back") as PositionTestWebActivity.JsInteraction).FeedBack()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(record).nextStartedActivity.component!!.className)
    }
}
