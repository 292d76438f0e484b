/*
 * A centred label showing the screen brightness as a whole percentage, set by setPrecent.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.view.Gravity;

public class SmallBrightnessPopWindow extends CVTextPopWindow {
    public SmallBrightnessPopWindow(Context context) {
        super(context, Gravity.CENTER);
    }

    public void setPrecent(int percent) {
        setText("亮度 " + percent + "%");
    }
}
