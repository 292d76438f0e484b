/*
 * Shows a message in the centre of the player.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** A message over the player that goes away after 2 s. */
public class ToastPopupWindow extends CVTextPopWindow {
    private final Runnable hide = this::dismiss;

    public ToastPopupWindow(Context context) {
        super(context, Gravity.CENTER);
    }

    public void show(String message, View parent) {
        setText(message);
        show(parent);
        // Dropping the pending hide first restarts the 2 s count, so a new message stays the full
        // time.
        textView.removeCallbacks(hide);
        textView.postDelayed(hide, 2000);
    }
}
