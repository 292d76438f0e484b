/*
 * The playback state of a video: position, length, furthest point watched, completion.
 */
package com.galdefen.lib.video.vod.cvplayer.entity;

public interface ICVPlayRecord {
    long getCurrentPosition();

    long getDuration();

    long getMaxWatchPosition();

    boolean isCompleted();
}
