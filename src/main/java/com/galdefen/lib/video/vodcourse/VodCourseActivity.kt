/*
 * Plays an on-demand lesson: ids and a start position come from the intent, VodCourseViewModel
 * fetches the video URL, and the permission result either starts playback and lesson tracking or
 * shows a panel for copying a teacher's WeChat id. Once playing, VodPlayer reports progress to two
 * places. One is a record DAO, which stores the resume point in defaultPosition and uploads it.
 * The other is the question pusher, whose focused question drives the answer board fragment. User
 * marks and questions are merged into one live list drawn on the progress bar. The position
 * survives recreation through the saved bundle, while saved fragment state is dropped before
 * super.onCreate.
 */
package com.galdefen.lib.video.vodcourse

import android.content.Context
import android.content.Intent
import android.graphics.drawable.shapes.OvalShape
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.framework.views.mvvm.ViewData
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject
import com.galdefen.android.framework.net.OkhttpHttpsUtil
import com.galdefen.android.framework.util.copyToClipboard
import com.galdefen.android.framework.util.startWeChat
import com.galdefen.lib.video.CourseApiService
import com.galdefen.lib.video.LiveConfig
import com.galdefen.lib.video.PlayerToastUtil
import com.galdefen.lib.video.answersheet.ASLandscapeFragment
import com.galdefen.lib.video.answersheet.PushQuestion
import com.galdefen.lib.video.answersheet.QuestionList
import com.galdefen.lib.video.datastatstics.Lesson
import com.galdefen.lib.video.datastatstics.LessonRecordEvent
import com.galdefen.lib.video.datastatstics.LessonType
import com.galdefen.lib.video.videoPoint.VideoPointEditorMenu
import com.galdefen.lib.video.videoPoint.VideoPointList
import com.galdefen.lib.video.videoPoint.VideoPointMenu
import com.galdefen.lib.video.videoPoint.VideoPointViewModel
import com.galdefen.lib.video.videoPoint.guide.VideoPointEditGuide
import com.galdefen.lib.video.videoPoint.guide.VideoPointMenuGuide
import com.galdefen.lib.video.vod.cvplayer.PlayerListenerInfo
import com.galdefen.lib.video.vod.cvplayer.VideoRecordDao
import com.galdefen.lib.video.vod.cvplayer.VodPlayer
import com.galdefen.lib.video.vod.cvplayer.entity.CVPlayInfo
import com.galdefen.lib.video.vod.cvplayer.entity.ICVPlayId
import com.galdefen.lib.video.vod.cvplayer.entity.ICVPlayRecord
import com.galdefen.lib.video.vod.cvplayer.playerview.AbstractPlayerView
import com.galdefen.lib.video.vod.cvplayer.playerview.CVFullScreenPlayerView
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber
import kotlin.math.abs

//提供自定义播放界面
class VodCourseActivity : AppCompatActivity() {
    /**
     * Resume position shared by the intent, the saved bundle and the record DAO, which both
     * overwrites it on progress and returns it as the resume point.
     */
    internal var defaultPosition = 0
    /**
     * Null until the first Allow result; startPlay builds it once and reuses it after that.
     */
    internal var player: VodPlayer? = null
    internal lateinit var playerView: CVFullScreenPlayerView
    internal lateinit var vodViewModel: VodCourseViewModel
    internal lateinit var videoPointViewModel: VideoPointViewModel
    /**
     * Created by startTrack on each Allow result and null before it, so every use goes through a
     * safe call.
     */
    internal var lessonRecordEvent: LessonRecordEvent? = null
    /**
     * Wall-clock time of the last accepted mark request, used by the three-second throttle in
     * addVideoPoint.
     */
    internal var lastAddVideoPointTime: Long = 0

    /**
     * Set by initParams from the intent, with "0" if the extra is missing; where an Int is needed,
     * toIntOrNull turns any non-numeric id into 0.
     */
    var courseId = ""

