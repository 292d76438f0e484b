/*
 * Opens the replay of course 1007 from its first row on the enrolled course page and works the
 * replay controls. These are the speed menu, the hidden mark editor and the danmu switch in the
 * more menu. The document load failure toast is awaited before any control is touched.
 */
package com.galdefen.lib.video

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.lib.video.VideoTestSupport.waitFor
import com.galdefen.lib.video.playback.R
import com.galdefen.lib.video.playback.ReplayActivity
import com.galdefen.lib.video.vod.cvplayer.PlayerSettings
import com.galdefen.writing.TestSession
import com.jalranix.android.course.enrolldetail.EnrolledCourseDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class ReplayTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    /** The live service is a plain stand-in: no chat arrives and its document request fails, the recording plays. */
    @Test
    fun replayRowOpensTheRecordingWithItsSpeedAndMoreMenus() {
        val page = Robolectric.buildActivity(EnrolledCourseDetailsActivity::class.java,
            Intent(app, EnrolledCourseDetailsActivity::class.java).putExtra("courseId", "1007")).setup().get()
        val list = page.findViewById<ListView>(com.jalranix.android.course.R.id.list_view)!!
        waitFor("the lessons") { list.adapter != null }
        // getView builds row 0 outside any layout pass. Clicking it starts the replay screen, and
        // the test builds that screen from the started intent.
        list.adapter.getView(0, null, list).performClick()
        val activity = Robolectric.buildActivity(ReplayActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor("the recording") { activity.player?.duration == VIDEO_MS.toLong() }
        waitFor("the document failure") { TestSession.toast() == "课件加载失败" }

        activity.findViewById<View>(R.id.speed_button)!!.performClick()
        VideoTestSupport.idle()
        val speeds = activity.findViewById<RecyclerView>(R.id.speed_list)!!
        // Measuring and laying out the list by hand gives it view holders; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        speeds.measure(0, 0); speeds.layout(0, 0, 300, 600)
        speeds.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The fourth speed entry sets 1.5 both in PlayerSettings and on the button label.
        assertEquals(1.5f, PlayerSettings.getPlayBackSpeed(activity))
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.speed_button)!!.text.toString())
        assertEquals(View.GONE, activity.playerView.videoPointEditor.visibility) // a replay has no marks

        activity.findViewById<View>(R.id.more_button)!!.performClick()
        VideoTestSupport.idle()
        val onlyTeacher = activity.findViewById<ViewGroup>(R.id.danmu_only_teacher)!!
        assertEquals(true, onlyTeacher.isEnabled)
        activity.findViewById<View>(R.id.danmu_open)!!.performClick()
        // A short looper step lets the switch change take effect before its results are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // With the danmu switch off, the teacher-only option is disabled, the switch is unchecked
        // and the chat list is not shown.
        assertFalse(onlyTeacher.isEnabled)
        assertFalse((activity.findViewById<ViewGroup>(R.id.danmu_open)!!.getChildAt(1) as SwitchCompat).isChecked)
        assertFalse(activity.findViewById<View>(R.id.chat_list)!!.isShown)
    }
}
