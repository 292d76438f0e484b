/*
 * Adds, shows and deletes a mark on a video lesson of course 1007, opened at 2000 ms. The mark is
 * written through the input panel while the video is paused. It is then checked on the merged list
 * behind the seek bar and on the player's mark list. Next it is deleted from the mine page of the
 * mark menu, which leaves the view model's list empty. Recreating the activity afterwards is
 * expected to drop the open menu.
 */
package com.galdefen.lib.video

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.lib.video.VideoTestSupport.VIDEO_MS
import com.galdefen.writing.TestSession.toast
import com.galdefen.lib.video.VideoTestSupport.open
import com.galdefen.lib.video.VideoTestSupport.waitFor
import com.galdefen.lib.video.videoPoint.VideoPointInputPanel
import com.galdefen.lib.video.videoPoint.VideoPointMenu
import com.galdefen.lib.video.videoPoint.VideoPointMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class VideoPointTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = VideoTestSupport.setUp(app)

    /** The mark is made while paused, so its time is the player's (fixed) position. */
    @Test
    fun markAddedShowsInMyMarksAndOnTheSeekBarAndCanBeDeleted() {
        val controller = open("1007", "2", 2000)
        val activity = controller.get()
        waitFor("the video") { activity.player?.duration == VIDEO_MS.toLong() }
        val player = activity.playerView
        // The lesson already has one mark, so the player's list grows from 1 to 2 once the new
        // mark is added.
        waitFor("the lesson's mark, loaded before the video") { player.findViewById<RecyclerView>(com.galdefen.lib.video.vod.R.id.player_recycler)!!.adapter?.itemCount == 1 }
        // The video is playing at this point, so this click pauses it and the position read next
        // stays fixed.
        player.findViewById<View>(com.galdefen.lib.video.vod.R.id.ib_play)!!.performClick()
        val position = activity.player!!.position.toInt()
        // Gives the player view a video size before the short idle and before the editor is
        // opened.
        player.onVideoSizeChange(160, 90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        player.findViewById<View>(com.galdefen.lib.video.vod.R.id.video_point_editor)!!.performClick()
        VideoTestSupport.idle()
        activity.findViewById<View>(R.id.custom_button)!!.performClick()
        VideoTestSupport.idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<VideoPointInputPanel>().single().requireView()
        // Whitespace alone counts as empty and is refused with the toast asserted below.
        panel.findViewById<EditText>(R.id.edit_text)!!.setText("  ")
        panel.findViewById<View>(R.id.send_button)!!.performClick()
        assertEquals("标记不能为空", toast())
        panel.findViewById<EditText>(R.id.edit_text)!!.setText("审题")
        panel.findViewById<View>(R.id.send_button)!!.performClick()
        // A second mark right after the first is refused by the frequency check, so only the mark
        // typed into the panel is saved.
        activity.addVideoPoint("重点")
        assertEquals("不要标记过于频繁哦", toast())
        waitFor("the mark on the seek bar") { activity.vodViewModel.mergedVideoPointLiveData.value?.any { it.remark == "审题" } == true }
        // The saved mark's time equals the paused position read above.
        assertEquals(position, activity.vodViewModel.mergedVideoPointLiveData.value!!.first { it.remark == "审题" }.dotTime)
        assertEquals(2, player.findViewById<RecyclerView>(com.galdefen.lib.video.vod.R.id.player_recycler)!!.adapter!!.itemCount)

        player.findViewById<View>(com.galdefen.lib.video.vod.R.id.video_point)!!.performClick()
        VideoTestSupport.idle()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<VideoPointMenu>().single()
        // Page 1 of the menu is the mine page. It lists one mark, the one just added, while the
        // player's list holds two.
        menu.requireView().findViewById<ViewPager>(R.id.video_point_view_pager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = menu.childFragmentManager.fragments.filterIsInstance<VideoPointMineFragment>().single().requireView().findViewById<RecyclerView>(R.id.point_list)!!
        waitFor("my marks") { list.adapter?.itemCount == 1 }
        // Laying the list out by hand creates the view holder whose delete button is clicked.
        list.measure(0, 0); list.layout(0, 0, 600, 400)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.point_delete)!!.performClick()
        // Deletion must both empty the adapter and move the view model's list to EMPTY.
        waitFor("the deletion") { list.adapter?.itemCount == 0 && activity.videoPointViewModel.pointList.value?.viewState == ViewState.EMPTY }
        // the screen made again with the menu open (another configuration) starts without the menu
        controller.recreate()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is VideoPointMenu })
    }
}
