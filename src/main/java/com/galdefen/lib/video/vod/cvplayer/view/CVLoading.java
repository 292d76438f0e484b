package com.galdefen.lib.video.vod.cvplayer.view;

import android.content.Context;
import android.widget.ProgressBar;

/** The buffering spinner over the video; hidden until the player reports loading. */
public class CVLoading extends ProgressBar {
    public CVLoading(Context context) {
        super(context);
        setIndeterminate(true);
        setVisibility(GONE);
    }
}