    var lessonId = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // 处理异常的activity恢复
        if (savedInstanceState != null) savedInstanceState.remove(FRAGMENTS_TAG)
        // AndroidX keeps the fragments' state under the saved-state registry's bundle, so it is dropped there too.
        savedInstanceState?.getBundle(SAVED_COMPONENTS_KEY)?.remove(FRAGMENTS_TAG)

        // Saved fragment state was dropped just above, before this call, so the framework does not
        // re-create the answer board or the mark menus, which are built with constructor arguments.
        // The answer board is added again from live data instead.
        super.onCreate(savedInstanceState)
        // Runs before the view models and layout exist, so the ids and position are ready when
        // initView registers observers.
        initParams(savedInstanceState)
        val viewModelProvider = ViewModelProvider(this)
        vodViewModel = viewModelProvider.get(VodCourseViewModel::class.java)
        videoPointViewModel = viewModelProvider.get(VideoPointViewModel::class.java)
        setContentView(R.layout.vodl_vod_course_activity)
        // Needs both view models assigned first, because it subscribes to their live data.
        initView()
    }

    /**
     * Takes the intent values, then lets a saved bundle override the position, so a recreated
     * activity resumes where it was; e.g. launched with 0 and saved with 42000, it resumes at
     * 42000. getInt returns 0 if the key is absent.
     */
    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
    private fun initParams(savedInstanceState: Bundle?) {
        courseId = intent.getStringExtra(COURSE_ID) ?: "0"
        lessonId = intent.getStringExtra(LESSON_ID) ?: "0"
        defaultPosition = intent.getIntExtra(POSITION, 0)
        when (savedInstanceState) {
            null -> {
            }
            else -> defaultPosition = savedInstanceState.getInt(POSITION)
        }
    }

    /**
     * configVideoPoint and configAnswerBoard run last because they use playerView, which is
     * created here first.
     */
    private fun initView() {
        playerView = CVFullScreenPlayerView(this, true)
        findViewById<FrameLayout>(R.id.player_container).addView(playerView)
        playerView.setPlayerViewClickListener(object : AbstractPlayerView.OnPlayerViewClickListener {
            override fun onBackPressed(view: View) {
                this@VodCourseActivity.onBackPressed()
            }
        })

        // Retrying from the error state repeats the same URL request.
        findViewById<StateFrameLayout>(R.id.state_frame).setOnReloadListener {
            vodViewModel.getVodUrl(courseId, lessonId)
        }

        findViewById<ImageView>(R.id.back_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })
        // Two observers share this live data: the state frame itself and the permission handler
        // below.
        vodViewModel.vodPermissionLiveData.observe(this, findViewById<StateFrameLayout>(R.id.state_frame))
        vodViewModel.vodPermissionLiveData.observe(this, object : Observer<ViewData<VodPermission>> {
            override fun onChanged(data: ViewData<VodPermission>) {
                // The back button is shown for every result; Allow hides it again because the
                // player view's back callback takes over that role.
                findViewById<ImageView>(R.id.back_button).visibility = View.VISIBLE
                // Any other value, including null data, changes nothing beyond the back button.
                when (val permission = data.data) {
                    is VodPermission.Allow -> {
                        getJoinWechatView().isVisible = false
                        playerView.isVisible = true
                        findViewById<ImageView>(R.id.back_button).isVisible = false
                        // startPlay runs before startTrack, so during startPlay lessonRecordEvent
                        // still holds the previous instance or null.
                        startPlay(permission.vodDetail)
                        startTrack(permission.vodDetail)

                    }
                    is VodPermission.Denied -> {
                        getJoinWechatView().isVisible = true
                        playerView.isVisible = false
                        bindJoinWechatView(permission.salesWeChat)
                    }
                }
            }

        })
        playerView.setOnViewEventListener(object : AbstractPlayerView.OnViewEventListener {
            override fun onVideoPointClick(point: VideoPointList.Point) {
                // Records a tap on a mark shown on the progress bar.
                lessonRecordEvent?.track("AppWatchClick", JsonObject().also {
                    it.addProperty("course_operation_button", "进度条标记")
                })
            }

            override fun onFullScreenClick(view: View) {
            }

            override fun onCloseButtonClick(view: View) {

            }
        })

        configVideoPoint()
        configAnswerBoard()
    }

    //重点视频：配置标记按钮与编辑按钮
    private fun configVideoPoint() {
        // Records the tap, then opens a menu for this course and lesson; its callback seeks the
        // player to the chosen point's dotTime and records which menu button was used.
        playerView.setVideoPointClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                lessonRecordEvent?.track("AppWatchClick", JsonObject().also {
                    it.addProperty("course_operation_button", "重点标记")
                })
                VideoPointMenu(
                    courseId.toIntOrNull() ?: 0,
                    lessonId.toIntOrNull() ?: 0,
                    { button, point ->
                        player?.seek(point.dotTime)
                        lessonRecordEvent?.track("AppWatchClick", JsonObject().also {
                            it.addProperty("course_operation_button", button)
                        })
                    }).show(this@VodCourseActivity)
            }
        })
        // The editor menu gets a handler tied to this activity.
        playerView.setVideoPointEditorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VideoPointEditorMenu(
                    VideoPointEditorHandler(this@VodCourseActivity)
                ).show(this@VodCourseActivity)
            }
        })

        // Each source only pushes its latest list into the merged live data, and the player
        // redraws from its combined output.
        val mergedVideoPointLiveData = vodViewModel.mergedVideoPointLiveData
        videoPointViewModel.pointList.observe(
            this,
            object : Observer<ViewData<List<VideoPointList.Point>>> {
                override fun onChanged(data: ViewData<List<VideoPointList.Point>>) {
                    mergedVideoPointLiveData.videoPoints = data.data
                }
            })
        vodViewModel.questionData.observe(
            this,
            object : Observer<List<QuestionList.Question>> {
                override fun onChanged(data: List<QuestionList.Question>) {
                    mergedVideoPointLiveData.questions = data
                }
            })

        mergedVideoPointLiveData.observe(this, object : Observer<List<VideoPointList.Point>?> {
            override fun onChanged(data: List<VideoPointList.Point>?) {
                // Null merged output is drawn as no points, and the duration is 0 while no player
                // exists yet.
                val points = data ?: emptyList<VideoPointList.Point>()
                val duration = player?.duration ?: 0
                player?.playerViewModel?.onShowVideoPoints(points, duration)
            }

        })
        showVideoPointGuideIfNot()
    }

    //重点视频：展示功能引导弹窗
    private fun showVideoPointGuideIfNot() {
        // LiveConfig's flag is set only after both guides have been shown, so an interrupted run
        // shows them again next time.
        if (LiveConfig.hadShowVideoPointGuide(this)) {
            return
        }
        // Starts only once the activity is resumed. The controller is forced visible with
        // auto-hide off, so the editor and menu buttons the guides point at stay on screen, then
        // both settings are restored.
        lifecycleScope.launchWhenResumed {
            playerView.setAutoHide(false)
            playerView.setControllerViewVisible(true)
            VideoPointEditGuide(this@VodCourseActivity).show(
                this@VodCourseActivity,
                playerView.videoPointEditor,
                OvalShape()
            )
            VideoPointMenuGuide(this@VodCourseActivity).show(
                this@VodCourseActivity,
                playerView.videoPointMenu
            )
            playerView.setAutoHide(true)
            playerView.setControllerViewVisible(false)
            LiveConfig.markHadShowVideoPointGuide(this@VodCourseActivity)
        }

    }

    //答题板：注册观察者
    private fun configAnswerBoard() {
        // The pusher's focused question changes as playback progress reaches it (fed from
        // startPlay), and AnswerBoardObserver turns each change into a show or dismiss.
        vodViewModel.questionPusher.focusQuestion.observe(
            this,
            AnswerBoardObserver(this)
        )
    }

    //答题板：关闭答题板弹窗
    internal fun dismissAnswerBoardDialog() {
        // Found by tag, so at most one board is tracked; commitNow removes it synchronously, so
        // the add in showAnswerBoardDialog never sees two boards.
        val answerBoardDialogFragment =
            supportFragmentManager.findFragmentByTag("answer_board_dialog")
        if (answerBoardDialogFragment != null) {
            supportFragmentManager.beginTransaction().remove(answerBoardDialogFragment)
                .commitNow()
        }
    }

    //答题板：显示答题板弹窗
    internal fun showAnswerBoardDialog(pushQuestion: PushQuestion, showByClick: Boolean) {
        // The old board goes first, then the new fragment is placed over android.R.id.content.
        // showByClick is true when a tap opened it through AnswerBoardClickListener.
        dismissAnswerBoardDialog()
        supportFragmentManager.beginTransaction().add(
            android.R.id.content,
            ASLandscapeFragment(
                pushQuestion,
                3,
                showByClick,
                lessonRecordEvent,
                AnswerBoardCloseListener,
                AnswerBoardAnswerListener
            ),
            "answer_board_dialog"
        )
            .commitNow()
    }

    /**
     * Accepts at most one request per 3000 ms of wall clock. The timestamp is saved before the
     * playback check, so a "not playing" rejection still starts the window; e.g. accepted at
     * 10000, a request at 12500 gets the frequency toast, one at 13000 passes.
     */
    internal fun addVideoPoint(tag: String) {
        Timber.tag("点播视频课程").i("视频打点")
        val current = System.currentTimeMillis()
        if (current - lastAddVideoPointTime < 3000) {
            PlayerToastUtil.showToast(this, "不要标记过于频繁哦")
            return
        }
        lastAddVideoPointTime = current
        val position = player?.position ?: 0
        val duration = player?.duration ?: 0
        // A missing player yields 0 for both values, so it is rejected here as not playing.
        if(position <= 0 || duration <= 0) {
            PlayerToastUtil.showToast(this, "视频未播放")
            return
        }
        // The local variable shadows the property; if there is no surface wrapper, nothing is
        // added and no toast appears.
        val playerView = playerView.surfaceViewWrapper
        if (playerView != null) {
            // Runs in lifecycleScope, so the block is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch(block = AddVideoPointBlock(this, playerView, "视频打点", position, tag))

        }
    }

    /**
     * Builds the lesson from the ids and the fetched detail and starts tracking immediately;
     * onResume, onPause and onDestroy then resume, pause and stop it.
     */
    private fun startTrack(vodDetail: VodDetail) {
        lessonRecordEvent = LessonRecordEvent(
            Lesson(
                lessonId,
                vodDetail.lessonName,
                LessonType.VOD,
                courseId,
                vodDetail.courseName,
                vodDetail.courseCategoryDesc,
                vodDetail.courseTypeId
            )
        ).apply { start() }
    }


    private fun getJoinWechatView(): View {
        return findViewById(R.id.join_teacher_wechat_parent)
    }

    private fun bindJoinWechatView(salesWeChat: CourseApiService.SalesWeChat) {
        // Replaced on each Denied result; a tap copies the WeChat id, opens WeChat and logs the
        // button click.
        findViewById<TextView>(R.id.join_teacher_wechat_button).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    view.context.copyToClipboard(salesWeChat.wechat)
                    view.context.startWeChat()
                    DataStatistics.getInstance().track(
                        "AppButtonClick",
                        JsonObject().apply {
                            addProperty("page_title", "申请回放权限")
                            addProperty("button_name", "复制老师微信")
                        })
                }
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the latest position the DAO wrote, or the launch position if there was no
        // progress yet.
        outState.putInt(POSITION, defaultPosition)
    }

    override fun onResume() {
        super.onResume()
        lessonRecordEvent?.resume()
        // Requests the URL on the first resume and again on any later resume until a load
        // succeeds, so returning after a failure retries.
        if (!vodViewModel.vodPermissionLiveData.isLoadSuccess) {
            vodViewModel.getVodUrl(courseId, lessonId)
        }
    }

    /**
     * The player is built only on the first call; later calls replace its playlist and restart
     * from the first entry.
     */
    private fun startPlay(vodDetail: VodDetail) {
        if (player == null) {
            val builder = OkHttpClient.Builder();
            // The HTTPS configuration is applied to the builder before build, so the client the
            // player uses carries it.
            OkhttpHttpsUtil.configHttps(builder)
            val client = builder.build()
            // Keeps play records in memory: updates land in defaultPosition and are uploaded, and
            // queries read defaultPosition back.
            val videoRecordDao = object : VideoRecordDao {
                override fun updatePlayRecord(playRecord: ICVPlayRecord?): Boolean {
                    if (playRecord != null) {
                        // Being within 1500 of the end counts as finished and resets to 0; e.g.
                        // duration 600000 at 599000 gives 0, while 300000 stays 300000.
                        defaultPosition =
                            if (abs(playRecord.duration - playRecord.currentPosition) < 1500) {
                                //完播后重新直接播放从0开始播
                                0
                            } else {
                                playRecord.currentPosition.toInt()
                            }
                        // Uploads on every update, using the adjusted position rather than the raw
                        // one.
                        vodViewModel.uploadProgress(
                            courseId,
                            lessonId,
                            defaultPosition,
                            playRecord.duration
                        )
                    }
                    return true
                }

                // Ignores the id and always offers defaultPosition, with zero duration, zero
                // maximum position and not completed.
                override fun queryPlayRecord(icvPlayerInfo: ICVPlayId?): ICVPlayRecord? {
                    return object : ICVPlayRecord {
                        override fun getCurrentPosition(): Long {
                            return defaultPosition.toLong()
                        }

                        override fun getDuration(): Long {
                            return 0
                        }

                        override fun getMaxWatchPosition(): Long {
                            return 0
                        }

                        override fun isCompleted(): Boolean {
                            return false
                        }

                    }
                }
            }


            // The player uses the HTTPS-configured client and the in-memory DAO, and it is bound
            // to the full-screen view.
            player = VodPlayer.Builder(this)
                .setOkHttpClient(client)
                .setVideoRecordDao(videoRecordDao)
                .build()
            player?.setVideoView(playerView)
        }
        // A single-entry playlist made from the lesson id and the fetched URL; play(0) starts that
        // entry.
        player?.playerList = listOf(CVPlayInfo("", lessonId, vodDetail.videourl))
        player?.play(0)
        // Fetches this lesson's marks for the merged progress-bar list.
        videoPointViewModel.getPoints(courseId.toIntOrNull()?: 0, lessonId.toIntOrNull() ?: 0, 1)
        player?.addOnVideoProgressListener(object : PlayerListenerInfo.OnPlayerProgressListener{
            override fun onProgressChange(sessionId: String, progress: Long, playPos: Long) {
                // Feeds playback progress to the question pusher, which updates the focused
                // question observed in configAnswerBoard.
                vodViewModel.questionPusher.onTimeChange(progress)
            }
        })


    }


    override fun onPause() {
        super.onPause()
        // Pauses lesson tracking while the activity is not in the foreground.
        lessonRecordEvent?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and ends tracking when the activity goes away.
        player?.destroy()
        lessonRecordEvent?.stop()
    }

    companion object {
        private const val COURSE_ID = "courseId"
        /**
         * AndroidX bundle keys for saved fragment state, removed in onCreate before the framework
         * can restore fragments.
         */
        private const val FRAGMENTS_TAG = "android:support:fragments"
        private const val SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
        private const val POSITION = "position"

        private const val LESSON_ID = "lessonId"


        /**
         * initParams reads these extras back; the given position applies unless a saved bundle
         * later overrides it.
         */
        fun start(context: Context, courseId: String, lessonId: String, position: Int) {
            val starter = Intent(context, VodCourseActivity::class.java)
                .putExtra(COURSE_ID, courseId)
                .putExtra(LESSON_ID, lessonId)
                .putExtra(POSITION, position)
            context.startActivity(starter)
        }
    }
}
