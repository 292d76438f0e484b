// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: replay pen strokes, of which there are none.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.widget.DocView;
import java.util.Map;

public class ReplayDrawHandler {
    public void setDrawSuggestInfo(long duration, int slices) {
    }

    public void setReplayParams(Map<String, String> params) {
    }

    public void requestDraw() {
    }

    public void showDocDraw(DocView docView, long time, ReplayPageChange pageChange, String encryptRecordId) {
    }
}
