/*
 * Declares the Retrofit endpoints for sign-in, password reset and account cancellation. Each call
 * returns an RxJava Observable that emits the server's HttpResult envelope. The login and re-login
 * calls carry the signed-in User. Most request bodies are loose JsonObjects built by the caller;
 * the login code request uses the typed LoginVerifyCodeParams.
 */
package com.edu.todo.ielts.business.user.login

import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.user.User
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi {
    @GET("user/info")
    fun reLoginAuth(): Observable<HttpResult<User>>

    @POST("user/password/code/send")
    fun requestResetPasswordVerificationCode(@Body param: JsonObject): Observable<HttpResult<Boolean>>

    @POST("user/password/reset")
    fun resetPassword(@Body param: JsonObject): Observable<HttpResult<Any>>

    @POST("user/login/code")
    fun loginWithVerificationCode(@Body param: JsonObject): Observable<HttpResult<User>>

    @POST("user/login/password")
    fun loginWithPassword(@Body param: JsonObject): Observable<HttpResult<User>>

    @POST("user/login/auth")
    fun loginWithAuth(@Body param: JsonObject): Observable<HttpResult<User>>

    @POST("user/login/code/send")
    fun getLoginVerifyCode(@Body param: LoginVerifyCodeParams): Observable<HttpResult<Any>>

    @POST("user/cancellation/code/send")
    fun requestCancellationVerificationCode(): Observable<HttpResult<Boolean>>

    @POST("user/cancellation")
    fun cancelAccount(@Body param: JsonObject): Observable<HttpResult<Any>>
}
