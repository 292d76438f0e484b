/*
 * Holds the replay screen's display switches as LiveData in one activity-scoped instance, so the
 * activity observes them and its menus change them.
 */
package com.galdefen.lib.video.playback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Layouts for the video and the document; the toggle below only moves between VIDEO_ONLY and
 * VIDEO_LARGE_DOC_SMALL.
 */
enum class VideoDocType { VIDEO_ONLY, DOC_LARGE_VIDEO_SMALL, VIDEO_LARGE_DOC_SMALL }

/** The replay screen's switches: the document window, the chat (all, teacher only, closed) and the speed. */
class PlayerViewModel : ViewModel() {
    enum class ChatState { CLOSE, ONLY_TEACHER, ALL }

    val docType: MutableLiveData<VideoDocType>? = MutableLiveData(VideoDocType.VIDEO_LARGE_DOC_SMALL)
    val chatStateLiveData = MutableLiveData(ChatState.ALL)
    /**
     * Starts with no value, so observers fire only after a speed is picked.
     */
    val speed = MutableLiveData<Float>()

    /**
     * From VIDEO_ONLY it returns to the large-video layout; from any other type, including
     * DOC_LARGE_VIDEO_SMALL, it goes to VIDEO_ONLY.
     */
    fun toggleSmallWindowVisible() {
        docType?.value = if (docType?.value == VideoDocType.VIDEO_ONLY) VideoDocType.VIDEO_LARGE_DOC_SMALL else VideoDocType.VIDEO_ONLY
    }

    fun toggleDanmuOpen() {
        chatStateLiveData.value = if (chatStateLiveData.value == ChatState.CLOSE) ChatState.ALL else ChatState.CLOSE
    }

    /**
     * ONLY_TEACHER toggles back to ALL; CLOSE or ALL go to ONLY_TEACHER.
     */
    fun toggleDanmuOnlyTeacher() {
        chatStateLiveData.value = if (chatStateLiveData.value == ChatState.ONLY_TEACHER) ChatState.ALL else ChatState.ONLY_TEACHER
    }
}
