/*
 * Reads the distribution channel through Walle once and keeps it in memory for later calls.
 */
package com.galdefen.writing

import android.content.Context
import com.meituan.android.walle.WalleChannelReader

object ApkChannelReader {
    private var channel: String? = null

    fun getChannel(context: Context): String {
        if (channel != null) {
            return channel!!
        }
        val apkChannel = getApkChannel(context)
        // A null result is not cached, so the next call reads again; callers get "UNKNOWN"
        // instead.
        channel = apkChannel
        return apkChannel ?: "UNKNOWN"
    }

    private fun getApkChannel(context: Context): String? {
        return WalleChannelReader.getChannel(context)
    }

    fun isGooglePlay(context: Context): Boolean {
        return getChannel(context).equals("GooglePlay", ignoreCase = true)
    }
}
