/*
 * An immutable question with its author's id and name and a time. LiveViewModel.onQuestion builds
 * it from the live SDK's question. The second constructor builds it from a replay question message
 * with the same fields.
 */
package com.galdefen.lib.video;

/** A question asked in a live room (or a replay's Q&A). */
public class LiveQuestion {
    private final String id;
    private final String content;
    private final String userId;
    private final String userName;
    private final long time;

    public LiveQuestion(String id, String content, String userId, String userName, long time) {
        this.id = id;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.time = time;
    }

    public LiveQuestion(com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg msg) {
        this(msg.getId(), msg.getContent(), msg.getQuestionUserId(), msg.getQuestionUserName(), msg.getTime());
    }

    public String getId() { return id; }

    public String getContent() { return content; }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public long getTime() { return time; }
}
