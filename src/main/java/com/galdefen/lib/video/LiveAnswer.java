/*
 * An immutable answer to a live-room question. It is built either from plain values or from the
 * live SDK's replay messages. In the replay case the id comes from the question message and the
 * content, author and time from the answer message.
 */
package com.galdefen.lib.video;

/** The teacher's answer to a live-room question. */
public class LiveAnswer {
    private final String questionId;
    private final String content;
    private final String userName;
    private final long time;

    public LiveAnswer(String questionId, String content, String userName, long time) {
        this.questionId = questionId;
        this.content = content;
        this.userName = userName;
        this.time = time;
    }

    /**
     * Because questionId is taken from the question message's getId, it matches the id that
     * LiveQuestion builds from the same message.
     */
    public LiveAnswer(com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg question, com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg answer) {
        this(question.getId(), answer.getContent(), answer.getUserName(), answer.getTime());
    }

    public String getQuestionId() { return questionId; }

    public String getContent() { return content; }

    public String getUserName() { return userName; }

    public long getTime() { return time; }
}
