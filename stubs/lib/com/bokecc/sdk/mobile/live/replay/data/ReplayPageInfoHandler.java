// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: a replay document request, which fails as replay is unavailable.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.widget.DocView;
import java.util.Map;
import org.json.JSONException;

public class ReplayPageInfoHandler {
    public void setDocView(DocView docView) {
    }

    public void setFirstLoadDocView(boolean first) {
    }

    public void setReplayParams(boolean isReplay, Map<String, String> params) {
    }

    public void requestMainInfo(String roomInfo, String pageInfo) throws JSONException {
        throw new JSONException("live replay documents are not available in this build");
    }

    public void resetDocInfo() {
    }

    public void showDocDraw(long time) {
    }

    public Object getCurrentPageChange() {
        return null;
    }
}
