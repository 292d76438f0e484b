/*
 * An OkHttp interceptor checks each response after it returns. If a logged-in user's successful
 * call to the configured HTTP host contains the phrase the server sends when the account was
 * signed in on another device, it posts true to userLoginInvalid, which LoginInvalidMonitor
 * observes. It also counts handled calls in validCount, which startMonitor reads to warn when none
 * have passed yet.
 */
package com.edu.todo.ielts.business.user

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.user.getUserManager
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * 在app中注册,监听 数据接口返回特定错误消息,从而监听用户登录失效事件
 */
class LoginInvalidMonitorInterceptor(private val application: Application) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Counted before proceeding, so calls that later fail also count.
        validCount.getAndIncrement()
        val request = chain.request()
        val response = chain.proceed(request)
        // Errors from the check are only logged, and the caller still gets the response unchanged.
        try {
            checkAuth(request, response)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "处理失败")
        }
        return response
    }

    private fun checkAuth(request: Request, response: Response) {
        val startTime = System.currentTimeMillis()
        if (!application.getUserManager().isLogin() || !response.isSuccessful) {
            return
        }
        // If the configured URL has no host, host is null, so this comparison never matches and no
        // response is checked.
        val host = request.url.host.trim()
        if (host != Companion.host) {
            return
        }
        // peekBody copies at most 126 bytes and leaves the body readable for the caller; a phrase
        // that lies past that prefix is not detected.
        val responseText = response.peekBody(DEFAULT_ERROR_MESSAGE_LENGTH.toLong())
        val peekBody = responseText.string()
        if (peekBody.contains("账号已在其他设备登录")) {
            // postValue is used because interceptors run on OkHttp's threads, not the main thread.
            userLoginInvalid.postValue(true)
            Timber.tag(LOG_TAG)
                    .w("登录失效,${peekBody},监测增加耗时:${System.currentTimeMillis() - startTime}ms")
        }
    }

    companion object {
        internal val userLoginInvalid = MutableLiveData<Boolean>()
        internal val validCount = AtomicLong()
        private const val SAMPLE_ERROR_RESPONSE =
            "{\"msg\":\"您的账号已在其他设备登录\",\"sucess\":\"false\"}"

        /**
         * Twice the UTF-8 size of the sample: 63 bytes times 2 gives 126.
         */
        private val DEFAULT_ERROR_MESSAGE_LENGTH = SAMPLE_ERROR_RESPONSE.toByteArray().size * 2
        private val host: String?
        private const val LOG_TAG = "ApiAuthInterceptor"

        init {
            val uri: Uri = Uri.parse(HostConfigManager.getHostConfig().getHttpHost())
            host = uri.host
        }
    }
}
