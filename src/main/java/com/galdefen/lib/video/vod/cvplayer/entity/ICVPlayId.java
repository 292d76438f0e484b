/*
 * Gives a play entry the video id it is known by.
 */
package com.galdefen.lib.video.vod.cvplayer.entity;

public interface ICVPlayId {
    String getVideoId();
}
