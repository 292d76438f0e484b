/*
 * Pieces that VodCourseActivity wires in for the course screen. VideoPointEditorHandler logs a tag
 * picked in the editor and asks the activity to add a mark. AnswerBoardObserver follows the pushed
 * question, and two listener objects answer the board's close and answer events.
 * AddVideoPointBlock, run in a coroutine, captures the current frame, writes it to a JPEG in the
 * cache directory and uploads it as a mark at the given position through the activity's
 * videoPointViewModel.
 */
package com.galdefen.lib.video.vodcourse

import android.graphics.Bitmap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.lib.video.PlayerToastUtil
import com.galdefen.lib.video.answersheet.ASLandscapeFragment
import com.galdefen.lib.video.answersheet.PushQuestion
import com.galdefen.lib.video.vod.cvplayer.view.SurfaceViewWrapper
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import kotlin.coroutines.resume

/** A tag picked in the editor menu marks the current moment. */
internal class VideoPointEditorHandler(private val activity: VodCourseActivity) : (String) -> Unit {
    override fun invoke(tag: String) {
        // Logs the click with the tag before the mark is added, so it is recorded even if adding
        // fails.
        activity.lessonRecordEvent?.track("AppWatchClick", JsonObject().apply {
            addProperty("course_operation_button", tag)
        })
        activity.addVideoPoint(tag)
    }
}

/** Shows the board for a pushed question, and the answer-sheet button that reopens it; null hides both. */
internal class AnswerBoardObserver(private val activity: VodCourseActivity) : Observer<PushQuestion?> {
    override fun onChanged(pushQuestion: PushQuestion?) {
        val button = activity.playerView.answerSheetButton
        if (pushQuestion == null) {
            activity.dismissAnswerBoardDialog()
            button.isVisible = false
            return
        }
        button.isVisible = true
        // A new listener is set on each push, so the button always reopens the latest question.
        button.setOnClickListener(AnswerBoardClickListener(activity, pushQuestion))
        // The false is passed to showAnswerBoardDialog on each push.
        activity.showAnswerBoardDialog(pushQuestion, false)
    }
}

internal object AnswerBoardCloseListener : ASLandscapeFragment.OnCloseListener {
    /**
     * Does nothing if the fragment is not hosted by a VodCourseActivity.
     */
    override fun onClose(fragment: ASLandscapeFragment) {
        (fragment.activity as? VodCourseActivity)?.dismissAnswerBoardDialog()
    }
}

internal object AnswerBoardAnswerListener : ASLandscapeFragment.OnAnswerListener {
    override fun onAnswer(fragment: ASLandscapeFragment, pushQuestion: PushQuestion) {
        (fragment.activity as? VodCourseActivity)?.lessonRecordEvent?.track("AppAnswerQuestion", JsonObject().apply {
            addProperty("question_id", pushQuestion.question.id)
            addProperty("is_correct", pushQuestion.correct)
        })
    }
}

/** Grabs the frame on screen, stores it as a picture and adds the mark with it; my marks reload after. */
internal class AddVideoPointBlock(
    private val activity: VodCourseActivity,
    private val surface: SurfaceViewWrapper,
    private val logTag: String,
    private val position: Long,
    private val tag: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until captureFrame calls back; a null frame means the size was zero or the copy
        // failed.
        val frame = suspendCancellableCoroutine<Bitmap?> { cont -> surface.captureFrame { cont.resume(it) } }
        if (frame == null) {
            PlayerToastUtil.showToast(activity, "添加失败")
            return
        }
        // The compress and write run on the IO dispatcher; the time in the name gives each capture
        // its own file.
        val file = withContext(Dispatchers.IO) {
            File(activity.cacheDir, "video_point_${System.currentTimeMillis()}.jpg").also { f ->
                f.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        }
        // An id that is not a number becomes 0.
        val courseId = activity.courseId.toIntOrNull() ?: 0
        val lessonId = activity.lessonId.toIntOrNull() ?: 0
        // Observing with the activity as owner ties the result to its lifecycle; the position is
        // narrowed to Int.
        activity.videoPointViewModel.addPoint(courseId, lessonId, position.toInt(), file, tag).observe(activity) {
            when (it.viewState) {
                ViewState.CONTENT -> {
                    Timber.tag(logTag).i("添加成功 %s", tag)
                    PlayerToastUtil.showToast(activity, "标记成功")
                    // After a mark is added, the first page of points is fetched again.
                    activity.videoPointViewModel.getPoints(courseId, lessonId, 1)
                }
                ViewState.OTHER_ERROR, ViewState.NET_ERROR -> PlayerToastUtil.showToast(activity, it.message ?: "网络错误，请重试")
                else -> {}
            }
        }
    }
}
