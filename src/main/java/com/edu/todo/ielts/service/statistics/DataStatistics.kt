/*
 * Logs analytics events and keeps a per-install anonymous id. Callers reach both through a single
 * shared instance.
 */
package com.edu.todo.ielts.service.statistics

import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonObject
import timber.log.Timber
import java.util.UUID

/** The app's analytics. No analytics SDK is built in, so events go to the log. */
class DataStatistics private constructor() {
    val anonymousId: String by lazy {
        // The id is read from SharedPreferences on first access. An absent or empty value is
        // replaced by a random UUID, which is stored so the id survives restarts.
        SPStaticUtils.getString(ANONYMOUS_ID).ifEmpty { UUID.randomUUID().toString().also { SPStaticUtils.put(ANONYMOUS_ID, it) } }
    }

    fun track(event: String, properties: JsonObject) {
        Timber.tag(LOG_TAG).i("%s %s", event, properties)
    }

    fun trackViewScreen(properties: JsonObject) {
        // The dollar sign is escaped, so the event name starts with a literal $ rather than a
        // string template.
        track("\$AppViewScreen", properties)
    }

    companion object {
        private const val LOG_TAG = "DataStatistics"
        private const val ANONYMOUS_ID = "statistics_anonymous_id"

        @get:JvmName("instance")
        val instance = DataStatistics()

        @JvmStatic
        fun getInstance(): DataStatistics = instance
    }
}
