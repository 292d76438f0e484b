package com.galdefen.lib.video.live.chatquestion

import android.view.View
import androidx.lifecycle.Observer
import com.galdefen.lib.video.R
import com.galdefen.lib.video.live.LiveRoom
import com.galdefen.lib.video.live.LiveStatus

/** Asking is possible only while the class is on. */
internal class LiveStatusObserver(val fragment: QuestionTabFragment) : Observer<LiveStatus> {
    override fun onChanged(status: LiveStatus?) {
        fragment.requireView().findViewById<View>(R.id.live_ask_question).setOnClickListener(
            if (status == LiveStatus.LIVING) AskQuestionClickListener(this) else NotStartedToastClickListener
        )
    }
}

/** What keeps a question from being sent: nothing typed, or the class not on. */
class MessageSendChecker(private val liveRoom: LiveRoom) {
    fun check(text: String): String? = when {
        text.isEmpty() -> "提问内容不能为空"
        !liveRoom.isLiveStarted() -> "上课后才能提问哦"
        else -> null
    }
}
