/*
 * Plays lessons in VodCourseActivity against the seeded course service, using a 6000 ms shadow
 * video. The first test opens a lesson row from the enrolled course page of 1007, pauses and
 * seeks, and reads the progress the service stored. It then reopens the lesson to resume from that
 * point. The second test checks pause, seek and the seek bar within one screen. The last two cover
 * a course without access and an unknown course id. savedPosition and openFromCoursePage read what
 * the app sent and started, not the activity's fields.
 */
package com.galdefen.lib.video

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.content.Intent
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.jalranix.android.course.enrolldetail.EnrolledCourseDetailsActivity
import org.robolectric.Robolectric
import com.galdefen.writing.TestSession
import com.google.gson.JsonParser
import androidx.core.view.isVisible
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.lib.video.VideoTestSupport.open
import com.galdefen.lib.video.VideoTestSupport.waitFor
import com.galdefen.lib.video.vod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class VodCourseActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    /** Positions move with Robolectric's clock, which also runs while the test waits: compare ranges, or positions while paused. */
    @Test
    fun lessonOpensFromTheCoursePagePlaysAndResumesWhereItWasLeft() {
        val first = openFromCoursePage()
        // A lesson never watched starts from 0 in the extra that the course page builds.
        assertEquals(0, first.getIntExtra("position", -1))
        val controller = Robolectric.buildActivity(VodCourseActivity::class.java, first).setup()
        val activity = controller.get()
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() }
        // 6000 ms is shown as 00:06, and ib_play is selected while the video plays.
        assertEquals("00:06", activity.playerView.findViewById<TextView>(R.id.tv_duration)!!.text.toString())
        assertTrue(activity.playerView.findViewById<View>(R.id.ib_play)!!.isSelected)
        val start = activity.player!!.position
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // Two seconds of looper time advance the playing position by at least 2000 ms.
        assertTrue(activity.player!!.position >= start + 2000)

        activity.playerView.findViewById<View>(R.id.ib_play)!!.performClick()
        val paused = activity.player!!.position.toInt()
        // Pausing reports the position to the service. Polling savedPosition waits until that
        // exact value is stored, and then the seek to 4500 overwrites it.
        waitFor("the pause reported") { savedPosition() == paused }
        activity.playerView.getIPlayerViewActionGenerator().seek(4500)
        waitFor("the seek reported") { savedPosition() == 4500 }
        // The screen is torn down through pause, stop and destroy before the course page is opened
        // again.
        controller.pause().stop().destroy()

        val again = openFromCoursePage()
        // The course page now passes the stored 4500 as the start position.
        assertEquals(4500, again.getIntExtra("position", -1))
        val reopened = Robolectric.buildActivity(VodCourseActivity::class.java, again).setup().get()
        waitFor("the reopened video") { reopened.player?.duration == VIDEO_MS.toLong() }
        // Time keeps running after the reopen, so only the range from 4500 to the video's end is
        // checked.
        assertTrue(reopened.player!!.position in 4500..VIDEO_MS)
    }

    @Test
    fun pauseAndSeekChangeThePosition() {
        val activity = open("1001", "11", 1500).get()
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() }
        // Playback starts at the requested 1500 ms or later.
        assertTrue(activity.player!!.position >= 1500)
        val play = activity.playerView.findViewById<View>(R.id.ib_play)!!
        play.performClick()
        assertFalse(play.isSelected)
        val paused = activity.player!!.position
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // While paused, two seconds of looper time leave the position unchanged.
        assertEquals(paused, activity.player!!.position)

        activity.playerView.getIPlayerViewActionGenerator().seek(4500)
        VideoTestSupport.idle()
        assertEquals(4500L, activity.player!!.position)
        // 4500 of the 6000 ms video is three quarters, which matches progress 75. The time label
        // shows whole seconds, 00:04.
        assertEquals(75, activity.playerView.findViewById<SeekBar>(R.id.seek_bar)!!.progress)
        assertNotNull(activity.playerView.findViewById<SeekBar>(R.id.seek_bar)!!.thumb)
        assertEquals("00:04", activity.playerView.findViewById<TextView>(R.id.tv_current_time)!!.text.toString())
        play.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // One second of play after 4500 gives at least 5500.
        assertTrue(activity.player!!.position >= 5500)
    }

    /** The video lesson's row on the enrolled course page of 1007, clicked: the start it makes. */
    private fun openFromCoursePage(): Intent {
        val page = Robolectric.buildActivity(EnrolledCourseDetailsActivity::class.java,
            Intent(app, EnrolledCourseDetailsActivity::class.java).putExtra("courseId", "1007")).setup().get()
        val list = page.findViewById<ListView>(com.jalranix.android.course.R.id.list_view)!!
        waitFor("the lessons") { list.adapter != null }
        // Row 1 is the video lesson, and the same index selects element 1 of the list that
        // savedPosition reads.
        list.adapter.getView(1, null, list).performClick()
        return shadowOf(page).nextStartedActivity
    }

    /**
     * Posts the lesson list request for course 1007 and user 1. It returns viewnode of element 1
     * in data.data, the stored position of the lesson that openFromCoursePage opens.
     */
    private fun savedPosition(): Int = JsonParser.parseString(TestSession.post(app, "mycor/show/lesson/alpha", """{"courseId":"1007","name":"1007","userId":1}"""))
        .asJsonObject["data"].asJsonObject["data"].asJsonArray[1].asJsonObject["viewnode"].asInt

    @Test
    fun lessonOfACourseNotBoughtShowsTheTeacherWeChatPrompt() {
        val activity = open("1002", "3", 0).get()
        val prompt = activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.join_teacher_wechat_parent)!!
        waitFor("the permission answer") { prompt.isVisible }
        // Without access the prompt is shown and the player stays hidden.
        assertFalse(activity.playerView.isVisible)

        activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.join_teacher_wechat_button)!!.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The button copies the asserted text to the clipboard and starts an activity in the
        // package asserted next.
        assertEquals("galdefen_teacher01", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("com.tencent.mm", shadowOf(activity).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun unknownCourseShowsTheServerMessage() {
        val activity = open("abc", "1", 0).get()
        val state = activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.state_frame)!!
        waitFor("the error") { hasText(state, "课程不存在") }
        // Besides showing the server's message, the permission load is marked unsuccessful.
        assertFalse(activity.vodViewModel.vodPermissionLiveData.isLoadSuccess)
    }

    /**
     * Matches only a TextView that is shown and has exactly the given text, searching the tree
     * depth-first.
     */
    private fun hasText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }
}
