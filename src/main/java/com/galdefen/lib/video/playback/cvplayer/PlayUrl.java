package com.galdefen.lib.video.playback.cvplayer;

/** A replay video's address and length (ms). */
public class PlayUrl {
    public final String url;
    public final long duration;

    public PlayUrl(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }
}
