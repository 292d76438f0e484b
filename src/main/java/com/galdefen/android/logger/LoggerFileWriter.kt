/*
 * Writes INFO-and-above log records to one file, one text line per record, opening the buffered
 * writer on the first record and flushing after each one.
 */
package com.galdefen.android.logger

import android.util.Log

import java.io.BufferedWriter
import java.io.File

internal class LoggerFileWriter(private val file: File) {

    // 不能把属性初始化放到构造方法中，会触发StrictMode的泄露检测
    private val fileWriter: BufferedWriter by lazy {
        // outputStream() opens without append, so the file is emptied when the first record of
        // this instance is written.
        file.outputStream().writer().buffered()
    }

    fun log(
        priority: Int,
        tag: String?,
        message: String?,
        t: Throwable?,
        threadName: String
    ) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        // A record looks like "[main] E/Net: timeout ", followed by the stack trace if a throwable
        // is given, then the line separator.
        val writer = fileWriter
        writer.write('['.code)
        writer.write(threadName)
        writer.write(']'.code)
        writer.write(' '.code)
        writer.write(getPriorityString(priority))
        writer.write('/'.code)
        writer.write(tag ?: "-")
        writer.write(":")
        writer.write(" ")
        if (message != null) {
            writer.write(message)
        }
        writer.write(" ")
        if (t != null) {
            writer.write(Log.getStackTraceString(t))
        }
        writer.write(System.lineSeparator())
        // Flushing each record keeps the file complete if the process dies, at the cost of one
        // write per call.
        writer.flush()
    }

    private fun getPriorityString(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> priority.toString()
        }
    }
}
