package com.galdefen.writing.home

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.galdefen.writing.R
import com.galdefen.writing.home.HomeTestEnv.idleUntil
import com.galdefen.writing.home.coursetab.CourseTabFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityTest {
    @Before
    fun setUp() = HomeTestEnv.start()

    @Test
    fun tabsSwitchAndLoginBringsAdAndRedDot() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val tabs = home.findViewById<LinearLayout>(R.id.bottomBar)!!.children.toList()
        assertTrue(tabs[0].isSelected)
        tabs[1].performClick()
        idleUntil { home.supportFragmentManager.fragments.any { it is CourseTabFragment && it.isVisible } }
        assertTrue(tabs[1].isSelected && !tabs[0].isSelected)
        assertFalse(home.findViewById<View>(R.id.courseDot)!!.isShown)
        assertNull(home.supportFragmentManager.findFragmentByTag("小广告弹框"))

        HomeTestEnv.login()
        idleUntil { home.supportFragmentManager.findFragmentByTag("小广告弹框") is SmallAdDialog }
        controller.pause().resume()
        idleUntil { home.findViewById<View>(R.id.courseDot)!!.isShown }
    }
}
