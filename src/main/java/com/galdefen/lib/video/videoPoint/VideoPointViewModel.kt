/*
 * Runs the add, delete and load operations for video points of a lesson, each in a coroutine on
 * viewModelScope with a new CourseApiService built from the application. Add and delete return a
 * fresh LiveViewData for that one request, which goes from loading to data or error. Loading
 * writes into the shared pointList instead. A reply that is not successful, or that has null data,
 * is turned into an IllegalStateException carrying the server message, so the catch blocks map it
 * to an error state.
 */
package com.galdefen.lib.video.videoPoint

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.edu.todo.oss.OssComponent
import com.edu.todo.oss.UploadException
import com.galdefen.lib.video.CourseApiService
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoPointViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LOG_TAG = "视频打点"
    }

    /**
     * Shared list state that only getPoints writes, so observers see every reload here rather than
     * in a returned value.
     */
    val pointList = LiveViewData<List<VideoPointList.Point>>()

    fun addPoint(courseId: Int, lessonId: Int, time: Int, imageFile: File, remark: String): LiveViewData<Unit> {
        val result = LiveViewData<Unit>()
        val action = "添加打点"
        viewModelScope.launch {
            result.setLoading()
            try {
                // The image is uploaded first. If the upload throws, no point is created, and the
                // returned URL goes into the form.
                val url = OssComponent.uploadFile(getApplication<Application>(), imageFile)
                // The time is widened to Long and the remark is trimmed before sending.
                val response = CourseApiService(getApplication<Application>()).addVideoPoint(CourseApiService.VideoPointForm(courseId, lessonId, time.toLong(), url, remark.trim()))
                if (!response.isSuccess()) {
                    throw IllegalStateException(response.msg.toString())
                }
                result.setData(Unit)
                Timber.tag(LOG_TAG).i("${action}成功")
            } catch (e: IOException) {
                result.setNetError()
                Timber.tag(LOG_TAG).e(e, action)
            } catch (e: UploadException) {
                result.setError("上传图片失败")
                Timber.tag(LOG_TAG).e(e, action)
            } catch (e: Exception) {
                val msg = e.message ?: "添加失败"
                result.setError(msg)
                Timber.tag(LOG_TAG).e(e, "$action，$msg")
            }
        }
        return result
    }

    fun deletePoint(pointCode: String): LiveViewData<Unit> {
        val result = LiveViewData<Unit>()
        viewModelScope.launch {
            result.setLoading()
            try {
                val response = CourseApiService(getApplication<Application>()).deleteVideoPoint(CourseApiService.VideoPointCode(pointCode))
                if (!response.isSuccess()) {
                    throw IllegalStateException(response.msg.toString())
                }
                result.setData(Unit)
            } catch (e: IllegalStateException) {
                Timber.tag(LOG_TAG).e(e, "删除打点")
                result.setError(e.message ?: "删除失败")
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, "删除打点")
                result.setNetError("网络错误，请重试")
            }
        }
        return result
    }

    /**
     * Each call launches its own coroutine, so overlapping calls race, and whichever finishes last
     * sets pointList.
     */
    fun getPoints(courseId: Int, lessonId: Int, roleCategory: Int) {
        val action = "获取打点"
        viewModelScope.launch {
            pointList.setLoading()
            try {
                val response = CourseApiService(getApplication<Application>()).queryVideoPoints(
                    courseId,
                    lessonId,
                    roleCategory
                )
                val data = response.data ?: throw IllegalStateException(response.msg.toString())
                val list = data.content
                // A null or empty content list becomes the empty state, not data holding an empty
                // list.
                if (list.isNullOrEmpty()) {
                    pointList.setEmpty()
                } else {
                    pointList.setData(list)
                }
                Timber.tag(LOG_TAG).i("$action,type=${roleCategory},共${list?.size}条")
            } catch (e: IllegalStateException) {
                Timber.tag(LOG_TAG).e(e, action)
                pointList.setError(e.message ?: "网络错误，请重试")
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, action)
                pointList.setNetError("网络错误，请重试")
            }
        }
    }

}
