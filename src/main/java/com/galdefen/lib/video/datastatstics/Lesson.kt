/*
 * Lesson analytics. LessonRecordEvent adds up the time watched between resume and pause using
 * elapsedRealtime, which keeps counting through sleep and ignores clock changes. stop closes the
 * current period and reports the total in whole seconds. track stamps every event with the
 * lesson's fields before sending it to DataStatistics.
 */
package com.galdefen.lib.video.datastatstics

import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject
import android.os.SystemClock

/**
 * desc is the value sent as lesson_type.
 */
enum class LessonType(val desc: String) { LIVE("直播"), REPLAY("回放"), VOD("录播") }

data class Lesson(
    val lessonId: String,
    val lessonName: String,
    val type: LessonType,
    val courseId: String,
    val courseName: String,
    val courseCategoryDesc: String,
    val courseTypeId: String
)

/** Watch record of one lesson: events carry the lesson, "AppWatchLesson" the time watched while resumed. */
class LessonRecordEvent(private val lesson: Lesson) {
    /**
     * 0 means not running, so a second resume does not restart the period and a pause without a
     * resume adds nothing.
     */
    private var resumedAt = 0L
    private var watched = 0L

    fun start() = resume()

    fun resume() {
        if (resumedAt == 0L) resumedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (resumedAt != 0L) watched += SystemClock.elapsedRealtime() - resumedAt
        resumedAt = 0L
    }

    fun stop() {
        pause()
        // Integer division drops the remainder: 90 500 ms is reported as 90. watched is not reset,
        // so a later stop reports the whole total again.
        track("AppWatchLesson", JsonObject().apply { addProperty("watch_duration", watched / 1000) })
    }

    /**
     * Adds the lesson fields to the given object itself, overwriting any properties with the same
     * names.
     */
    fun track(event: String, properties: JsonObject) {
        properties.addProperty("lesson_id", lesson.lessonId)
        properties.addProperty("lesson_name", lesson.lessonName)
        properties.addProperty("lesson_type", lesson.type.desc)
        properties.addProperty("course_id", lesson.courseId)
        properties.addProperty("course_name", lesson.courseName)
        properties.addProperty("course_category", lesson.courseCategoryDesc)
        properties.addProperty("course_type_id", lesson.courseTypeId)
        DataStatistics.getInstance().track(event, properties)
    }
}
