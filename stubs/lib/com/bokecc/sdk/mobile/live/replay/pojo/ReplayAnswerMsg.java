// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay message type the callbacks name (none is ever delivered).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayAnswerMsg {
    private String content = "", userName = "";
    private long time;

    public String getContent() { return content; }

    public String getUserName() { return userName; }

    public long getTime() { return time; }
}
