/*
 * Shares a lazily created main-thread Handler and a single background executor, and checks for or
 * switches to the main thread.
 */
package com.galdefen.android.framework.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppExecutors {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * It has one thread, so disk tasks run one at a time in the order they were submitted.
     */
    private val diskIO by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun checkMainThread() {
        check(isMainThread()) { "must be called on the main thread" }
    }

    @JvmStatic
    fun mainHandler(): Handler = mainHandler

    @JvmStatic
    fun diskIO(): Executor = diskIO

    @JvmStatic
    fun executeOnMainThread(block: () -> Unit) {
        // On the main thread the block runs inline before this returns; otherwise it is queued and
        // runs later.
        if (isMainThread()) block() else mainHandler.post(block)
    }
}
