/*
 * Entry point of the log module: it names the log directory, schedules one automatic upload check
 * on the main handler, and lets an activity upload logs by hand behind a loading dialog that
 * closes when the repository reports a message.
 */
package com.galdefen.android.logger

import android.app.Activity
import android.app.Application
import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.framework.views.LoadingDialog
import com.galdefen.android.framework.util.AppExecutors

import java.io.File
import java.util.concurrent.TimeUnit

object LoggerComponent {
    const val LOG_TAG = "日志模块"

    fun getLogDir(context: Context): File {
        // Falls back to internal storage when the external files dir is null, so callers always
        // get a File.
        return context.getExternalFilesDir("todoLogs") ?: File(context.filesDir, "todoLogs")
    }

    /**
     * 初始化
     */
    fun init(application: Application,delaySeconds:Long = 10) {
        // The delay is given in seconds (default 10) and converted to milliseconds; the check is
        // posted once.
        AppExecutors.mainHandler().postDelayed({
            // 检查是否需要自动上传日志
            LoggerRepository.checkIfUploadLoad(application)
        }, TimeUnit.SECONDS.toMillis(delaySeconds))
    }

    /**
     * 显示上传日志对话框
     */
    fun showUploadLogDialog(activity: Activity) {
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()
        LoggerRepository.uploadLogger(activity.application) {
            loadingDialog.dismiss()
            ToastUtils.showShort(it)
        }
    }
}
