/*
 * Holds the state the score-target flow shares: the answers in userInfo, header visibility and
 * progress for the host, a finish signal, and the recommended courses. userInfo is mutable and
 * sent as it stands when saveUserInfo runs. getRecommendCourseList reads only its target.
 * skipScoreSetScoreTarget closes the flow without waiting for the server.
 */
package com.edu.todo.ielts.business.target

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** Shared by the host and every step of the score-target flow. */
class ScoreTargetViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per view model from the framework's Retrofit provider and the configured HTTP
     * host.
     */
    private val apiService = RetrofitProvider.getInstance(application)
        .getService(HostConfigManager.getHostConfig().httpHost, ScoreTargetApiService::class.java)

    /**
     * One instance for the view model's life; its fields stay null until set.
     */
    val userInfo = ScoreTargetApiService.UserInfo()

    /** Whether the header (progress and skip) shows. */
    val headerLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Int>()

    /** Set once the flow is over and the host should close. */
    val finishLiveData = MutableLiveData<Boolean>()

    /**
     * Carries loading, error, empty and data states, unlike the plain LiveData fields above.
     */
    val recommendCourseLiveData = LiveViewData<List<ScoreTargetApiService.RecommendCourse>>()

    fun updateProgress(percent: Int) {
        progressLiveData.value = percent
    }

    fun changeHeaderLayoutVisibility(visible: Boolean) {
        headerLiveData.value = visible
    }

    fun saveUserInfo() {
        // Only the outcome is logged. No LiveData changes, so the UI neither waits for nor learns
        // of a failed save.
        apiService.saveUserInfo(userInfo).subscribeOn(Schedulers.io())
            .subscribe({ if (!it.isSuccess) Timber.tag(LOG_TAG).w("保存目标失败: ${it.msg}") }, { Timber.tag(LOG_TAG).e(it) })
    }

    fun skipScoreSetScoreTarget() {
        apiService.skipScoreTarget().subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.tag(LOG_TAG).e(it) })
        // Set right after subscribing, not on the response, so the host closes even if the skip
        // request fails.
        finishLiveData.value = true
    }

    fun getRecommendCourseList() {
        // Observers see loading first, then one of error, empty, data or network error for each
        // call.
        recommendCourseLiveData.setLoading()
        apiService.getRecommendCourseList(userInfo.target).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when {
                    // A reply with isSuccess false is an error carrying the server's msg, even if
                    // data is present.
                    !it.isSuccess -> recommendCourseLiveData.setError(it.msg)
                    // Null data and an empty list both count as empty, so setData below always
                    // receives a non-empty list.
                    it.data.isNullOrEmpty() -> recommendCourseLiveData.setEmpty()
                    else -> recommendCourseLiveData.setData(it.data!!)
                }
            }, {
                Timber.tag(LOG_TAG).e(it)
                recommendCourseLiveData.setNetError()
            })
    }

    private companion object {
        const val LOG_TAG = "提分目标"
    }
}
