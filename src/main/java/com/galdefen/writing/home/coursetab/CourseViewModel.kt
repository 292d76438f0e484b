/*
 * Loads course data for the course tab and exposes it as observable state. getData fetches the
 * course type list from the app host and reports loading, data, empty, error or network failure
 * through coursePageLiveData; its subscriptions are kept in disposables and cleared with the
 * ViewModel. getCourseTabList separately fetches the tab list from the configured HTTP host
 * through a lazily created service and returns a new LiveData on each call.
 */
package com.galdefen.writing.home.coursetab

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.jalranix.android.course.enrolllist.CourseTabList
import com.jalranix.android.course.enrolllist.MyCourseTabApiService
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.writing.home.HomeApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CourseViewModel(application: Application): AndroidViewModel(application) {

    val coursePageLiveData = LiveViewData<List<ClassTypeBean.DataBean>>()

    private val disposables = CompositeDisposable()

    fun getData() {
        // Loading is set before the request so observers can show progress until one of the four
        // outcomes replaces it.
        coursePageLiveData.setLoading()
        disposables.add(RetrofitProvider.getInstance(getApplication())
            .getService(AppConfig.getInstance().appHost, HomeApi::class.java)
            .getCourseTypeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when {
                    // A successful response with null data counts as empty, not as an error; a
                    // failed response passes its message on.
                    result.isSuccess -> {
                        result.data?.let {
                            coursePageLiveData.setData(it)
                        } ?: run {
                            coursePageLiveData.setEmpty()
                        }
                    }
                    else -> coursePageLiveData.setError(result.msg.toString())
                }
            }, { coursePageLiveData.setNetError() }))
    }

    /**
     * Clearing disposes pending getData requests so their callbacks no longer update state once
     * the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private val apiService: MyCourseTabApiService by lazy {
        RetrofitProvider.getInstance(getApplication())
            .getService(HostConfigManager.getHostConfig().httpHost, MyCourseTabApiService::class.java)
    }

    /**
     * Only successful responses post a value; failed responses and errors leave the returned
     * LiveData without a value, and errors are only logged.
     */
    fun getCourseTabList(): LiveData<CourseTabList> {
        val data = MutableLiveData<CourseTabList>()
        apiService.getTabList().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    if (resp.isSuccess) {
                        data.postValue(resp.data)
                    }
                },
                { error->
                    Timber.tag(LOG_TAG).e(error)
                }
            )
        return data
    }

    companion object {
        /**
         * Tag for the errors logged by getCourseTabList.
         */
        private const val LOG_TAG = "我的课表"
    }
}
