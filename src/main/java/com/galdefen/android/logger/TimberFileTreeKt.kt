/*
 * Builds the path of a new log file named from the current local time and this process's name,
 * creating the log directory first.
 */
@file:JvmName("TimberFileTreeKt")

package com.galdefen.android.logger

import android.app.ActivityManager
import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun getLogFile(context: Context): File {
    val now = SimpleDateFormat("yyyy.MM.dd_HH:mm:ss", Locale.getDefault()).format(Date())
    val logDir = LoggerComponent.getLogDir(context)
    logDir.mkdirs()
    return File(logDir, "$now${'_'}${getProcessName(context)}.log")
}

private fun getProcessName(cxt: Context): String {
    val pid = android.os.Process.myPid()
    val mActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (appProcess in mActivityManager.runningAppProcesses) {
        if (appProcess.pid == pid) {
            return appProcess.processName
        }
    }
    // Empty when no running process entry matches this pid, so the file name ends in just the
    // underscore.
    return ""
}
