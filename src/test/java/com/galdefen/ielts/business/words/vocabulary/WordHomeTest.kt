/*
 * Checks the word home screen in two cases. Reached from HomeActivity through its second learn
 * entry, it shows the bands from the word service. When signed out, it shows an error state that
 * reloads after signing in. The intent captured from HomeActivity is passed to buildActivity, so
 * the screen starts with the same extras the app would give it.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.ielts.business.words.R
import com.galdefen.writing.home.HomeActivity
import android.widget.LinearLayout
import com.galdefen.ielts.business.words.vocabulary.home.model.HomeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WordHomeTest {
    @Test
    fun wordHomeShowsTheBandsAndConfigOfTheWordService() {
        WordTestEnv.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val learn = home.findViewById<LinearLayout>(R.id.learnLayout)!!
        // Both entries must be inflated before child 1 exists to be clicked.
        WordTestEnv.waitFor("learn entries") { learn.childCount == 2 }
        learn.getChildAt(1).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WordHomeActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WordHomeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        WordTestEnv.waitFor("bands") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first band row shows its label, its word count as learned over total, and its
        // correct rate, each with the spacing asserted.
        assertEquals("5.0", first.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("5 /5", first.findViewById<TextView>(R.id.word_count)!!.text.toString())
        assertEquals("80 %", first.findViewById<TextView>(R.id.right_percent)!!.text.toString())
        // the xUtils request (api/configs) stored the home config
        WordTestEnv.waitFor("home config") { HomeConfig.get()?.currentDictId == 1 }
    }

    @Test
    fun signedOutHomeShowsTheErrorAndReloadsAfterSignIn() {
        WordTestEnv.start(login = false)
        val activity = Robolectric.buildActivity(WordHomeActivity::class.java).setup().get()
        val frame = activity.findViewById<StateFrameLayout>(R.id.state_frame)!!
        WordTestEnv.waitFor("error state") { "网络异常，点击重新加载" in WordTestEnv.texts(frame) }
        // Signing in before the click means the reload request runs with a session. The error view
        // is the frame's last child, and it is hidden again once the bands load.
        WordTestEnv.start(login = true)
        frame.getChildAt(frame.childCount - 1).performClick()
        WordTestEnv.waitFor("bands after reload") { activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount == 6 }
        assertTrue(frame.getChildAt(frame.childCount - 1).visibility == View.GONE)
    }
}
