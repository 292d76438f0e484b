package com.galdefen.lib.video.playback.bokecc;

/** A replay part that could not be loaded: 101 chat and questions, 102 document. */
public class LoadLiveInfoException extends Exception {
    public final int code;

    public LoadLiveInfoException(int code, Throwable cause) {
        super("load live info " + code, cause);
        this.code = code;
    }
}
