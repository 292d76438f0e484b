package com.edu.todo.oss

import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Keeps one subject for the current user; a new one is created when the user changes. */
abstract class UserCompanionSubject<T> {
    private val mutex = Mutex()
    private var userId: Int? = null
    private var subject: T? = null

    abstract fun getUserId(context: Context): Int

    abstract suspend fun createSubject(context: Context): T

    suspend fun getSubject(context: Context): T = mutex.withLock {
        val id = getUserId(context)
        val cached = subject
        if (cached != null && userId == id) cached
        else createSubject(context).also { subject = it; userId = id }
    }
}
