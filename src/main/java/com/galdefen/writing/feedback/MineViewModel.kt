/*
 * Wraps the two MineApiService calls for the UI. Each call starts a request on the IO scheduler,
 * handles the result on the main thread, and returns a new LiveData that receives a single value
 * when the request finishes. A failure posts null or false instead of throwing. Every subscription
 * goes into one CompositeDisposable, which onCleared disposes, so requests still in flight are
 * cancelled and their LiveData never gets a value.
 */
package com.galdefen.writing.feedback

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.UserManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

class MineViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once per ViewModel. The host is read from HostConfigManager at construction, so a
     * later host change does not reach this instance.
     */
    private val apiService: MineApiService = RetrofitProvider
        .getInstance(application)
        .getServiceKt(HostConfigManager.getHostConfig().httpHost, MineApiService::class.java)

    /**
     * Holds the subscriptions from both methods so onCleared can cancel whatever is still pending.
     */
    private val disposables = CompositeDisposable()


    fun uploadFile(
        file: File,
        url: String = "uploadUrl",
        enctype: String = "multipart/form-data"
    ): MutableLiveData<String> {
        // Each call makes its own LiveData. Callers must observe the instance returned by that
        // call, because repeated uploads do not share results.
        val data = MutableLiveData<String>()
        val filePart = MultipartBody.Part.createFormData(
            "filename",
            file.name,
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        // url and enctype are sent as plain form fields, named by the @Part annotations in
        // MineApiService.
        val urlPart = url.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val enctypePart = enctype.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        // retry(3) resubscribes on error up to three more times, so up to four requests are sent
        // and onError runs only after the fourth failure. A response with sucess false counts as a
        // success and is not retried.
        apiService.uploadFile(filePart, urlPart, enctypePart)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MineApiService.UploadResp> {
                override fun onSuccess(t: MineApiService.UploadResp) {
                    // Posts the server's msg, not uploadUrl. null stands for both a rejected
                    // upload and a transport error, so observers cannot tell them apart.
                    if (t.sucess) {
                        data.postValue(t.msg)
                    } else {
                        data.postValue(null)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    data.postValue(null)
                    Timber.tag("Mine").e(e, "上传用户头像失败")
                }
            })
        return data
    }


    fun feedback(
        title: String,
        message: String,
        userContact: String,
        feedbackPic: String,
    ): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        // userId is read from UserManager on every call, so it reflects the user logged in at
        // submit time.
        val application = getApplication<Application>()
        // Unlike uploadFile there is no retry, so a single failed attempt posts false.
        apiService.feedback(
            MineApiService.FeedbackParams(
                UserManager.getInstance(application).userId,
                title,
                message,
                userContact,
                feedbackPic
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<Any>> {
                override fun onSuccess(t: HttpResult<Any>) {
                    // true only when the HttpResult reports success. A rejected submission and an
                    // error both yield false.
                    if (t.isSuccess) {
                        data.postValue(true)
                    } else {
                        data.postValue(false)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    data.postValue(false)
                    Timber.tag("Mine").e(e, "提交反馈失败.")
                }
            })
        return data
    }

    override fun onCleared() {
        // clear disposes the pending requests but leaves the container usable. It runs before
        // super.onCleared.
        disposables.clear()
        super.onCleared()
    }

}
