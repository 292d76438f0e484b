/*
 * Drives log uploads. checkIfUploadLoad fetches, on an io thread, the user ids required to upload
 * for this app, and when the current user is listed it calls uploadLogger with no callback.
 * uploadLogger lists every file in the log directory and uploads them one after another through
 * the multipart endpoint. It then reports a single message to the optional callback on the main
 * thread: success with the file count, the msg of the first failed result, or a network-error text
 * on any exception. Both methods build the service from RetrofitProvider using the current host
 * config.
 */
package com.galdefen.android.logger

import android.app.Application

import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.getUserManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

internal object LoggerRepository {

    fun checkIfUploadLoad(application: Application) {
        Timber.tag(LoggerComponent.LOG_TAG)
            .i("检查是否需要自动上传日志")
        RetrofitProvider.getInstance(application)
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, LoggerApiService::class.java)
            .getBeAskedUploadUsers(AppConfig.getInstance().appname)
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (result.isSuccess) {
                    // The match is exact text after splitting with no trimming: for "12, 34" and
                    // user 34 the entry is " 34", so there is no match.
                    val userIds = result.data?.userIds?.split(",")
                    if (userIds != null && userIds.contains(application.getUserManager().userId.toString())) {
                        Timber.tag(LoggerComponent.LOG_TAG).i("需要上报日志")
                        uploadLogger(application)
                    } else {
                        Timber.tag(LoggerComponent.LOG_TAG).i("不需要上报日志")
                    }
                    Timber.tag(LoggerComponent.LOG_TAG)
                        .i("获取被要求上传日志用户列表成功")
                } else {
                    Timber.tag(LoggerComponent.LOG_TAG)
                        .e("获取被要求上传日志用户列表失败," + result.msg)
                }
            }, {
                Timber.tag(LoggerComponent.LOG_TAG).e(it, "获取被要求上传日志用户列表失败")
            })
    }

    fun uploadLogger(context: Application, callback: ((String) -> Unit)? = null) {
        val files = LoggerComponent.getLogDir(context).listFiles()
        // A null result (directory missing or unreadable) or an empty directory ends here with a
        // message, so a waiting dialog is still closed.
        if (files.isNullOrEmpty()) {
            callback?.invoke("日志文件不存在")
            Timber.tag(LoggerComponent.LOG_TAG).e("日志文件不存在")
            return
        }
        Timber.tag(LoggerComponent.LOG_TAG)
            .i("开始上传日志，共${files.size}条")

        // Each file becomes one request, and blockingGet inside map waits for it on the io thread.
        // The uploads therefore run in sequence, and toList gathers all results before the
        // subscriber runs.
        Observable.fromArray(*(files))
            .map { file ->
                RetrofitProvider.getInstance(context)
                    .getServiceKt(HostConfigManager.getHostConfig().httpHost, LoggerApiService::class.java)
                    .uploadLogFile(
                        MultipartBody.Part.createFormData("userId", context.getUserManager().userId.toString()),
                        MultipartBody.Part.createFormData("appName", AppConfig.getInstance().appname),
                        MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            RequestBody.create(null, file)
                        )
                    )
                    .blockingGet()
            }.toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val fail = result.find { !it.isSuccess }
                    // Only the first unsuccessful result is reported; the count in the success
                    // message is the number of files that were listed.
                    if (fail == null) {
                        val message = "上传日志成功，共${files.size}条"
                        callback?.invoke(message)
                        Timber.tag(LoggerComponent.LOG_TAG).i(message)
                    } else {
                        val message = "上传日志失败," + fail.msg
                        callback?.invoke(message)
                        Timber.tag(LoggerComponent.LOG_TAG).e(message)
                    }
                },
                {
                    // Any exception, including one rethrown by blockingGet, stops the remaining
                    // uploads and is reported as a network error.
                    callback?.invoke("上传日志失败,网络错误")
                    Timber.tag(LoggerComponent.LOG_TAG).e(it, "上传日志失败,网络错误")
                })
    }
}
