package com.galdefen.android.browser

import android.net.Uri
import com.galdefen.android.framework.HostConfigManager
import java.util.Locale

// 判断当前url是否属于本应用的域名
fun isAppDomain(url: String): Boolean {
    return when (Uri.parse(url).host) {
        Uri.parse(HostConfigManager.getHostConfig().httpHost).host,
        Uri.parse(HostConfigManager.getHostConfig().positionUrl).host,
        Uri.parse(HostConfigManager.getHostConfig().wordHost).host,
        Uri.parse(HostConfigManager.getHostConfig().recordUrl).host
        -> true
        else -> Uri.parse(url).host?.lowercase(Locale.getDefault())?.contains("todo") ?: false
    }
}
