/*
 * Loads a course's teacher list and timetable on request and publishes each result through its own
 * LiveViewData, moving through loading, then data, an error message or a network error. Responses
 * are observed on the main thread before the LiveViewData setters run. All subscriptions go into
 * one CompositeDisposable that onCleared empties, so pending requests stop delivering once the
 * ViewModel is cleared.
 */
package com.jalranix.android.course.courseintro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

private const val LOG_TAG = "课程介绍页面"

class CourseCellViewModel(application: Application) : AndroidViewModel(application) {

    private val courseApiService: CourseIntroApiService =
        RetrofitProvider.getInstance(getApplication<Application>()).getService(
            HostConfigManager.getHostConfig().httpHost,
            CourseIntroApiService::class.java
        )

    val teacherIntrosLiveViewData: LiveViewData<List<TeacherIntro>> = LiveViewData()
    val lessonIntrosLiveData: LiveViewData<List<LessonIntro>> = LiveViewData()

    private val disposables = CompositeDisposable()


    /**
     * Loading is set before the request so observers see it first; a failed response passes its
     * msg to setError, while a thrown error is logged and mapped to setNetError. Each call adds a
     * new subscription, and earlier ones stay live until onCleared.
     */
    fun getTeachIntroData(courseId: String) {
        teacherIntrosLiveViewData.setLoading()
        disposables.add(courseApiService.getCourseIntroTeachList(courseId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    teacherIntrosLiveViewData.setData(it.data!!)
                } else {
                    teacherIntrosLiveViewData.setError(it.msg)
                }
            }, {
                Timber.tag(LOG_TAG).e(it, "请求老师介绍页数据")
                teacherIntrosLiveViewData.setNetError()
            }))
    }

    fun getLessonIntro(courseId: String) {

        lessonIntrosLiveData.setLoading()

        disposables.add(courseApiService.getCourseIntroTimeTable(courseId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    lessonIntrosLiveData.setData(it.data!!)
                } else {
                    lessonIntrosLiveData.setError(it.msg)
                }
            }, {
                Timber.tag(LOG_TAG).e(it, "请求课程表数据")
                lessonIntrosLiveData.setNetError()
            }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
