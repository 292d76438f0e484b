/*
 * Logs each request with Timber under the tag LiveUtils, then starts the live-room or replay
 * activity with the given ids, without checking them first.
 */
package com.jalranix.android.course

import android.content.Context
import com.galdefen.lib.video.live.LiveRoomActivity
import com.galdefen.lib.video.playback.ReplayActivity
import timber.log.Timber

/** Opens a lesson's live room, or its replay. */
object LiveUtils {
    fun requestLive(context: Context, title: String, courseId: String, liveId: String) {
        Timber.tag("LiveUtils").i("live $title course=$courseId live=$liveId")
        LiveRoomActivity.start(context, title, courseId, liveId)
    }

    /**
     * The replay takes the lesson id as an Int and passes viewNode through unchanged.
     */
    fun requestRep(context: Context, viewNode: Int, courseId: String, lessonId: Int) {
        Timber.tag("LiveUtils").i("replay course=$courseId lesson=$lessonId node=$viewNode")
        ReplayActivity.start(context, viewNode, courseId, lessonId)
    }
}
