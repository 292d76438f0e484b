package com.edu.todo.oss

import com.galdefen.android.framework.net.HttpResult
import retrofit2.http.GET

interface OssApiService2 {
    /** The upload settings of the signed-in user; api is the STS address (relative to httpHost or absolute). */
    @GET("oss/config")
    suspend fun getOssConfig(): HttpResult<OssConfig>
}
