/*
 * A fixed label shown at the top centre while a long press fast-forwards.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.view.Gravity;

public class FastForwardPopWindow extends CVTextPopWindow {
    public FastForwardPopWindow(Context context) {
        super(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setText("快进中 ▶▶");
    }
}
