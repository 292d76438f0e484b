package com.galdefen.lib.video.vod.cvplayer;

import com.galdefen.lib.video.vod.cvplayer.entity.CVPlayInfo;

/** The item being played, with its known length and position. */
public class PlayItem {
    final CVPlayInfo info;
    long duration;
    long currentPosition;

    PlayItem(CVPlayInfo info) { this.info = info; }

    public long getDuration() { return duration; }

    public long getCurrentPosition() { return currentPosition; }

    public String getTitle() { return info.getTitle(); }
}
