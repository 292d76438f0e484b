// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: no live room is ever joined, so there is no viewer.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.Viewer;

public final class DWLive {
    private static final DWLive INSTANCE = new DWLive();

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public Viewer getViewer() {
        return null;
    }
}
