/*
 * Builds JSON request bodies for password reset and the three login methods, and sends them
 * through Retrofit interfaces that return RxJava Observables of HttpResult. Two LoginApi proxies
 * share the host and the OkHttp client but differ in Gson setup: reset calls decode with the
 * list-type Gson, and login calls decode with the login-type Gson. Both proxies are built once,
 * when the object is first accessed. The host read from HostConfigManager at that moment therefore
 * stays fixed for the life of the process.
 */
package com.edu.todo.ielts.business.user.login

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.galdefen.android.device.DeviceUniqueIdProvider
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object LoginApiService {

    /**
     * Used only by the reset-code and reset-password calls, so their responses are decoded with
     * the Gson from createListTypeGson.
     */
    private val apiService: LoginApi = Retrofit.Builder()
        .baseUrl(HostConfigManager.getHostConfig().httpHost)
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.createListTypeGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(generateHttpClient())
        .build()
        .create(LoginApi::class.java)

    private fun generateHttpClient(): OkHttpClient {
        return OkHttpProvider.getInstance(Utils.getApp()).provideOkHttpClient()
    }

    fun requestResetPasswordVerificationCode(mobile:String): Observable<HttpResult<Boolean>> {
        val param = JsonObject()
        param.addProperty("mobile",mobile)
        return apiService.requestResetPasswordVerificationCode(param)
    }

    /**
     * The area argument is sent under the key address, the same way loginWithPassword sends it.
     */
    fun resetPassword(mobile: String, code: String, password: String, area: String, type: Int):Observable<HttpResult<Any>> {
        val param = JsonObject()
        param.addProperty("mobile",mobile)
        param.addProperty("verificationCode",code)
        param.addProperty("password",password)
        param.addProperty("address",area)
        param.addProperty("type",type)
        return apiService.resetPassword(param)
    }

    /**
     * Used by all three login calls, so User responses go through the Gson from
     * createLoginTypeGson.
     */
    private val apiServiceLogin: LoginApi = Retrofit.Builder()
        .baseUrl(HostConfigManager.getHostConfig().httpHost)
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.createLoginTypeGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(generateHttpClient())
        .build()
        .create(LoginApi::class.java)

    fun loginWithVerificationCode(
        mobile: String,
        code: String
    ): Observable<HttpResult<User>> {
        val param = JsonObject()
        param.addProperty("mobile", mobile)
        param.addProperty("verificationCode", code)
        // Every login request carries the device OAID, read at the time of the call rather than
        // cached.
        param.addProperty("oaId", DeviceUniqueIdProvider.getOaid())
        return apiServiceLogin.loginWithVerificationCode(param)
    }

    fun loginWithPassword(mobile: String, password: String,area :String): Observable<HttpResult<User>> {
        val param = JsonObject()
        param.addProperty("mobile", mobile)
        param.addProperty("address", area)
        param.addProperty("password", password)
        param.addProperty("oaId", DeviceUniqueIdProvider.getOaid())
        return apiServiceLogin.loginWithPassword(param)
    }

    /**
     * Adds oaId to the caller's own JsonObject rather than to a copy, so the object passed in is
     * changed.
     */
    fun loginWithAuth(json: JsonObject): Observable<HttpResult<User>> {
        json.addProperty("oaId", DeviceUniqueIdProvider.getOaid())
        return apiServiceLogin.loginWithAuth(json)
    }
}
