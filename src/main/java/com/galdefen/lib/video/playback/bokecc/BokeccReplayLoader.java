package com.galdefen.lib.video.playback.bokecc;

import com.galdefen.lib.video.playback.cvplayer.PlayUrl;

/** Requests a replay's chat, questions, pen strokes and document from the live service (off the main thread). */
public final class BokeccReplayLoader {
    private BokeccReplayLoader() {
    }

    public static void load(BokeccChatRender chat, BokeccDocViewRender doc, String userId, String roomId, String recordId,
                            PlayUrl playUrl) throws LoadLiveInfoException {
        chat.prepare(userId, roomId, recordId, userId);
        doc.requestDrawInfo(userId, roomId, recordId, recordId, playUrl);
        doc.requestDocInfo(userId, roomId, recordId, recordId);
    }
}
