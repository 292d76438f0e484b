/*
 * The live room. LiveViewModel registers itself with the DWLive singleton before logging in. Its
 * callbacks publish the room info and status, add each asked question to liveQuestions and post it
 * as newQuestion. LiveRoomActivity shows the title, keeps one QuestionTabFragment, forwards new
 * questions to it and logs in only on a fresh start. isLiveStarted exposes the status to
 * MessageSendChecker through the LiveRoom interface.
 */
package com.galdefen.lib.video.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveListener
import com.bokecc.sdk.mobile.live.pojo.Question
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.user.UserManager
import com.galdefen.lib.video.LiveQuestion
import com.galdefen.lib.video.R
import com.galdefen.lib.video.live.chatquestion.QuestionTabFragment
import com.galdefen.lib.video.livechat.BaseQuestionItem

/** The live room as its parts see it. */
interface LiveRoom {
    /**
     * True only while the class is on; MessageSendChecker blocks questions otherwise.
     */
    fun isLiveStarted(): Boolean
}

data class LiveRoomInfo(val roomId: String, val title: String, val viewerId: String)

enum class LiveStatus { NOT_STARTED, LIVING, ENDED }

/** The room's state: joined through the live service, its status and the questions asked so far. */
class LiveViewModel : ViewModel(), DWLiveListener {
    /**
     * Starts as NOT_STARTED until onLogin reports whether the room is live.
     */
    private val status = MutableLiveData(LiveStatus.NOT_STARTED)
    val liveStatusData: LiveData<LiveStatus> = status
    val loginLiveStateData = LiveViewData<LiveRoomInfo>()
    /**
     * Every question received since login. It lives in the view model, so it outlasts
     * configuration changes.
     */
    val liveQuestions = ArrayList<BaseQuestionItem>()
    /**
     * Holds only the latest question, for the activity to pass on to the tab.
     */
    val newQuestion = MutableLiveData<LiveQuestion>()
    private var title = ""

    /**
     * The title is kept so onLogin can put it into LiveRoomInfo. The listener is set before
     * startLogin so the login callback reaches this view model.
     */
    fun login(roomId: String, title: String, userName: String) {
        this.title = title
        loginLiveStateData.setLoading()
        DWLive.getInstance().setDWLiveListener(this)
        DWLive.getInstance().startLogin(roomId, userName)
    }

    /**
     * Hands the text to the live service; no result is returned to the caller.
     */
    fun askQuestion(text: String) = DWLive.getInstance().sendQuestionMsg(text)

    override fun onLogin(roomId: String, viewerId: String, living: Boolean) {
        loginLiveStateData.setData(LiveRoomInfo(roomId, title, viewerId))
        status.value = if (living) LiveStatus.LIVING else LiveStatus.NOT_STARTED
    }

    override fun onQuestion(question: Question) {
        val q = LiveQuestion(question.id, question.content, question.questionUserId, question.questionUserName, question.time)
        liveQuestions.add(BaseQuestionItem.QuestionItem(q))
        newQuestion.value = q
    }

    /**
     * Unregisters from the DWLive singleton so it no longer calls back into a cleared view model.
     */
    override fun onCleared() {
        DWLive.getInstance().setDWLiveListener(null)
    }
}

/** The live room: its title and the questions tab, opened by LiveUtils.requestLive. */
class LiveRoomActivity : AppCompatActivity(), LiveRoom {
    private lateinit var viewModel: LiveViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_room_activity)
        viewModel = ViewModelProvider(this).get(LiveViewModel::class.java)
        val title = intent.getStringExtra(TITLE) ?: ""
        findViewById<TextView>(R.id.live_room_title).text = title
        // After recreation the fragment manager has already restored the tab, so it is reused.
        // Otherwise a new one is added with commitNow, so it is attached before the observer below
        // is registered.
        val tab = supportFragmentManager.findFragmentById(R.id.live_room_tab) as? QuestionTabFragment
            ?: QuestionTabFragment().also { supportFragmentManager.beginTransaction().add(R.id.live_room_tab, it).commitNow() }
        // Questions that arrive before the tab's view exists are not added here.
        viewModel.newQuestion.observe(this) { if (it != null && tab.view != null) tab.addQuestion(it) }
        // A configuration change keeps the view model, so login runs only when there is no saved
        // state. Missing extras become empty strings.
        if (savedInstanceState == null) {
            viewModel.login(intent.getStringExtra(LIVE_ID) ?: "", title, UserManager.getInstance(this).user.username)
        }
    }

    override fun isLiveStarted() = viewModel.liveStatusData.value == LiveStatus.LIVING

    companion object {
        private const val TITLE = "title"
        private const val LIVE_ID = "liveId"

        /**
         * Puts the title, course id and live id as extras; this activity reads the title and live
         * id.
         */
        fun start(context: Context, title: String, courseId: String, liveId: String) {
            context.startActivity(Intent(context, LiveRoomActivity::class.java)
                .putExtra(TITLE, title).putExtra("courseId", courseId).putExtra(LIVE_ID, liveId))
        }
    }
}
