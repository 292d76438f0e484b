/*
 * A centred label showing the volume as a whole percentage, set by setPrecent.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.view.Gravity;

public class SmallVolumePopWindow extends CVTextPopWindow {
    public SmallVolumePopWindow(Context context) {
        super(context, Gravity.CENTER);
    }

    public void setPrecent(int percent) {
        setText("音量 " + percent + "%");
    }
}
