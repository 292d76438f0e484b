/*
 * Sends debug messages through Timber under the given tag.
 */
package com.galdefen.lib.video.vod.cvplayer.util;

import timber.log.Timber;

public class PlayerLog {
    public static void d(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
