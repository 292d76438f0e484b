/*
 * Backs the account-cancellation screens. It exposes a title LiveData for the steps to set, the
 * signed-in user's masked mobile, and two requests: send a code and cancel the account. One helper
 * turns each request into a LiveData that goes from Loading to Success or Error.
 */
package com.edu.todo.ielts.business.user.cancellation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.business.user.login.LoginApi
import com.edu.todo.ielts.business.user.login.Resource
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.getUserManager
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CancellationViewModel(app: Application) : AndroidViewModel(app) {
    val changeTitleLiveData = MutableLiveData<String>()

    /** The signed-in user's mobile with its middle four digits hidden. */
    val formatedMobile: String
        get() = getUserManager().user.phone.let { if (it.length == 11) it.replaceRange(3, 7, "****") else it }

    private val api = RetrofitProvider.getInstance(app).getService(HostConfigManager.getHostConfig().httpHost, LoginApi::class.java)

    fun requestVerificationCode(): LiveData<Resource<Boolean>> = call(api.requestCancellationVerificationCode())

    fun cancelAccount(code: String): LiveData<Resource<Boolean>> =
        call(api.cancelAccount(JsonObject().apply { addProperty("verificationCode", code) }))

    /**
     * Each call makes its own MutableLiveData already holding Loading, so an observer sees Loading
     * first and then one Success(true) or Error. The value is set on the main thread, as setValue
     * requires.
     */
    private fun call(request: Observable<out HttpResult<*>>): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>(Resource.Loading())
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            data.value = if (it.isSuccess) Resource.Success(true) else Resource.Error(it.msg)
        }, {
            // Any thrown error, from the network or from parsing, maps to this one message; the
            // server's msg is used only when a reply has isSuccess false.
            data.value = Resource.Error("网络错误,请重试")
        })
        return data
    }
}
