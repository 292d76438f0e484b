package com.galdefen.android.evaluator

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 语音评测音频文件缓存路径
 */
object SpeechRecordPathProvider {
    var speechRecordPath: String? = null
    fun provideSpeechRecordPath(): String {
        // If external cache is unavailable, the directory falls back to the internal cache directory.
        val speechRecordDir = (Utils.getApp().externalCacheDir ?: Utils.getApp().cacheDir).let { "${it.absolutePath}${File.separator}speech" }
        val speechRecordDirFile = File(speechRecordDir)
        if (!speechRecordDirFile.exists()) {
            speechRecordDirFile.mkdirs()
        }
        // Each call builds a new file name from the current time and stores it in
        // speechRecordPath, so that field only holds the latest path.
        val path = File(speechRecordDirFile, "record_${System.currentTimeMillis()}.wav").absolutePath
        speechRecordPath = path
        return path
    }
}
