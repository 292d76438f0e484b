// Plain stand-in for the bokecc live/replay service (com.bokecc.sdk.mobile.live), which is not rebuilt: an error of the service.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
