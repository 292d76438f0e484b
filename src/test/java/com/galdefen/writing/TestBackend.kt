package com.galdefen.writing

import backend.Backend
import com.galdefen.android.framework.HostConfigManager

/** Starts the stand-in backend once per JVM and points the app's debug host setting at it. */
object TestBackend {
    fun start(): String {
        val url = System.getProperty(HostConfigManager.DEBUG_HOST_PROPERTY) ?: Backend.start().url().also {
            System.setProperty(HostConfigManager.DEBUG_HOST_PROPERTY, it)
        }
        HostConfigManager.setDebugHost(url)
        return url
    }
}
