/*
 * Holds home-page red-dot state, here only whether a course is live, as LiveData for the UI. It
 * fetches the status from DotsApi whenever the login-user LiveData emits and whenever reload is
 * called, then turns a successful response into a Boolean. The login observer is attached with
 * observeForever in init because no lifecycle owner is involved, so onCleared has to remove it by
 * hand.
 */
package com.galdefen.writing.home.dots

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.getUserId
import com.galdefen.android.framework.user.getUserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HomePageDotsViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val LOG_TAG = "首页-红点管理"
    }

    /**
     * 用户登录状态变化监听
     */
    private val loginStateChange: (User) -> Unit = { getRedDot() }
    private val loginState: LiveData<User> = getUserManager().getLoginUserLiveData(false)
    private val loginStateObserver = Observer(loginStateChange)

    /**
     * Starts as false, so no live marker shows until a successful response arrives; failed
     * requests keep the last value.
     */
    private val living = MutableLiveData(false)

    init {
        loginState.observeForever(loginStateObserver)
    }

    fun reload() {
        getRedDot()
    }

    /**
     * 课程是否直播中
     */
    fun getLiving(): LiveData<Boolean> = living

    override fun onCleared() {
        super.onCleared()
        loginState.removeObserver(loginStateObserver)
    }

    /**
     * 获取红点显示状态
     */
    @SuppressLint("CheckResult")
    private fun getRedDot() {
        // Each call sends a new request on the io scheduler and delivers the result on the main
        // thread, which setting living.value requires.
        RetrofitProvider.getInstance(getApplication<Application>())
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, DotsApi::class.java)
            .getShowDot(getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val redDotResp = result.data
                // The call counts as a success only when it succeeds and has a non-null body;
                // otherwise only the message is logged and living stays as it was.
                if (result.isSuccess && redDotResp != null) {
                    Timber.tag(LOG_TAG).i(
                        "获取直播中红点" +
                                "成功，" +
                                redDotResp
                    )
                    onRedDotLoadSuccess(redDotResp)
                } else {
                    Timber.tag(LOG_TAG)
                        .e("获取直播中红点" + "失败," + result.msg)
                }
            }, { t: Throwable ->
                Timber.tag(LOG_TAG)
                    .e(t, "获取直播中红点" + "失败")
            })
    }

    /**
     * 红点加载成功
     */
    private fun onRedDotLoadSuccess(redDotResp: DotsApi.RedDotResp) {
        // Only the exact string "true" counts as live; null, "false" or any other text sets false.
        living.value = redDotResp.myCoursIng == "true"
    }
}
