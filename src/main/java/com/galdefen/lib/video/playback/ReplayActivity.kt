/*
 * Plays a lesson recording and keeps the live service's document pages and chat in step with it.
 * onCreate fetches the lesson detail, builds a VodPlayer on the full-screen player view and
 * subscribes to its progress. The first progress tick starts a one-time load of chat, strokes and
 * document on the IO dispatcher, and every tick hands the position to both renders. Speed,
 * document visibility and chat visibility come from the shared PlayerViewModel, which the menus
 * change. The player is destroyed together with the activity.
 */
package com.galdefen.lib.video.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.galdefen.android.framework.user.UserManager
import com.galdefen.lib.video.CourseApiService
import com.galdefen.lib.video.LiveAnswer
import com.galdefen.lib.video.LiveQuestion
import com.galdefen.lib.video.livechat.LiveChat
import com.galdefen.lib.video.playback.bokecc.BokeccChatRender
import com.galdefen.lib.video.playback.bokecc.BokeccDocViewRender
import com.galdefen.lib.video.playback.bokecc.BokeccReplayLoader
import com.galdefen.lib.video.playback.bokecc.LoadLiveInfoException
import com.galdefen.lib.video.playback.cvplayer.PlayUrl
import com.galdefen.lib.video.playback.cvplayer.menu.ChangeSpeedMenu
import com.galdefen.lib.video.playback.cvplayer.menu.MoreMenu
import com.galdefen.lib.video.vod.cvplayer.PlayerListenerInfo
import com.galdefen.lib.video.vod.cvplayer.VodPlayer
import com.galdefen.lib.video.vod.cvplayer.entity.CVPlayInfo
import com.galdefen.lib.video.vod.cvplayer.playerview.CVFullScreenPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** A live lesson's replay (opened by LiveUtils.requestRep): its recording, with the live service's document and chat on its clock. */
class ReplayActivity : AppCompatActivity(R.layout.pb_replay_activity), BokeccChatRender.OnChatMessageListener {
    /**
     * Null until the detail request succeeds; onDestroy releases it only if it was set.
     */
    internal var player: VodPlayer? = null
    internal lateinit var playerView: CVFullScreenPlayerView
    private val chatRender = BokeccChatRender(this)
    private lateinit var docRender: BokeccDocViewRender
    /**
     * Guards the one-time replay load: it is set in load and never cleared, so only the first
     * progress tick starts the load.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty course id and lesson 0; the lesson id is turned
        // into a string for the requests.
        val courseId = intent.getStringExtra(COURSE_ID) ?: ""
        val lessonId = intent.getIntExtra(LESSON_ID, 0).toString()
        val model = ViewModelProvider(this).get(PlayerViewModel::class.java)
        docRender = BokeccDocViewRender(findViewById(R.id.doc_view))
        docRender.loadHome()
        playerView = CVFullScreenPlayerView(this, false)
        findViewById<FrameLayout>(R.id.player_container).addView(playerView)
        findViewById<View>(R.id.more_button).setOnClickListener { MoreMenu().show(this) }
        findViewById<View>(R.id.speed_button).setOnClickListener { ChangeSpeedMenu().show(this) }
        // Each picked speed goes to the player view's action generator and its speed label, and
        // the speed button then copies that label's text.
        model.speed.observe(this) { speed ->
            playerView.iPlayerViewActionGenerator.setPlaybackSpeed(speed)
            playerView.showPlaybackSpeed(speed)
            findViewById<TextView>(R.id.speed_button).text = findViewById<TextView>(R.id.tv_change_speed).text
        }
        // The document view hides only for VIDEO_ONLY; both other layouts show it.
        model.docType?.observe(this) { findViewById<View>(R.id.doc_view).isVisible = it != VideoDocType.VIDEO_ONLY }
        model.chatStateLiveData.observe(this) { findViewById<View>(R.id.chat_list).isVisible = it != PlayerViewModel.ChatState.CLOSE }
        lifecycleScope.launch {
            // Any exception from the request becomes a null result, which is handled like a failed
            // response on the next line.
            val result = try {
                CourseApiService(application).getVodDetail(courseId, lessonId)
            } catch (e: Exception) {
                null
            }
            // Without a vodDetail no player is built; the toast shows the server's msg, or a fixed
            // fallback text when the call threw.
            val detail = result?.data?.vodDetail ?: return@launch ToastUtils.showShort(result?.msg ?: "网络错误")
            val player = VodPlayer.Builder(this@ReplayActivity).build().also { player = it }
            player.setVideoView(playerView)
            // A play list with one entry, which play(0) below starts.
            player.playerList = listOf(CVPlayInfo("", lessonId, detail.videourl))
            // Ticks start only after the media is prepared, so player.duration is already known
            // when the first tick builds the PlayUrl and starts the one-time load. Every tick
            // moves the chat and document to the position.
            player.addOnVideoProgressListener(PlayerListenerInfo.OnPlayerProgressListener { _, progress, _ ->
                if (!loading) load(courseId, intent.getIntExtra(VIEW_NODE, 0).toString(), PlayUrl(detail.videourl, player.duration))
                chatRender.update(progress)
                docRender.updatePage(progress)
            })
            player.play(0)
        }
    }

    /**
     * roomId is the course id and recordId is the viewNode extra, as passed from the progress
     * listener. The loader runs on the IO dispatcher inside the activity's lifecycle scope. A
     * LoadLiveInfoException is logged and shown as a toast.
     */
    private fun load(roomId: String, recordId: String, playUrl: PlayUrl) {
        loading = true
        val userId = UserManager.getInstance(this).userId.toString()
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { BokeccReplayLoader.load(chatRender, docRender, userId, roomId, recordId, playUrl) }
            } catch (e: LoadLiveInfoException) {
                Timber.tag("直播回放").e(e)
                // Code 102 marks the document part (see LoadLiveInfoException); every other code
                // gets the chat text.
                ToastUtils.showShort(if (e.code == 102) "课件加载失败" else "聊天加载失败")
            }
        }
    }

    override fun onSetUserId(uid: String) {}

    /**
     * Only the chat messages are shown, each followed by a newline and appended to the text view;
     * questions and answers are not shown here.
     */
    override fun onAllMessage(chatList: List<LiveChat>, questionList: List<LiveQuestion>, answerList: List<LiveAnswer>) {
        findViewById<TextView>(R.id.chat_list).append(chatList.joinToString("") { it.content + "\n" })
    }

    /**
     * Destroying the player saves the watch position, releases the media and detaches the player
     * from its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.destroy()
    }

    companion object {
        private const val COURSE_ID = "courseId"
        private const val LESSON_ID = "lessonId"
        private const val VIEW_NODE = "viewNode"

        /**
         * Packs the three values as extras that onCreate reads back; the lesson id stays an Int
         * extra, matching getIntExtra.
         */
        fun start(context: Context, viewNode: Int, courseId: String, lessonId: Int) {
            context.startActivity(Intent(context, ReplayActivity::class.java)
                .putExtra(VIEW_NODE, viewNode).putExtra(COURSE_ID, courseId).putExtra(LESSON_ID, lessonId))
        }
    }
}
