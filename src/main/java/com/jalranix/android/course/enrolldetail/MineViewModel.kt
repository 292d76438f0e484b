/*
 * Loads the enrolled lesson list for one course and publishes loading, error, empty or data states
 * through a LiveViewData that the UI observes. The API service is built once per view model from
 * the configured HTTP host. Each call to getEnrolledCourseList first sets loading, then posts the
 * request with the current user id and delivers the result on the main thread.
 */
package com.jalranix.android.course.enrolldetail

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.UserManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import timber.log.Timber

class MineViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService: MineApiService =
        RetrofitProvider.getInstance(application).getServiceKt(HostConfigManager.getHostConfig().httpHost, MineApiService::class.java)

    val enrolledCourseListLiveData = LiveViewData<MineApiService.EnrolledCourseList>()

    fun getEnrolledCourseList(courseId: String) {
        enrolledCourseListLiveData.setLoading()
        val userId = UserManager.getInstance(getApplication<Application>()).userId

        apiService.getEnrolledCourseList(MineApiService.EnrolledCourseListParams(userId, courseId, courseId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<MineApiService.EnrolledCourseList>> {
                override fun onSuccess(t: HttpResult<MineApiService.EnrolledCourseList>) {
                    // A server-side failure shows the server's message as an error, which is
                    // separate from the transport failures handled in onError.
                    if (!t.isSuccess) {
                        enrolledCourseListLiveData.setError(t.msg)
                    } else {
                        // A successful reply with no payload counts as empty rather than as an
                        // error.
                        if (t.data == null) {
                            enrolledCourseListLiveData.setEmpty()
                        } else {
                            enrolledCourseListLiveData.setData(t.data!!)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Network or parsing failures end here: the UI gets a fixed message while the
                // exception itself is logged.
                override fun onError(e: Throwable) {
                    enrolledCourseListLiveData.setNetError("加载失败")
                    Timber.tag("Mine").e(e, "我的课程加载失败,错误:$e")
                }

            })
    }
}
