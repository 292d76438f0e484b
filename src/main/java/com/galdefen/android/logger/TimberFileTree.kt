/*
 * Sends each Timber log call to one background HandlerThread, which on its first task prunes old
 * files from the log directory and then writes the entry through a single lazily created
 * LoggerFileWriter. The caller's thread name is captured before posting, because the write runs on
 * another thread.
 */
package com.galdefen.android.logger

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import timber.log.Timber

/**
 * 运行时日志文件输出
 */
class TimberFileTree(private val context: Context, private val maxFileCount: Int = 3) :
    Timber.Tree() {
    companion object {
        @Deprecated("")
        private const val LOG_TAG = "TimberFileTree"
    }

    /**
     * Read and set only on the handler thread, so cleanup runs once per tree without locking.
     */
    private var hadCleanUp = false

    private val loggerFileWriter: LoggerFileWriter by lazy {
        LoggerFileWriter(getLogFile(context))
    }

    // 日志写入在单独的后台线程中进行
    private val handler: Handler by lazy {
        val thread = HandlerThread(LOG_TAG)
        thread.start()
        Handler(thread.looper)
    }

    private fun clearOldFiles() {

        Log.i(LOG_TAG, "尝试清除日志文件")
        LoggerComponent.getLogDir(context).listFiles()?.toList()?.sortedByDescending {
            it.lastModified()
        }?.forEachIndexed { i, f ->
            if (i >= maxFileCount - 1) {
                f.delete()
                Log.i(LOG_TAG, "日志文件过多，删除$f")
            }
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val threadName = Thread.currentThread().name
        handler.post {
            if (!hadCleanUp) {
                hadCleanUp = true
                clearOldFiles()
            }

            try {
                loggerFileWriter.log(
                    priority,
                    tag,
                    message,
                    t,
                    threadName
                )
            } catch (e: Exception) {
                Log.w(LOG_TAG, "log", e)
            }
        }
    }
}
