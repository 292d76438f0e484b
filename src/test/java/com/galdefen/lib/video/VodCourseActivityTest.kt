package com.galdefen.lib.video

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.lib.video.VideoTestSupport.open
import com.galdefen.lib.video.VideoTestSupport.waitFor
import com.galdefen.lib.video.vod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodCourseActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    @Test
    fun lessonOfACourseNotBoughtShowsTheTeacherWeChatPrompt() {
        val activity = open("1002", "3", 0).get()
        val prompt = activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.join_teacher_wechat_parent)!!
        waitFor("the permission answer") { prompt.isVisible }
        assertFalse(activity.playerView.isVisible)

        activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.join_teacher_wechat_button)!!.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("galdefen_teacher01", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("com.tencent.mm", shadowOf(activity).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun unknownCourseShowsTheServerMessage() {
        val activity = open("abc", "1", 0).get()
        val state = activity.findViewById<View>(com.galdefen.lib.video.vodcourse.R.id.state_frame)!!
        waitFor("the error") { hasText(state, "课程不存在") }
        assertFalse(activity.vodViewModel.vodPermissionLiveData.isLoadSuccess)
    }

    private fun hasText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.isShown && view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }
}
