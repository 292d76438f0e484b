/*
 * Small Context helpers: copying plain text to the system clipboard, and telling whether a
 * non-release environment is selected.
 */
package com.galdefen.android.framework.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.HostType

fun Context.copyToClipboard(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))
}

/**
 * This and the extension would both compile to a static copyToClipboard(Context, String), so the
 * JVM name is changed to avoid a clash.
 */
@JvmName("copyTextToClipboard")
fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)

fun Context.startWeChat(): Boolean = startWeChat(this)

/** The pre (debug) environment is in use. */
fun isDebugMode(): Boolean = HostConfigManager.getHostType() != HostType.RELEASE
