/*
 * Uploads a local file to object storage and returns a CDN URL for it. uploadFile switches to the
 * Default dispatcher and resolves the current user's OSS config. It then gets a client, whose
 * factory reads that same config to build its STS credentials provider. Next it builds a request
 * under a random key and suspends in performUpload until the SDK callback resumes it. Progress
 * updates go to the main thread, and any exception reaches the caller wrapped in UploadException.
 */
package com.edu.todo.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.getUserManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 上传文件到OSS，成功后返回CDN访问地址。
 */
object OssComponent {
    private const val LOG_TAG = "Oss上传"

    suspend fun uploadFile(
        context: Context,
        file: File,
        progress: ((currentSize: Long, totalSize: Long) -> Unit)? = null
    ): String {
        return withContext(Dispatchers.Default) {
            // The try covers config fetching, client creation, request building and the upload
            // itself, so a failure in any step surfaces as UploadException with the original cause
            // attached.
            try {
                val applicationContext = context.applicationContext
                // The config is needed before the request is built because bucket, folder and
                // cdnHost all come from it.
                val ossConfig = getOssConfig(applicationContext)
                Timber.tag(LOG_TAG).d("ossConfig:$ossConfig")
                val ossClient = getOssClient(applicationContext)
                val objectRequest = createObjectRequest(ossConfig, file, progress)
                performUpload(ossClient, objectRequest, ossConfig)
            } catch (e: Exception) {
                throw UploadException("上传失败", e)
            }
        }
    }

    private fun getApiService(context: Context): OssApiService2 {
        val applicationContext = context.applicationContext
        return RetrofitProvider.getInstance(applicationContext)
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, OssApiService2::class.java)
    }

    /**
     * OSS配置，按用户获取。
     */
    private val ossConfigSubject = object : UserCompanionSubject<OssConfig>() {
        override fun getUserId(context: Context): Int {
            return context.getUserManager().userId
        }

        override suspend fun createSubject(context: Context): OssConfig {
            val result = getApiService(context).getOssConfig()
            return result.data ?: error("获取OSS配置失败," + result.msg)
        }

    }
    internal suspend fun getOssConfig(context: Context): OssConfig {
        return ossConfigSubject.getSubject(context)
    }

    /**
     * OSS客户端，按用户创建。
     */
    private val ossClientSubject = object : UserCompanionSubject<OSSClient>() {
        override fun getUserId(context: Context): Int {
            return context.getUserManager().userId
        }

        override suspend fun createSubject(context: Context): OSSClient {
            val ossConfig = getOssConfig(context)
            val stsServer = if (ossConfig.api.startsWith("http")) {
                ossConfig.api
            } else {
                HostConfigManager.getHostConfig().httpHost + ossConfig.api
            }
            return OSSClient(
                context.applicationContext, ossConfig.endpoint,
                OSSAuthCredentialsProvider(stsServer)
            )
        }
    }


    internal suspend fun getOssClient(context: Context): OSSClient {
        return ossClientSubject.getSubject(context)
    }

    internal fun createObjectRequest(
        ossConfig: OssConfig, file: File,
        progress: ((currentSize: Long, totalSize: Long) -> Unit)?
    ): PutObjectRequest {
        // The dashes are stripped, so the key is 32 hex characters, an underscore and the file
        // name, as in "<32hex>_a.jpg". The folder is prepended with no separator added.
        val uuid = UUID.randomUUID().toString()
        val objectKey = "${uuid.replace("-", "")}_${file.name}"
        val putObjectRequest = PutObjectRequest(ossConfig.bucket, ossConfig.folder + objectKey, file.absolutePath)
        // The SDK reports progress on its own thread. Each report starts a separate coroutine on
        // Main.immediate, so the caller's lambda always runs on the main thread.
        putObjectRequest.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
            @Suppress("EXPERIMENTAL_API_USAGE")
            GlobalScope.launch(Dispatchers.Main.immediate) {
                progress?.invoke(currentSize, totalSize)
                Timber.tag(LOG_TAG).d("upload progress $currentSize/$totalSize")
            }
        }
        return putObjectRequest
    }

    internal suspend fun performUpload(oss: OSS, request: PutObjectRequest, ossConfig: OssConfig): String {
        // This bridges the SDK's async callback into a suspending call. The isActive checks keep a
        // late callback from resuming a continuation that was already cancelled.
        return suspendCancellableCoroutine { cont ->
            val task = oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // objectKey here already includes the folder prefix, so the URL path mirrors
                    // the full stored path.
                    val cdnUrl = "https://${ossConfig.cdnHost}/${request.objectKey}"
                    Timber.tag(LOG_TAG).i("UploadSuccess,$cdnUrl")
                    if (cont.isActive) {
                        cont.resumeWith(Result.success(cdnUrl))
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // A client exception takes precedence over a service exception, with a generic
                    // error if the SDK supplies neither.
                    val exception = clientException ?: serviceException ?: RuntimeException("UnKnow Error")
                    Timber.tag(LOG_TAG).e(exception, "UploadFail")
                    if (cont.isActive) {
                        cont.resumeWith(Result.failure(exception))
                    }
                }
            })
            // Cancelling the coroutine also cancels the SDK upload task, unless that task is
            // already cancelled.
            cont.invokeOnCancellation {
                if (!task.isCanceled) {
                    task.cancel()
                }
            }
        }
    }

}
