package com.galdefen.lib.video

import android.app.Application
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.lib.video.VideoTestSupport.open
import com.galdefen.lib.video.VideoTestSupport.waitFor
import com.galdefen.lib.video.videoPoint.VideoPointInputPanel
import com.galdefen.lib.video.videoPoint.VideoPointMenu
import com.galdefen.lib.video.videoPoint.VideoPointMineFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPointTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    @Test
    fun markAddedShowsInMyMarksAndOnTheSeekBarAndCanBeDeleted() {
        val activity = open("1007", "2", 2000).get()
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() }
        activity.playerView.findViewById<View>(com.galdefen.lib.video.vod.R.id.ib_play)!!.performClick()
        activity.playerView.onVideoSizeChange(160, 90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.playerView.findViewById<View>(com.galdefen.lib.video.vod.R.id.video_point_editor)!!.performClick()
        VideoTestSupport.idle()
        activity.findViewById<View>(R.id.important_button)!!.performClick()
        waitFor("the mark on the seek bar") { activity.vodViewModel.mergedVideoPointLiveData.value?.any { it.remark == "重点" } == true }
        val mark = activity.vodViewModel.mergedVideoPointLiveData.value!!.first { it.remark == "重点" }
        assertEquals(2000, mark.dotTime)
        assertEquals(2, activity.playerView.findViewById<RecyclerView>(com.galdefen.lib.video.vod.R.id.player_recycler)!!.adapter!!.itemCount)

        activity.playerView.findViewById<View>(com.galdefen.lib.video.vod.R.id.video_point)!!.performClick()
        VideoTestSupport.idle()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<VideoPointMenu>().single()
        val pager = menu.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.video_point_view_pager)!!
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = menu.childFragmentManager.fragments.filterIsInstance<VideoPointMineFragment>().single().requireView().findViewById<RecyclerView>(R.id.point_list)!!
        waitFor("my marks") { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 600, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.point_delete)!!.performClick()
        waitFor("the deletion") { list.adapter?.itemCount == 0 && activity.videoPointViewModel.pointList.value?.viewState == ViewState.EMPTY }
    }

    @Test
    fun emptyCustomTagIsRefusedAndMarksTooOftenAreThrottled() {
        val activity = open("1007", "2", 2000).get()
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() }
        activity.playerView.findViewById<View>(com.galdefen.lib.video.vod.R.id.video_point_editor)!!.performClick()
        VideoTestSupport.idle()
        activity.findViewById<View>(R.id.custom_button)!!.performClick()
        VideoTestSupport.idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<VideoPointInputPanel>().single()
        panel.requireView().findViewById<EditText>(R.id.edit_text)!!.setText("  ")
        panel.requireView().findViewById<View>(R.id.send_button)!!.performClick()
        assertEquals("标记不能为空", ShadowToast.getTextOfLatestToast())

        activity.addVideoPoint("没听懂")
        activity.addVideoPoint("没听懂")
        assertEquals("不要标记过于频繁哦", ShadowToast.getTextOfLatestToast())
    }
}
