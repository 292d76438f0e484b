/*
 * Tests the home screen's bottom tabs, the ad dialog and course red dot that appear after login,
 * and leaving by pressing back twice. Each test starts signed out, and waits go through
 * TestSession.idleUntil since the data arrives asynchronously.
 */
package com.galdefen.writing.home

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.galdefen.writing.R
import com.galdefen.writing.TestSession
import com.galdefen.writing.home.coursetab.CourseTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSession.signOut(app)

    @Test
    fun tabsSwitchAndLoginBringsAdAndRedDot() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val tabs = home.findViewById<LinearLayout>(R.id.bottomBar)!!.children.toList()
        assertTrue(tabs[0].isSelected)
        tabs[1].performClick()
        TestSession.idleUntil { home.supportFragmentManager.fragments.any { it is CourseTabFragment && it.isVisible } }
        assertTrue(tabs[1].isSelected && !tabs[0].isSelected)
        assertFalse(home.findViewById<View>(R.id.courseDot)!!.isShown)
        assertNull(home.supportFragmentManager.findFragmentByTag("小广告弹框"))

        TestSession.signIn(app)
        // Signing in while the activity is already open brings up the ad dialog, found by its
        // fragment tag.
        TestSession.idleUntil { home.supportFragmentManager.findFragmentByTag("小广告弹框") is SmallAdDialog }
        // The red dot is waited for only after a pause and resume cycle of the activity.
        controller.pause().resume()
        TestSession.idleUntil { home.findViewById<View>(R.id.courseDot)!!.isShown }
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The clock moves on three seconds before the first press and 1.5 seconds before the
        // second, so the second press falls within two seconds of the first and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        shadowOf(Looper.getMainLooper()).idle()
        // The first press only shows the toast and leaves the activity running.
        assertEquals("再次点击退出", TestSession.toast())
        assertFalse(home.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(home.isFinishing)
    }
}
