/*
 * Opens the live room the way LiveUtils.requestLive starts it, then asks a question. An empty send
 * is refused with a toast. A non-empty send adds one item to the chat list, hides the no-question
 * view and removes the input field.
 */
package com.galdefen.lib.video

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import com.galdefen.lib.video.live.LiveRoomActivity
import com.galdefen.lib.video.livechat.LiveChatLayout
import com.jalranix.android.course.LiveUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LiveRoomTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    @Test
    fun questionAskedInTheLiveRoomShowsInTheList() {
        val host = VideoTestSupport.host()
        LiveUtils.requestLive(host, "直播课", "1001", "100101")
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        VideoTestSupport.idle()
        activity.findViewById<View>(R.id.live_ask_question)!!.performClick()
        val edit = activity.findViewById<EditText>(R.id.live_input_edit)!!
        activity.findViewById<View>(R.id.live_input_send)!!.performClick()
        // No text has been typed yet, so the send click hits the empty check.
        assertEquals("提问内容不能为空", VideoTestSupport.latestToast())

        edit.setText("结尾段怎么写？")
        activity.findViewById<View>(R.id.live_input_send)!!.performClick()
        VideoTestSupport.idle()
        assertEquals(1, activity.findViewById<LiveChatLayout>(R.id.live_chat_layout)!!.adapter!!.itemCount)
        assertFalse(activity.findViewById<View>(R.id.live_no_question_view)!!.isVisible)
        // The input field is no longer in the layout once the question is sent.
        assertEquals(null, activity.findViewById<EditText>(R.id.live_input_edit))
    }
}
