package com.edu.todo.oss

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

@Deprecated("used by the deprecated OssService", ReplaceWith("OssApiService2"))
interface OssApiService {
    @GET("oss/config")
    fun getOssConfig(): Observable<HttpResult<OssConfig>>

    /** The STS server answers its own JSON, without the HttpResult envelope. */
    @GET("oss/sts")
    fun getStsInfo(@Query("scene") scene: String): Observable<StsInfo>
}
