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
        // Otherwise only a subdomain of one of these hosts counts: a host that merely contains a name can be anyone's.
        else -> Uri.parse(url).host?.lowercase(Locale.getDefault())?.let { host ->
            with(HostConfigManager.getHostConfig()) { listOf(httpHost, positionUrl, wordHost, recordUrl) }
                .any { Uri.parse(it).host?.let { appHost -> host.endsWith(".$appHost") } == true }
        } ?: false
    }
}
