/*
 * Checks a band's part list opened through WordListActivity.start: the progress header, the popup
 * shown from the medal image, and opening a lesson from a part. Band 6.0 is unfinished and has
 * three parts. Band 5.0 has one part and is finished, so its image opens a MedalPopup whose share
 * ends in a failure toast.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.lesson.view.LessonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class WordListTest {
    /**
     * Each call signs in first, then builds the screen from the exact intent that start() issued
     * from a bare activity.
     */
    private fun open(score: String): WordListActivity {
        WordTestEnv.start()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        WordListActivity.start(from, score, 1)
        return Robolectric.buildActivity(WordListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /**
     * Returns the decor view's direct children; the popup assertions search this list.
     */
    private fun popups(activity: Activity) = (activity.window.decorView as ViewGroup).children.toList()

    @Test
    fun partsOfABandShowTheirProgressAndOpenALesson() {
        val activity = open("6.0")
        val rv = activity.findViewById<RecyclerView>(R.id.rv)!!
        WordTestEnv.waitFor("parts") { rv.findViewHolderForAdapterPosition(2) != null }
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals("已学  3词", activity.findViewById<TextView>(R.id.tvAlreadyLearn)!!.text.toString())
        assertEquals("练习正确率  33%", activity.findViewById<TextView>(R.id.tvRightRating)!!.text.toString())
        // the band is not finished: the no-medal popup
        activity.findViewById<View>(R.id.ivImage)!!.performClick()
        assertTrue(popups(activity).any { it is NoMedalPopup })
        // Clicking the second part stores it as the current part, with id 602, before
        // LessonActivity is started.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(602, VocabularyHelper.get().currentPart.id)
        assertEquals(LessonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun finishedBandShowsTheMedalWhoseShareEndsInTheShareServiceAnswer() {
        val activity = open("5.0")
        WordTestEnv.waitFor("parts") { activity.findViewById<RecyclerView>(R.id.rv)!!.adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.ivImage)!!.performClick()
        val medal = popups(activity).filterIsInstance<MedalPopup>().single()
        // Width is 0 until the popup has been measured and laid out, so the width comparison waits
        // for it.
        WordTestEnv.waitFor("medal laid out") { medal.width > 0 }
        assertEquals(medal.width, medal.getChildAt(0).width) // a MATCH_PARENT content gets the popup's maximum width
        // the snapshot draws the nickname, word count and user name in the theme colour: its background must differ
        assertNotEquals(medal.theme.color, (ContextCompat.getDrawable(activity, medal.theme.bg) as GradientDrawable).color!!.defaultColor)
        assertEquals("太棒了！\n超过了 50% 学习雅思的同学", medal.findViewById<TextView>(R.id.tvGreat)!!.text.toString())
        medal.findViewById<View>(R.id.tvCircle)!!.performClick()
        // The share request's answer surfaces only as a toast, so the test polls the latest toast
        // text.
        WordTestEnv.waitFor("share answer") { ShadowToast.getTextOfLatestToast() == "分享失败" }
    }
}
