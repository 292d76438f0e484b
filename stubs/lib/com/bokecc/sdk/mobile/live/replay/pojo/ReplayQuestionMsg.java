// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay message type the callbacks name (none is ever delivered).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQuestionMsg {
    private String id = "", content = "", questionUserId = "", questionUserName = "";
    private long time;

    public String getId() { return id; }

    public String getContent() { return content; }

    public String getQuestionUserId() { return questionUserId; }

    public String getQuestionUserName() { return questionUserName; }

    public long getTime() { return time; }
}
