// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: the signed-in viewer of a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
    private String id;

    public String getId() {
        return id;
    }
}
