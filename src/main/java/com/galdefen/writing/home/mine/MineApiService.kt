/*
 * Declares the Retrofit endpoints used by the profile code: a multipart file upload that returns
 * its reply object directly, and a nickname update that returns the framework's generic result
 * wrapper. Both return RxJava Singles, which send nothing until subscribed.
 */
package com.galdefen.writing.home.mine

import com.galdefen.android.framework.net.HttpResult

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface MineApiService {

    @Multipart
    @POST("ufile/upload.do?name=123")
    fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("url") url:RequestBody,
        @Part("enctype")enctype:RequestBody
    ):Single<UploadResp>


    //更新用户昵称
    @POST("account/updateNickname")
    fun updateUserNickName(@Body body: NickNameParam) : Single<HttpResult<Any?>>

    data class NickNameParam(val id: Int, val nickName: String);

    /**
     * Reply of the upload call; MineViewModel reads only sucess and msg from it.
     */
    data class UploadResp(var sucess: Boolean, var msg: String,
                          var uploadUrl:String, var yyzzpicPath:String, var attrPath:String)
}
