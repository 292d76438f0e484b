/*
 * Declares the Retrofit endpoints of the log module: a GET that lists which user ids must upload
 * logs for an app name, and a multipart POST that sends one log file with its user id and app
 * name, each returned as an RxJava Single of HttpResult.
 */
package com.galdefen.android.logger

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

internal interface LoggerApiService {
    /**
     * 获取被要求上传日志用户列表
     */
    @GET("report/log/user/list")
    fun getBeAskedUploadUsers(
        @Query("appName") appName: String
    ): Single<HttpResult<BeAskedUploadUsers>>

    /**
     * Holds comma-separated ids; the repository splits them on commas and compares each entry with
     * the current user id as text.
     */
    data class BeAskedUploadUsers(
        val userIds: String?
    )

    class UploadResponse

    /**
     * 上报日志
     */
    @Multipart
    @POST("report/log/upload")
    fun uploadLogFile(
        @Part userId: MultipartBody.Part,    //必填
        @Part appName: MultipartBody.Part,   //必填
        @Part file: MultipartBody.Part       //必填
    ): Single<HttpResult<UploadResponse>>
}
