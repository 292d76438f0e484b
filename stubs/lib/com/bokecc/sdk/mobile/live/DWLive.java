// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: joining a room always succeeds with the room on air, and a question sent comes straight back to the room's listener, as the service echoes it to the asker.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.UUID;

public final class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DWLiveListener listener;
    private Viewer viewer;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public void setDWLiveListener(DWLiveListener listener) {
        this.listener = listener;
    }

    public void startLogin(String roomId, String userName) {
        viewer = new Viewer("viewer_" + Integer.toHexString((roomId + userName).hashCode()), userName);
        Viewer v = viewer;
        main.post(() -> {
            if (listener != null) listener.onLogin(roomId, v.getId(), true);
        });
    }

    public void sendQuestionMsg(String content) {
        Viewer v = viewer;
        if (v == null) return;
        Question q = new Question(UUID.randomUUID().toString(), content, v.getId(), v.getName(), System.currentTimeMillis());
        main.post(() -> {
            if (listener != null) listener.onQuestion(q);
        });
    }
}
