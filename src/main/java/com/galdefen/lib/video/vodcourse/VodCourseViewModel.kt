/*
 * Holds the course screen's data. getVodUrl fetches the lesson detail and either allows playback
 * with its details or denies it with a sales contact; when allowed it loads the lesson's
 * questions. The questions go to QuestionPusher, which pushes one as playback passes its time, and
 * to questionData. MergedVideoPointLiveData combines marks and questions for the seek bar.
 * uploadProgress sends the position, logging failures and nothing more.
 */
package com.galdefen.lib.video.vodcourse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.lib.video.CourseApiService
import com.galdefen.lib.video.answersheet.PushQuestion
import com.galdefen.lib.video.answersheet.QuestionList
import com.galdefen.lib.video.videoPoint.VideoPointList
import kotlinx.coroutines.launch
import timber.log.Timber

data class VodDetail(
    val lessonName: String,
    val courseName: String,
    val courseCategoryDesc: String,
    val courseTypeId: String,
    val videourl: String
)

/**
 * The outcome of getVodUrl: Allow carries the playback details and Denied the sales contact.
 */
sealed class VodPermission {
    class Allow(val vodDetail: VodDetail) : VodPermission()
    class Denied(val salesWeChat: CourseApiService.SalesWeChat) : VodPermission()
}

/** My marks and the lesson's question times, merged in time order for the seek bar. */
class MergedVideoPointLiveData : LiveData<List<VideoPointList.Point>?>() {
    /**
     * Setting either list publishes a new merged list at once.
     */
    var videoPoints: List<VideoPointList.Point>? = null
        set(value) {
            field = value
            merge()
        }
    var questions: List<QuestionList.Question> = emptyList()
        set(value) {
            field = value
            merge()
        }

    private fun merge() {
        // Each question becomes a point whose id is question_ plus its id, at the question's time;
        // sorted() relies on the ordering Point defines.
        value = ((videoPoints ?: emptyList()) + questions.map {
            VideoPointList.Point("question_${it.id}", it.time.toInt(), "", "课堂答题")
        }).sorted()
    }
}

/** Pushes a lesson question when playback runs over its time (a seek jumping over it does not push it). */
class QuestionPusher {
    val focusQuestion = MutableLiveData<PushQuestion?>()
    var courseId = ""
    var lessonId = ""
    var questions: List<QuestionList.Question> = emptyList()
    /**
     * -1 means no time seen yet, so the first report only records the time.
     */
    private var lastTime = -1L

    fun onTimeChange(progress: Long) {
        val last = lastTime
        lastTime = progress
        // Only small forward steps count; from 10000 a report of 11000 checks questions in
        // 10001..11000, while a jump to 20000 (a step over 2500) or any step back only moves
        // lastTime.
        if (last < 0 || progress <= last || progress - last > MAX_STEP) return
        // The range starts at last + 1 because a question at exactly last was covered by the
        // previous report; when several fall in one step, the first in the list wins.
        val question = questions.firstOrNull { it.time in (last + 1)..progress } ?: return
        // A question already showing is not pushed again; writing value means this is called on
        // the main thread.
        if (focusQuestion.value?.question?.id != question.id) focusQuestion.value = PushQuestion(courseId, lessonId, question)
    }

    companion object {
        private const val MAX_STEP = 2500L
    }
}

class VodCourseViewModel(application: Application) : AndroidViewModel(application) {
    val vodPermissionLiveData = LiveViewData<VodPermission>()
    val questionData = MutableLiveData<List<QuestionList.Question>>()
    val mergedVideoPointLiveData = MergedVideoPointLiveData()
    val questionPusher = QuestionPusher()
    /**
     * Created on first use.
     */
    private val api by lazy { CourseApiService(application) }

    fun getVodUrl(courseId: String, lessonId: String) {
        viewModelScope.launch {
            vodPermissionLiveData.setLoading()
            try {
                val response = api.getVodDetail(courseId, lessonId)
                val data = response.data
                // A failed response, or one with no data, reports its message as an error.
                if (!response.isSuccess() || data == null) {
                    vodPermissionLiveData.setError(response.msg)
                    return@launch
                }
                val detail = data.vodDetail
                // Playback is allowed only when permission is 1 and details are present; anything
                // else is a denial.
                if (data.permission == 1 && detail != null) {
                    vodPermissionLiveData.setData(VodPermission.Allow(detail))
                    // Questions load only for allowed lessons, after Allow is published.
                    loadQuestions(courseId, lessonId)
                } else {
                    vodPermissionLiveData.setData(VodPermission.Denied(data.salesWeChat ?: CourseApiService.SalesWeChat("")))
                }
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, "获取视频地址")
                vodPermissionLiveData.setNetError()
            }
        }
    }

    private suspend fun loadQuestions(courseId: String, lessonId: String) {
        try {
            // A response without content leaves an empty list, which also clears earlier
            // questions.
            val questions = api.queryQuestions(courseId, lessonId).data?.content ?: emptyList()
            questionPusher.courseId = courseId
            questionPusher.lessonId = lessonId
            questionPusher.questions = questions
            questionData.value = questions
        } catch (e: Exception) {
            // On failure the pusher and questionData keep their previous values.
            Timber.tag(LOG_TAG).e(e, "获取课堂题目")
        }
    }

    fun uploadProgress(courseId: String, lessonId: String, position: Int, duration: Long) {
        viewModelScope.launch {
            try {
                api.uploadProgress(CourseApiService.ProgressForm(courseId, lessonId, position, duration))
            } catch (e: Exception) {
                // A failed upload is only logged; it is not retried.
                Timber.tag(LOG_TAG).e(e, "上传进度")
            }
        }
    }

    companion object {
        private const val LOG_TAG = "点播视频课程"
    }
}
