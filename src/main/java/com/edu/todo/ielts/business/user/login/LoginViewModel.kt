/*
 * Drives the login screens by turning each request into a LiveData the UI observes. Each request
 * method posts Loading, subscribes to a LoginApiService or LoginApi call on the io scheduler, and
 * posts Success, Error or Action on the main thread. The three login methods share doLoginSuccess,
 * which records the user in UserManager before posting Success. The login-code and reset-code
 * requests each reuse one LiveData field across calls, while the login and reset-password calls
 * create a fresh LiveData per call. Separate LiveData fields carry the login state, close requests
 * and layout switches between the UI parts that share this model.
 */
package com.edu.todo.ielts.business.user.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LoginViewModel(private val app: Application) : AndroidViewModel(app) {

    companion object {
        private const val LOG_TAG = "LoginViewModel"
    }

    var type: Int = 0
    var areaCode: String = ""

    //登录成功通知Activity
    val loginLiveData = MutableLiveData<Boolean>()

    /**
     * Because postValue is used, this can be called from any thread, but quick successive calls
     * may be merged so that observers see only the last value.
     */
    fun notifyLoginState(isLogin: Boolean) {
        loginLiveData.postValue(isLogin)
    }

    // 通知界面关闭自身
    private val closeLiveData = MediatorLiveData<Boolean>()

    // 布局跳转变换
    private val transactionLiveData = MediatorLiveData<Boolean>()

    var mobile: String = ""

    /**
     * 1键登录
     */
    fun loginWithAuth(json: JsonObject): LiveData<Resource<User>> {
        // A new LiveData is created on each call, so an observer of an earlier attempt sees
        // nothing from this one.
        val data = MediatorLiveData<Resource<User>>()
        data.postValue(Resource.Loading())
        LoginApiService.loginWithAuth(
            json
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) {
                    Timber.tag(LOG_TAG).i("闪验登录成功")
                    // If a successful result carries null data, the !! throws inside this lambda.
                    // RxJava then routes the exception to the error lambda below, which posts the
                    // generic network error.
                    doLoginSuccess(UserManager.LoginType.SHAN_YAN, result.data!!, data)
                } else {
                    Timber.tag(LOG_TAG).e("闪验登录失败,${result.msg}")
                    // Server-side failures pass the server's msg through unchanged, while
                    // transport errors in the lambda below get a fixed message.
                    data.postValue(Resource.Error(result.msg))
                }
            }, {
                Timber.tag(LOG_TAG).e(it, "闪验登录失败")
                data.postValue(Resource.Error("网络错误,请重试"))
            })
        return data
    }

    fun loginWithPassword(mobile: String, password: String,area:String): LiveData<Resource<User>> {
        val data = MediatorLiveData<Resource<User>>()
        data.postValue(Resource.Loading())
        LoginApiService.loginWithPassword(
            mobile,
            password,
            area
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            if (result.isSuccess) {
                Timber.tag(LOG_TAG).i("密码登录成功")
                doLoginSuccess(UserManager.LoginType.PASSWORD, result.data!!, data)
            } else {
                Timber.tag(LOG_TAG).e("密码登录失败,${result.msg}")
                data.postValue(Resource.Error(result.msg))
            }
        }, {
            Timber.tag(LOG_TAG).e(it, "密码登录失败")
            data.postValue(Resource.Error("网络错误,请重试"))
        })
        return data
    }

    fun loginWithVerificationCode(mobile: String, code: String): LiveData<Resource<User>> {
        val data = MediatorLiveData<Resource<User>>()
        data.postValue(Resource.Loading())
        LoginApiService.loginWithVerificationCode(
            mobile,
            code
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            if (result.isSuccess) {
                Timber.tag(LOG_TAG).i("验证码登录成功")
                doLoginSuccess(UserManager.LoginType.VERIFY_CODE, result.data!!, data)
            } else {
                Timber.tag(LOG_TAG).e("验证码登录失败,${result.msg}")
                data.postValue(Resource.Error(result.msg))
            }
        }, {
            Timber.tag(LOG_TAG).e(it, "验证码登录失败")
            data.postValue(Resource.Error("网络错误,请重试"))
        })
        return data
    }

    /**
     * UserManager.login is called before Success is posted, so observers that react to Success run
     * after the user has been recorded.
     */
    private fun doLoginSuccess(
        loginType: UserManager.LoginType,
        user: User,
        data: MediatorLiveData<Resource<User>>
    ) {
        UserManager.getInstance(app).login(loginType, user)
        data.postValue(Resource.Success(user))
    }

    /**
     * Shared across calls: every repeated request reports into this one LiveData, so an observer
     * attached once sees every attempt.
     */
    private val requestLoginCodeLiveData = MediatorLiveData<Resource<Boolean>>()
    fun requestLoginVerificationCode(mobile: String): LiveData<Resource<Boolean>> {
        requestLoginCodeLiveData.postValue(Resource.Loading())
        // The statistics event is tracked before the request is made, whatever its outcome.
        sendGetVerifyCode("登录")
        // Unlike the other calls, this one builds the LoginApi through RetrofitProvider with the
        // host read on each call, and it trims the mobile number before sending it.
        RetrofitProvider.getInstance(getApplication())
            .getServiceKt(
                HostConfigManager.getHostConfig().httpHost,
                LoginApi::class.java
            )
            .getLoginVerifyCode(LoginVerifyCodeParams(mobile.trim()))
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ result ->
                if (result.isSuccess) {
                    Timber.tag(LOG_TAG).i("获取验证码成功")
                    requestLoginCodeLiveData.postValue(Resource.Success(true))
                } else {
                    Timber.tag(LOG_TAG).e("获取验证码失败,${result.msg}")
                    requestLoginCodeLiveData.postValue(Resource.Error(result.msg))
                }
                // Runs after both the success and the server-error branches, while the error
                // lambda makes its own call with false.
                sendGetVerifyCodeResult("登录", result.isSuccess)
            }, {
                Timber.tag(LOG_TAG).e(it, "获取验证码失败")
                sendGetVerifyCodeResult("登录", false)
                requestLoginCodeLiveData.postValue(Resource.Error("网络错误,请重试"))
            })
        return requestLoginCodeLiveData
    }

    private val requestResetCodeLiveData = MediatorLiveData<Resource<Boolean>>()
    fun requestResetPasswordVerificationCode(mobile: String): LiveData<Resource<Boolean>> {
        requestResetCodeLiveData.postValue(Resource.Loading())
        sendGetVerifyCode("找回密码")
        LoginApiService.requestResetPasswordVerificationCode(mobile).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ result ->
            if(result.code == HttpResult.SUCCESS){
                requestResetCodeLiveData.postValue(Resource.Success(true))
            }else{
                requestResetCodeLiveData.postValue(Resource.Error(result.msg))
            }
            sendGetVerifyCodeResult("找回密码", result.isSuccess)
        }, {
            it.printStackTrace()
            requestResetCodeLiveData.postValue(Resource.Error("网络错误,请重试"))
            sendGetVerifyCodeResult("找回密码", false)
        })
        return requestResetCodeLiveData
    }

    /**
     * Tracks the AppGetVerifyCode event through DataStatistics, with the given label as
     * service_type.
     */
    private fun sendGetVerifyCode(type: String) {
        val param = JsonObject()
        param.addProperty("service_type",type)
        DataStatistics.getInstance().track("AppGetVerifyCode", param)
    }

    private fun sendGetVerifyCodeResult(type: String, success: Boolean) {
    }

    fun resetPassword(mobile: String, code: String, password: String, area: String, type: Int) :LiveData<Resource<Boolean>>{
        val data = MediatorLiveData<Resource<Boolean>>()
        data.postValue(Resource.Loading())
        LoginApiService.resetPassword(mobile,code,password,area,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Codes are matched as strings. For example, A000000 gives Success, A00010 gives
            // Action carrying the server message for the UI to handle, and any other code gives
            // Error.
            when(it.code){
                "A000000" ->{
                    data.postValue(Resource.Success(true))
                }
                "A00010" ->{
                    data.postValue(Resource.Action(it.msg))
                }else ->{
                    data.postValue(Resource.Error(it.msg))
                }
            }
        },{
            data.postValue(Resource.Error("网络错误,请重试"))
        })
        return data
    }

    fun observeClose(): LiveData<Boolean> {
        return closeLiveData
    }

    /**
     * Only true is ever posted here, and observers get it through observeClose.
     */
    fun close() {
        closeLiveData.postValue(true)
    }

    fun observeTranscation(): LiveData<Boolean> {
        return transactionLiveData
    }

    /**
     * The flag reaches observers of observeTranscation exactly as given, but because it is posted,
     * only the latest of quick successive calls may be seen.
     */
    fun transactionToReset(isResetFragment: Boolean) {
        transactionLiveData.postValue(isResetFragment)
    }

}
