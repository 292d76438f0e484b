/*
 * Keeps one-time flags in private SharedPreferences named "live_config". hadShowVideoPointGuide
 * reads false until markHadShowVideoPointGuide stores true. apply writes asynchronously, but the
 * in-memory value changes at once.
 */
package com.galdefen.lib.video

import android.content.Context

/** Local flags of the video screens. */
object LiveConfig {
    private const val PREFS = "live_config"
    private const val VIDEO_POINT_GUIDE = "had_show_video_point_guide"

    fun hadShowVideoPointGuide(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(VIDEO_POINT_GUIDE, false)

    fun markHadShowVideoPointGuide(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(VIDEO_POINT_GUIDE, true).apply()
    }
}
