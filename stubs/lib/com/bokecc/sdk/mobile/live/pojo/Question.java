// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a question asked in a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
    private final String id, content, questionUserId, questionUserName;
    private final long time;

    public Question(String id, String content, String questionUserId, String questionUserName, long time) {
        this.id = id;
        this.content = content;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.time = time;
    }

    public String getId() { return id; }

    public String getContent() { return content; }

    public String getQuestionUserId() { return questionUserId; }

    public String getQuestionUserName() { return questionUserName; }

    public long getTime() { return time; }
}
