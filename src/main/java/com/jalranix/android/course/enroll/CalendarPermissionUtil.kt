/*
 * Writes an enrolled course's lessons into the device calendar in two calls.
 * requestCalendarPermissions reports through a callback whether both calendar permissions are
 * granted, and asks only when one is missing. insertCalendarEvents does not check permissions
 * itself. It fetches the lesson list on an IO thread and inserts each lesson as an event with one
 * alert reminder. The events go to the first calendar at contributor access or above, or else to a
 * local calendar created as a sync adapter. Nothing is reported back, and failures are only
 * logged.
 */
package com.jalranix.android.course.enroll

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.net.RetrofitProvider
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.TimeZone

/** Puts an enrolled course's lessons into the device calendar (the Android calendar provider). */
object CalendarPermissionUtil {
    private const val LOG_TAG = "课程日历"
    private const val ACCOUNT = "galdefen_course"
    /**
     * Both read and write are required, and both are checked and requested together.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * The callback runs synchronously when both permissions are already held, and otherwise later
     * from the permission result.
     */
    fun requestCalendarPermissions(activity: AppCompatActivity, callback: (granted: Boolean) -> Unit) {
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        // A var, so the result lambda can reach the launcher it was registered with.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registered without a lifecycle owner, so it may happen after onCreate. Such a launcher
        // has to be unregistered by hand, and the callback does that before reporting.
        launcher = activity.activityResultRegistry.register(
            "calendar_permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // An empty result, as from a cancelled request, counts as denied. One denied
            // permission also makes it false, for example read granted but write denied.
            callback(result.values.isNotEmpty() && result.values.all { it })
        }
        launcher.launch(PERMISSIONS)
    }

    fun insertCalendarEvents(context: Context, courseId: String) {
        RetrofitProvider.getInstance(context)
            .getService(AppConfig.getInstance().appHost, EnrollApiService::class.java)
            .getCalendarLessonList(courseId)
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                val resolver = context.contentResolver
                // The calendar is looked up only when the response succeeded. A failed response
                // and a missing calendar both end at the log line below.
                val calendarId = if (result.isSuccess) calendarId(resolver) else null
                if (calendarId == null) {
                    Timber.tag(LOG_TAG).w("未写入日历: ${result.msg}")
                    return@subscribe
                }
                // Null data or null content writes nothing, and lessons are inserted one by one in
                // list order.
                result.data?.content?.forEach { insertEvent(resolver, calendarId, it) }
            }, { Timber.tag(LOG_TAG).e(it) })
    }

    private fun insertEvent(resolver: ContentResolver, calendarId: Long, lesson: EnrollApiService.CalendarLesson) {
        val event = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, lesson.title)
            // Nulls are skipped. Notes and jumpPath go on separate lines, and both null gives an
            // empty description.
            put(Events.DESCRIPTION, listOfNotNull(lesson.notes, lesson.jumpPath).joinToString("\n"))
            put(Events.DTSTART, lesson.start)
            put(Events.DTEND, lesson.end)
            // The calendar provider requires a time zone for an event that is not all-day.
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // Marks the event as alarmed, so the reminder row added next takes effect.
            put(Events.HAS_ALARM, 1)
        }
        // A failed insert returns null, and the lesson then gets no reminder.
        val uri = resolver.insert(Events.CONTENT_URI, event) ?: return
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            // The event id is the last path segment of the new row's URI.
            put(Reminders.EVENT_ID, ContentUris.parseId(uri))
            // The reminder fires lesson.relative minutes before the start.
            put(Reminders.MINUTES, lesson.relative)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
    }

    /** The first writable calendar of the device, or a local one made for the app when there is none. */
    private fun calendarId(resolver: ContentResolver): Long? {
        // Without an ordering, the provider's default order decides which matching calendar comes
        // first.
        resolver.query(
            Calendars.CONTENT_URI, arrayOf(Calendars._ID),
            "${Calendars.CALENDAR_ACCESS_LEVEL} >= ?", arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), null
        )?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // Creating a calendar needs the caller to act as a sync adapter, with the account name and
        // type given as query parameters.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // Gives null when the insert fails or its URI does not end in a number. The caller then
        // logs and skips.
        return resolver.insert(uri, ContentValues().apply {
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.NAME, ACCOUNT)
            put(Calendars.CALENDAR_DISPLAY_NAME, "课程")
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        })?.lastPathSegment?.toLongOrNull()
    }
}
