// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay message type the callbacks name (none is ever delivered).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg {
    private String content = "";
    private long time;

    public String getContent() { return content; }

    public long getTime() { return time; }
}
