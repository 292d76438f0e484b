/*
 * Wraps the iFlytek speech evaluator for spoken English. The constructor sets shared defaults, and
 * each startEvaluating call adjusts the category and audio source. One internal listener forwards
 * the final result or an error to the listener passed to the latest call. Live evaluation lets the
 * SDK record the audio itself. The file variant reads a whole WAV into memory and pushes it
 * through writeAudio before stopping. The companion init creates the SDK utility that
 * createEvaluator relies on, and onDestroy cancels and releases the evaluator.
 */
package com.galdefen.android.evaluator

import android.content.Context
import android.os.Bundle
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import timber.log.Timber

/**
 * 语音评测
 * 封装评测SDK，负责回调监听和分发
 */
class SpeechEvaluatorWrapper(context: Context) {

    private val mSpeechEvaluator = SpeechEvaluator.createEvaluator(context, null)
    var speechEvaluatorListener: SpeechEvaluatorListener? = null

    init {
        mSpeechEvaluator.setParameter("language", "en_us")
        mSpeechEvaluator.setParameter("category", "read_sentence")
        mSpeechEvaluator.setParameter("text_encoding", "utf-8")
        mSpeechEvaluator.setParameter("speech_timeout", "10000")
        mSpeechEvaluator.setParameter("result_level", "complete")
        mSpeechEvaluator.setParameter("audio_format", "wav")
        // The record path is fetched only once, here, so every evaluation by this instance saves
        // its audio to the same timestamped file.
        mSpeechEvaluator.setParameter("ise_audio_path", SpeechRecordPathProvider.provideSpeechRecordPath())
        mSpeechEvaluator.setParameter("plev", "0")
    }

    private val evaluateListener: EvaluatorListener = object : EvaluatorListener {
        override fun onResult(result: EvaluatorResult?, isLast: Boolean) {
            // Only the final chunk is forwarded, as the complete result string, and intermediate
            // callbacks are dropped.
            if (isLast) {
                speechEvaluatorListener?.onResult(result?.resultString)
            }
        }

        override fun onBeginOfSpeech() {
            Timber.tag(LOG_TAG).d("evaluator begin")
        }

        override fun onVolumeChanged(i: Int, bytes: ByteArray?) {

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            // 20001：会话 id 事件
            if (20001 == eventType) {
                val sid = obj?.getString("session_id")
                Timber.tag(LOG_TAG).e("语音评测失败，session id = $sid")
            }
        }

        override fun onEndOfSpeech() {
            Timber.tag(LOG_TAG).d("evaluator end")
        }

        override fun onError(p0: SpeechError?) {
            // A null SpeechError becomes a null code with an empty message.
            speechEvaluatorListener?.onError(p0?.errorCode, p0?.message ?: "")
        }
    }

    fun startEvaluating(sentence: String, params: String?, listener: SpeechEvaluatorListener) {
        speechEvaluatorListener = listener
        mSpeechEvaluator.setParameter("category", "read_sentence")
        // Clearing audio_source undoes the -1 that the file variant sets on this shared evaluator.
        mSpeechEvaluator.setParameter("audio_source", null)
        mSpeechEvaluator.startEvaluating(sentence, params, evaluateListener)
    }

    @Synchronized
    fun startEvaluating(sentence: String, questionType: String, file: File, listener: SpeechEvaluatorListener) {
        // 设置评测类型
        var text = sentence
        // For example, questionType vacabulary with "cat" sends "[word]", a newline, then "cat"
        // under read_word, while unknown types keep the plain text under read_sentence.
        when (questionType) {
            "vacabulary" -> {
                mSpeechEvaluator.setParameter("category", "read_word")
                text = "[word]\n$text"
            }
            "phrase" -> {
                mSpeechEvaluator.setParameter("category", "read_sentence")
                text = "[content]\n$text"
            }
            else -> {
                mSpeechEvaluator.setParameter("category", "read_sentence")
            }
        }
        // 设置音频数据来源
        mSpeechEvaluator.setParameter("audio_source", "-1")
        // 设置音频格式
        mSpeechEvaluator.setParameter("audio_format", "wav")

        speechEvaluatorListener = listener

        // The whole file is buffered before the start call, so the audio size is bounded only by
        // available memory.
        val buffer = ByteArray(1024)
        val fis = FileInputStream(file.absoluteFile)
        val bos = ByteArrayOutputStream()
        var len = fis.read(buffer)
        while (len > 0) {
            bos.write(buffer, 0, len)
            len = fis.read(buffer)
        }
        fis.close()
        val audio = bos.toByteArray()

        val ret = mSpeechEvaluator.startEvaluating(text, null, evaluateListener)
        // Audio is written and the evaluation stopped only when the start call returns 0; on any
        // other value, nothing further happens here.
        if (ret == 0) {
            Thread.sleep(100)
            mSpeechEvaluator.writeAudio(audio, 0, audio.size)
            mSpeechEvaluator.stopEvaluating()
        }
    }

    fun stopEvaluating() {
        mSpeechEvaluator.stopEvaluating()
    }

    fun onDestroy() {
        mSpeechEvaluator.cancel()
        mSpeechEvaluator.destroy()
    }

    interface SpeechEvaluatorListener {
        fun onResult(result: String?)
        fun onError(code: Int?, msg: String)
    }

    companion object {
        private const val LOG_TAG = "SpeechEvaluator"
        fun init(context: Context) {
            SpeechUtility.createUtility(context, "appid=YOUR_APP_ID")
        }
    }
}
