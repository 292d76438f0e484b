/*
 * A centred label showing the seek target and the total length, both in the format of
 * PlayerUtil.ms2HMS, for example 01:05 / 01:02:05.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.view.Gravity;

import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;

public class SmallSeekPopWindow extends CVTextPopWindow {
    public SmallSeekPopWindow(Context context) {
        super(context, Gravity.CENTER);
    }

    public void setProgress(long duration, long position) {
        setText(PlayerUtil.ms2HMS(position) + " / " + PlayerUtil.ms2HMS(duration));
    }
}
