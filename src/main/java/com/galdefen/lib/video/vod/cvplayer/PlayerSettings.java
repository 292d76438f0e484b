/*
 * Reads and writes one float, the chosen playback speed, in a private SharedPreferences file;
 * reads return 1x when nothing is stored.
 */
package com.galdefen.lib.video.vod.cvplayer;

import android.content.Context;

/** The playback speed the user picked last, kept across lessons. */
public class PlayerSettings {
    private static final String PREFS = "cv_player_settings";

    public static float getPlayBackSpeed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat("speed", 1f);
    }

    /**
     * Package-private so only player code changes it; apply() writes to disk asynchronously.
     */
    static void setPlayBackSpeed(Context context, float speed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putFloat("speed", speed).apply();
    }
}
