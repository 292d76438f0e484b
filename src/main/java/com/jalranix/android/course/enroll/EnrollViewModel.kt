/*
 * Wraps the enrollment and teacher-contact requests in LiveViewData objects that the UI observes.
 * enrollCourseFromList and enrollCourseFromIntroPage both go through enrollCourseInternal and
 * differ only in the location string they send. Requests run on the io scheduler and their results
 * arrive on the main thread. A successful enrollment posts EnrollSuccessMessage on EventBus and
 * asks for calendar permission. The jump path is published only after that permission callback
 * returns.
 */
package com.jalranix.android.course.enroll

import android.app.Application

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class EnrollViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LOG_TAG = "报名课程"
    }

    /**
     * Built lazily, so the Retrofit service is created on the first request against the host
     * AppConfig reports at that moment.
     */
    private val apiService: EnrollApiService by lazy {
        RetrofitProvider.getInstance(application)
            .getService(AppConfig.getInstance().appHost, EnrollApiService::class.java)
    }

    fun enrollCourseFromList(
        context: AppCompatActivity,
        courseId: Int
    ): LiveViewData<String> {
        return enrollCourseInternal(context, courseId, "courseList")
    }

     internal fun enrollCourseFromIntroPage(
        context: AppCompatActivity,
        courseId: Int
    ): LiveViewData<String> {
        return enrollCourseInternal(context, courseId, "coursePage")
    }

    /**
     * type is sent as the location field of HomeEnrollClassParam.
     */
    private fun enrollCourseInternal(
        context: AppCompatActivity,
        courseId: Int,
        type: String
    ): LiveViewData<String> {
        // Returned straight away in the loading state; callers observe it for the later data,
        // error or net-error state.
        val data = LiveViewData<String>()
        data.setLoading()
        apiService.enrollCourse(EnrollApiService.HomeEnrollClassParam(courseId,type))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<EnrollApiService.EnrollClassResp>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: HttpResult<EnrollApiService.EnrollClassResp>) {
                    if (t.isSuccess) {
                        Timber.tag(LOG_TAG).i("报名课程成功,请求日历权限")
                        // Posted before the permission prompt, so subscribers hear of the
                        // enrollment even if permission is later denied.
                        EventBus.getDefault().post(EnrollSuccessMessage())
                        // setData happens inside this callback, so observers get the jump path
                        // only after the callback runs, whether permission was granted or not.
                        CalendarPermissionUtil.requestCalendarPermissions(context) { granted ->
                            if (granted) {
                                Timber.tag(LOG_TAG).i("获取日历权限成功")
                               // Uses the application context rather than the activity, with the
                               // numeric course id converted to a string.
                               CalendarPermissionUtil.insertCalendarEvents(getApplication(),courseId.toString())

                            } else {
                                Timber.tag(LOG_TAG).i("获取日历权限失败")
                            }
                            // A null data or jumpPath becomes an empty string, so a successful
                            // enrollment still moves the LiveViewData out of loading.
                            val jumpPath = t.data?.jumpPath ?: ""
                            data.setData(jumpPath)
                        }
                    } else {
                        Timber.tag(LOG_TAG).e("报名课程失败，" + t.msg)
                        // A response that arrives but is not a success shows the server's message;
                        // transport failures go to onError and get a fixed message instead.
                        data.setError(t.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.tag(LOG_TAG).e(e, "报名课程失败")
                    data.setNetError("请求失败")
                }
            })

        return data
    }

    internal fun getTeacherWechatId(courseId: String):LiveViewData<EnrollApiService.TeacherWechatEntity>{
        val data = LiveViewData<EnrollApiService.TeacherWechatEntity>()
        // Unlike enrollCourseInternal, this method never calls setLoading, so observers see no
        // loading state for this request.
        apiService.getTeacherWechaId(courseId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<EnrollApiService.TeacherWechatEntity>>{
                override fun onError(e: Throwable) {
                    data.setNetError("获取老师微信号失败。")
                    Timber.tag("CourseIntro").e("获取老师微信号:$e")
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: HttpResult<EnrollApiService.TeacherWechatEntity>) {
                    if (t.isSuccess){
                        val entity = t.data
                        // A successful response with no body maps to the empty state rather than
                        // to an error.
                        if (entity != null) {
                            data.setData(entity)
                        }else{
                            data.setEmpty()
                        }
                    }else{
                        data.setError(t.msg)
                    }
                }

            })

        return data
    }

}
