/*
 * Wraps MineApiService calls for the UI layer in RxJava chains that run the request on the io
 * scheduler and deliver the outcome on the main thread. Each public method creates a fresh
 * LiveData, starts its request at once and returns that LiveData without waiting. The LiveData
 * later receives a text on success, or null on any failure. A caller must observe the returned
 * object, since nothing else holds the outcome.
 */
package com.galdefen.writing.home.mine

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.UserManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

class MineViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per ViewModel, against the HTTP host that HostConfigManager reports when the
     * ViewModel is constructed.
     */
    private val apiService = RetrofitProvider.getInstance(application).getServiceKt(
        HostConfigManager.getHostConfig().httpHost,
        MineApiService::class.java
    )

    //修改用户昵称
    fun updateNickName(newName : String) :MutableLiveData<String>{
        val data = MutableLiveData<String>()
        // The stored user id and the new name together form the JSON body of the update request.
        val userId = UserManager.getInstance(getApplication()).userId
        apiService.updateUserNickName(MineApiService.NickNameParam(userId, newName))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<Any?>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: HttpResult<Any?>) {
                    // A server-side rejection and a transport error (onError) both produce null,
                    // so observers can only tell success from failure, not the cause.
                    if(t.isSuccess){
                        data.value = "修改成功"
                    }else{
                        data.value = null
                    }
                }

                override fun onError(e: Throwable) {
                    data.value = null
                }

            })
        return data
    }


    /**
     * The file goes in a part named "filename", and the url and enctype strings go in text parts
     * of their own. With the defaults, those parts hold "uploadUrl" and "multipart/form-data".
     */
    fun uploadFile(file: File,url:String = "uploadUrl",enctype:String = "multipart/form-data") : MutableLiveData<String>{
        val result = MutableLiveData<String>()
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("filename", file.getName(), requestFile)
        // retry(3) resubscribes after an error up to three more times, so the file can be sent as
        // many as four times before onError runs.
        apiService.uploadFile(body,
            url.toRequestBody("multipart/form-data".toMediaTypeOrNull()),
            enctype.toRequestBody("multipart/form-data".toMediaTypeOrNull()))
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<MineApiService.UploadResp>{
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    // postValue, unlike the setValue in updateNickName, queues the update to the
                    // main thread instead of applying it synchronously.
                    result.postValue(null)
                    Timber.tag("Mine").e(e,"上传用户头像失败")
                }

                override fun onSuccess(t: MineApiService.UploadResp) {
                    // On success the caller receives msg, not uploadUrl or the path fields of the
                    // reply.
                    if(t.sucess){
                        result.postValue(t.msg)
                    }else{
                        result.postValue(null)
                    }
                }
            })
        return result
    }
}
