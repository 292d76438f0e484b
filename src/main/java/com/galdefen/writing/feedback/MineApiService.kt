/*
 * Declares the Retrofit endpoints for this package: a feedback submission sent as a JSON body, and
 * a file upload sent as multipart form parts. Both return RxJava Singles that emit one response or
 * one error.
 */
package com.galdefen.writing.feedback

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MineApiService {
    @POST("personal/feedback/alpha")
    fun feedback(@Body param: FeedbackParams): Single<HttpResult<Any>>

    data class FeedbackParams(
        val userid: Int,
        val title: String,
        val message: String,
        val userContact: String,
        val feedbackPic: String
    )

    @Multipart
    @POST("ufile/upload.do?name=123")
    fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("url") url: RequestBody,
        @Part("enctype") enctype: RequestBody
    ): Single<UploadResp>

    /**
     * Fields are mutable. MineViewModel reads only sucess and msg.
     */
    data class UploadResp(
        var sucess: Boolean,
        var msg: String,
        var uploadUrl: String,
        var yyzzpicPath: String,
        var attrPath: String
    )
}
