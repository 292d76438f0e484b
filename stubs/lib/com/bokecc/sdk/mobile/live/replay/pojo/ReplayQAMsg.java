// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay question with its answers (none is ever delivered).
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.List;

public class ReplayQAMsg {
    private ReplayQuestionMsg replayQuestionMsg;
    private final List<ReplayAnswerMsg> replayAnswerMsgs = new ArrayList<>();

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return replayQuestionMsg;
    }

    public List<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return replayAnswerMsgs;
    }
}
