// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: the live room's callbacks.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.Question;

public interface DWLiveListener {
    void onLogin(String roomId, String viewerId, boolean living);

    void onQuestion(Question question);
}
