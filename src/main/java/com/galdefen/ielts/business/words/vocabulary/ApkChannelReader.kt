/*
 * Reads the `APK_CHANNEL` entry from the app's manifest metadata and caches it in memory after the
 * first successful read.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.content.pm.PackageManager

/**
 * 读取apk包的渠道号
 */
object ApkChannelReader {

    //渠道
    private var channel: String? = null

    fun getChannel(context: Context): String {
        if (channel != null) {
            return channel!!
        } else {
            channel = getApkChannel(context)
            // A missing entry returns "UNKNOWN" without caching it, so the next call reads the
            // metadata again.
            return channel ?: "UNKNOWN"
        }
    }

    /**
     * 获取渠道
     * @param context
     * @return 渠道名
     */
    private fun getApkChannel(context: Context): String? {
        return context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )?.applicationInfo?.metaData?.getString("APK_CHANNEL")
    }

}
