/*
 * Tests HomeTabFragment hosted alone in a plain AppCompatActivity, added to the content view with
 * commitNow so its views exist as soon as openTab returns. The first test waits for server data,
 * then checks the recommended count, banner names, learn entries and the signed-out name. The
 * second signs in and drives the nickname dialog through a refused blank name and a saved one.
 * Both start signed out.
 */
package com.galdefen.writing.home

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import com.galdefen.writing.TestSession
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class HomeTabFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSession.signOut(app)

    private fun openTab(): View {
        // A bare AppCompatActivity hosts the fragment without HomeActivity's tabs.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeTabFragment()).commitNow()
        return activity.findViewById(android.R.id.content)!!
    }

    @Test
    fun showsHomeEntriesAndRecommendedCourses() {
        val view = openTab()
        val list = view.findViewById<RecyclerView>(R.id.recommendList)!!
        // Both the recommended list and the banners are waited for, since they fill in separately.
        TestSession.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && view.findViewById<LinearLayout>(R.id.bannerLayout)!!.childCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        val banners = view.findViewById<LinearLayout>(R.id.bannerLayout)!!
        assertEquals(listOf("托福100分冲刺班", "估分神器", "备考计划", "我的课表", "我的订单", "注销账号"), (0 until banners.childCount).map { banners.getChildAt(it).findViewById<TextView>(R.id.bannerName)!!.text.toString() })
        assertEquals(2, view.findViewById<LinearLayout>(R.id.learnLayout)!!.childCount)
        // Signed out, the name field shows the login prompt instead of a nickname.
        assertEquals("登录/注册", view.findViewById<TextView>(R.id.userName)!!.text.toString())
    }

    @Test
    fun nicknameIsCheckedThenSaved() {
        TestSession.signIn(app)
        val view = openTab()
        val name = view.findViewById<TextView>(R.id.userName)!!
        name.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // A name of only spaces is refused with a toast and the dialog stays open.
        dialog.findViewById<EditText>(R.id.nickname)!!.setText("   ")
        dialog.findViewById<View>(R.id.done)!!.performClick()
        assertEquals("请设置您的昵称", ShadowToast.getTextOfLatestToast())
        assertEquals(true, dialog.isShowing)

        // Surrounding spaces are trimmed: the name shown and saved is the text without them.
        dialog.findViewById<EditText>(R.id.nickname)!!.setText(" 新昵称 ")
        dialog.findViewById<View>(R.id.done)!!.performClick()
        // Waits for the new name on screen, then checks that UserManager's user holds it too.
        TestSession.idleUntil { name.text.toString() == "新昵称" }
        assertEquals("新昵称", UserManager.getInstance(app).user.username)
    }
}
