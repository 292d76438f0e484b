/*
 * Uploads local files to an OSS bucket and reports back a CDN address, creating the OSS client
 * lazily on first use. uploadFie uploads at once when the client exists; otherwise it queues a
 * callback and starts getOssConfig. getOssConfig fetches the config, then STS info using a suffix
 * cut from the config's api, and on the main thread builds the credential provider and OSSClient
 * before flushing the queued callbacks with success or an error message. The gettingConfig flag
 * keeps a single fetch in flight, so later callers only enqueue. asyncUploadFie relies on
 * ossConfig and oss being set, which that order ensures.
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
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

@Deprecated("代码太乱了，Api不明确", ReplaceWith("OssComponent"))
class OssService {

    companion object {
        private const val LOG_TAG = "OSSServer"
    }

    /**
     * Stays null until a STS response with StatusCode "200" arrives, and uploadFie uses it to
     * choose between uploading and fetching first.
     */
    private var oss: OSS? = null
    /**
     * Assigned from every config response, even one that reports failure.
     */
    private var ossConfig: OssConfig? = null
    private var stsInfo: StsInfo? = null
    private var credentialProvider: OSSCredentialProvider? = null
    /**
     * Each pending callback is invoked once and the list is then cleared; the copy-on-write list
     * lets callers add entries while forEach walks a snapshot.
     */
    private val getOssCallbacks = CopyOnWriteArrayList<((Boolean, String?) -> Unit)>()

    /**
     * Volatile because it is reset from the Rx pipeline and read by whichever thread calls
     * getOssConfig.
     */
    @Volatile
    private var gettingConfig = false
    fun getOssConfig(context: Context) {
        // A call made while a fetch is running returns at once; its queued callback is served when
        // that fetch finishes.
        if (gettingConfig) {
            return
        }
        gettingConfig = true
        val ossApiService = RetrofitProvider.getInstance(context.applicationContext)
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, OssApiService::class.java)
        ossApiService.getOssConfig()
            .retry(3)
            .flatMap {
                ossConfig = it.data
                val api = it.data?.api
                if (it.isSuccess && !api.isNullOrEmpty()) {
                    // Keeps the text after the last '=', so "sts?type=upload" gives "upload"; with
                    // no '=', lastIndexOf gives -1 and the whole string is used.
                    val apiSuffix = api.substring(api.lastIndexOf("=") + 1)
                    ossApiService.getStsInfo(apiSuffix)
                } else {
                    // Throwing inside flatMap sends this message to the error consumer below.
                    throw IOException("请求失败,${it.msg}")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                gettingConfig = false
            }
            .doOnDispose {
                gettingConfig = false
            }
            .subscribe({
                if (it.StatusCode == "200") {
                    stsInfo = it
                    credentialProvider =
                        OSSAuthCredentialsProvider("${HostConfigManager.getHostConfig().httpHost}${ossConfig?.api}")
                    oss = OSSClient(context.applicationContext, ossConfig?.endpoint, credentialProvider)
                    getOssCallbacks.forEach {
                        it.invoke(true, null)
                    }
                    getOssCallbacks.clear()
                } else {
                    onGetOssError("获取OSS凭证失败")
                }
            }, {
                Timber.tag(LOG_TAG).e(it, "获取oss配置")
                // Falls back to a fixed message when the throwable has no message.
                onGetOssError(it.message ?: "网络错误")
            })
    }

    /**
     * Every queued caller gets false and msg.
     */
    private fun onGetOssError(msg: String) {
        getOssCallbacks.forEach {
            it.invoke(false, msg)
        }
        getOssCallbacks.clear()
    }

    /**
     * 异步上传
     * @param fileName
     * @param uploadFilePath
     * @param progressListener
     * @param resultListener：接受两个参数
     * param1: true 上传成功， false上传失败
     * param2: 成功：返回cdn地址，失败返回失败原因
     */
    fun uploadFie(
        context: Context,
        fileName: String,
        uploadFilePath: String,
        resultListener: (success: Boolean, result: String) -> Unit,
        progressListener: ((currentSize: Long, totalSize: Long) -> Unit)? = null,
    ) {
        // A non-null oss implies ossConfig is set, because both are assigned on the same success
        // path.
        if (oss != null) {
            asyncUploadFie(fileName, uploadFilePath, progressListener, resultListener)
        } else {
            // The callback is queued before fetching so that it is present whenever the fetch
            // completes; on failure the fetch's message is replaced with a fixed one.
            getOssCallbacks.add { success, _ ->
                if (success) {
                    asyncUploadFie(fileName, uploadFilePath, progressListener, resultListener)
                } else {
                    resultListener.invoke(false, "配置上传组件失败")
                }
            }
            getOssConfig(context)
        }
    }

    private fun asyncUploadFie(
        fileName: String,
        uploadFilePath: String,
        progressListener: ((currentSize: Long, totalSize: Long) -> Unit)? = null,
        resultListener: (success: Boolean, result: String) -> Unit
    ) {
        // 构造一个上传请求
        val uuid = UUID.randomUUID().toString()
        // Dashes are removed from the UUID, so "a.png" becomes "<32 hex chars>_a.png", placed
        // under the folder prefix to avoid name clashes.
        var uploadFileName = uuid.replace("-", "") + "_" + fileName
        val put = PutObjectRequest(
            ossConfig!!.bucket,
            ossConfig!!.folder + uploadFileName,
            uploadFilePath
        )
        // Progress is forwarded only when a progressListener was given.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
            progressListener?.invoke(currentSize, totalSize)
        }
        oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                Timber.tag(LOG_TAG).i("UploadSuccess")
                // The address is built from cdnHost and the object key over https, not from the
                // bucket endpoint.
                resultListener.invoke(true, "https://${ossConfig!!.cdnHost}/${request?.objectKey}")
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    Timber.tag(LOG_TAG).e(clientExcepion, "客户端请求异常")
                    // Callers get a fixed text; the exception detail goes only to the log.
                    resultListener.invoke(false, "请求异常")
                }
                if (serviceException != null) {
                    // 服务异常
                    Timber.tag(LOG_TAG).e("服务异常  %s", serviceException.toString())
                    resultListener.invoke(false, "服务异常")
                }
            }
        })
    }

}
