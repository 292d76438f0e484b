package com.galdefen.android.framework.util

import com.galdefen.android.framework.HostConfigManager

/** Image paths from the server are relative to the image host unless they are full URLs. */
object ImageUrlUtil {
    @JvmStatic
    fun getUrl(path: String?): String = when {
        path.isNullOrEmpty() -> ""
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> HostConfigManager.getHostConfig().imageHost + path.removePrefix("/")
    }
}
