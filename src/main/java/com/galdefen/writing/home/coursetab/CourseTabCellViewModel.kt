/*
 * Fetches the course list for one course type and reports the outcome through courseListLiveData
 * as loading, error, network error, empty or data. getData sets loading, subscribes to the API
 * call with results observed on the main thread, and holds the subscription in a
 * CompositeDisposable that is cleared when the view model is cleared.
 */
package com.galdefen.writing.home.coursetab

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.writing.home.HomeApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CourseTabCellViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on the first getData call, against the app host from AppConfig.
     */
    private val apiService: HomeApi by lazy {
        RetrofitProvider.getInstance(getApplication()).getService(AppConfig.getInstance().getAppHost(), HomeApi::class.java)
    }

    val courseListLiveData = LiveViewData<CourseListEntity>()

    private val disposables = CompositeDisposable()
    /**
     * Each call adds its subscription to disposables, and earlier subscriptions stay active until
     * they finish or onCleared runs.
     */
    fun getData(courseType: Int) {
        courseListLiveData.setLoading()
        disposables.add(apiService.getCourseList(courseType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result.isSuccess) {
                    false -> {
                        courseListLiveData.setError(result.msg)
                    }
                    true -> {
                        // A successful response with null data or no types counts as empty, so
                        // setData only ever receives a non-empty types list, which the fragment's
                        // banner branch relies on.
                        if (result.data?.types.isNullOrEmpty()) {
                            courseListLiveData.setEmpty()
                        } else {
                            courseListLiveData.setData(result.data!!)
                        }
                    }
                }
            }, {
                // A failed call, such as a network failure, ends here as setNetError, not as
                // setError with a message.
                courseListLiveData.setNetError()
                Timber.tag("课程tab子页面").e(it, "获取页面数据")
            }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
