/*
 * Holds the progress callback type; VodPlayer passes the same position as both progress and
 * playPos.
 */
package com.galdefen.lib.video.vod.cvplayer;

public class PlayerListenerInfo {
    public interface OnPlayerProgressListener {
        void onProgressChange(String sessionId, long progress, long playPos);
    }
}
