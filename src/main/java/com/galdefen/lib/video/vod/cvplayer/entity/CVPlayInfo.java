package com.galdefen.lib.video.vod.cvplayer.entity;

/** One entry of the play list: title, video id and the address of the file. */
public class CVPlayInfo implements ICVPlayId {
    private final String title;
    private final String videoId;
    private final String url;

    public CVPlayInfo(String title, String videoId, String url) {
        this.title = title;
        this.videoId = videoId;
        this.url = url;
    }

    public String getTitle() { return title; }

    @Override
    public String getVideoId() { return videoId; }

    public String getUrl() { return url; }
}
