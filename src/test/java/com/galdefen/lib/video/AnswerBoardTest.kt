/*
 * Plays lessons of course 1001 until a question is pushed to the answer board dialog, then answers
 * it. The first test answers correctly and checks the option's text contrast. It then shows that
 * the result is kept when the board is closed and reopened from the player's answer sheet button.
 * The second test taps two options in a row and expects only the first answer to count. setUp
 * signs in and gives the shadow media player a 6000 ms video.
 */
package com.galdefen.lib.video

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.lib.video.VideoTestSupport.open
import com.galdefen.lib.video.VideoTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.galdefen.writing.AppTestRunner
import com.galdefen.writing.TestSession.toast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class AnswerBoardTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    /** Opens a lesson of course 1001 and plays until its question is pushed to the answer board. */
    private fun openUntilTheBoardShows(lessonId: String): VodCourseActivity {
        val activity = open("1001", lessonId, 1000).get()
        // The clock is advanced only after the player reports the video's duration and the pusher
        // holds its questions.
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() && activity.vodViewModel.questionPusher.questions.isNotEmpty() }
        // Two seconds of Robolectric time move playback on from 1000 ms, so that the dialog looked
        // up by the answer_board_dialog tag exists afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        return activity
    }

    @Test
    fun questionPushedWhilePlayingIsAnsweredAndTheResultShows() {
        val activity = openUntilTheBoardShows("7")
        val board = activity.supportFragmentManager.findFragmentByTag("answer_board_dialog")!!.requireView()
        assertTrue(activity.playerView.answerSheetButton.isVisible)
        val option = board.findViewById<GridLayout>(R.id.answer_board_options)!!.getChildAt(0) as TextView
        // The option's text must reach a contrast ratio above 3 against the background of the view
        // two levels up.
        assertTrue(ColorUtils.calculateContrast(option.currentTextColor, ((option.parent.parent as View).background as ColorDrawable).color) > 3)
        // Option index 1 is the answer the result names as correct for lesson 7.
        board.findViewById<GridLayout>(R.id.answer_board_options)!!.getChildAt(1).performClick()
        val result = board.findViewById<TextView>(R.id.answer_board_result)!!
        waitFor("the result") { result.isVisible }
        assertEquals("回答正确：B", result.text.toString())

        board.findViewById<View>(R.id.answer_board_close)!!.performClick()
        // Closing removes the dialog fragment entirely, so the reopened board has to rebuild the
        // answered state.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("answer_board_dialog"))
        activity.playerView.answerSheetButton.performClick()
        val reopened = activity.supportFragmentManager.findFragmentByTag("answer_board_dialog")!!.requireView()
        assertEquals("回答正确：B", reopened.findViewById<TextView>(R.id.answer_board_result)!!.text.toString())
    }

    /** A second tap before the first answer's response sends nothing: the first answer stands. */
    @Test
    fun aQuickSecondTapSendsNoSecondAnswer() {
        val activity = openUntilTheBoardShows("9")
        val board = activity.supportFragmentManager.findFragmentByTag("answer_board_dialog")!!.requireView()
        val options = board.findViewById<GridLayout>(R.id.answer_board_options)!!
        options.getChildAt(0).performClick()
        options.getChildAt(1).performClick()
        val result = board.findViewById<TextView>(R.id.answer_board_result)!!
        waitFor("the result") { result.isVisible }
        // Twenty extra idle rounds give any second request time to return. The assertions check
        // that the first answer's wording stands and that the toast named there never appeared.
        repeat(20) { VideoTestSupport.idle(); Thread.sleep(25) }
        assertEquals("回答错误，你的答案：A，正确答案：B", result.text.toString())
        assertNotEquals("已作答", toast())
    }
}
