// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a chat and Q&A request, answered with an exception saying replay is unavailable.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import java.util.Map;

public class ReplayChatQAHandler {
    public void setReplayParams(Map<String, String> params) {
    }

    public void requestChatQa(DWLiveReplayListener listener) {
        listener.onException(new DWLiveException("live replay is not available in this build"));
    }
}
