/*
 * Exercises the start flow through LauncherActivity, the privacy dialogs and the home screen. Each
 * test builds activities with Robolectric, pumps the main looper, then reads the intent that the
 * shadow activity recorded instead of moving between real screens. Consent stored during a test
 * stays in the application for later activities in that same test, which is how the remembered
 * start is checked.
 */
package com.galdefen.writing

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.galdefen.writing.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class StartTest {
    /**
     * One idle only runs work already queued; the test that needs server data loops over it with
     * sleeps.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun consentOpensHomeAndIsRemembered() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(PrivacyManager.agreed(RuntimeEnvironment.getApplication()))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertTrue(home.findViewById<View>(R.id.bottomBar)!!.isShown)

        // No idle precedes this check, so the redirect to home must already be recorded once setup
        // returns, given the consent stored above.
        val again = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeEntriesOpenTheirPages() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val banners = home.findViewById<LinearLayout>(R.id.bannerLayout)!!
        val learn = home.findViewById<LinearLayout>(R.id.learnLayout)!!
        // Polls up to 200 times at 30 ms, about six seconds, until six banners and at least one
        // learn entry exist; it never fails by itself, so a short load shows up in the list
        // comparison below.
        repeat(200) { if (banners.childCount < 6 || learn.childCount == 0) { idle(); Thread.sleep(30) } }
        // Each click is followed by consuming the next started intent, so every entry maps to its
        // own page name, or null if it started nothing; six banners plus the first learn entry
        // give seven names.
        val opened = (banners.children + learn.children.take(1)).map {
            it.performClick()
            idle()
            shadowOf(home).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')
        }.toList()
        assertEquals(listOf("CourseIntroActivity", "PositionTestActivity", "PreparationPlanActivity", "EnrolledCourseListActivity",
            "MyOrderActivity", "AccountCancellationActivity", "WordHomeActivity"), opened)
    }

    @Test
    fun refusingTwiceClosesTheApp() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
        idle()
        // The first cancel replaces the privacy dialog with a PrivacyDoubleCheckDialog, and
        // cancelling that one finishes the launcher without storing consent.
        val doubleCheck = ShadowDialog.getLatestDialog()
        assertTrue(doubleCheck is PrivacyDoubleCheckDialog)
        doubleCheck.findViewById<View>(R.id.cancel_button)!!.performClick()
        idle()
        assertTrue(launcher.isFinishing)
        assertFalse(PrivacyManager.agreed(RuntimeEnvironment.getApplication()))
    }
}
