/*
 * Fetches a course's intro through the service bound to the configured HTTP host. It publishes
 * loading, then data, error or network error, into one LiveViewData for the page to observe.
 */
package com.jalranix.android.course.courseintro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CourseIntroViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService: CourseIntroApiService = RetrofitProvider.getInstance(application)
        .getService(HostConfigManager.getHostConfig().httpHost, CourseIntroApiService::class.java)

    val courseIntroLiveData = LiveViewData<CourseIntroApiService.CourseIntroEntity>()

    fun getCourseIntro(courseId: String) {
        courseIntroLiveData.setLoading()
        apiService.getCourseIntro(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A success flag with null data counts as an error carrying the server message.
                if (it.isSuccess && it.data != null) courseIntroLiveData.setData(it.data!!)
                else courseIntroLiveData.setError(it.msg)
            }, {
                // Only failures of the request itself land here. They are logged and shown as a
                // network error.
                Timber.tag("课程介绍页").e(it)
                courseIntroLiveData.setNetError()
            })
    }
}
