/*
 * Loads the home screen's recommended courses and exposes them through a LiveViewData that moves
 * from loading to data, server error or network error. getHomeRecommendCourse sets the loading
 * state, runs the request on the IO scheduler and delivers the outcome on the main thread.
 */
package com.galdefen.writing.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    val recommendCourseLiveViewData: LiveViewData<ArrayList<CourseEntity>> = LiveViewData()

    /**
     * The service is built lazily on first use, so no Retrofit service exists until a request is
     * made. It targets the configured HTTP host.
     */
    private val recommendCourseApiService: HomeApi by lazy {
        RetrofitProvider
            .getInstance(getApplication<Application>())
            .getService(HostConfigManager.getHostConfig().httpHost, HomeApi::class.java)
    }

    fun getHomeRecommendCourse() {
        recommendCourseLiveViewData.setLoading()
        recommendCourseApiService.getCourseListForHome()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<HomeCourseWrapper>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: HttpResult<HomeCourseWrapper>) {
                    // A response can arrive without a transport error and still have isSuccess
                    // false. Its message then becomes the error state instead of a network error.
                    if (!t.isSuccess) {
                        Timber.tag("HomeTab").i("获取推荐课程失败," + t.msg)
                        recommendCourseLiveViewData.setError(t.msg)
                    } else {
                        recommendCourseLiveViewData.setData(t.data!!.course)
                    }
                }

                // Transport failures land here and are reported as a network error. The throwable
                // itself is not kept.
                override fun onError(e: Throwable) {
                    recommendCourseLiveViewData.setNetError()
                }
            })
    }

}
