// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: the document page address (an empty page here).
package com.bokecc.sdk.mobile.live;

public final class URLConstant {
    public static final String BASE_DP_URL = "about:blank#dp=";

    private URLConstant() {
    }
}
