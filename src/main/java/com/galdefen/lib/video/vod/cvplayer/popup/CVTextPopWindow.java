/*
 * The base for the player's small text popups: a padded white label on a translucent black
 * background. Each subclass fixes where on the parent it appears and what the text says. It takes
 * no touches, so gestures go through to the player underneath, and show only acts when the popup
 * is not already showing.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;

/** A small rounded text box shown over the player (the seek, volume, brightness, fast-forward and toast popups). */
class CVTextPopWindow extends PopupWindow {
    final TextView textView;
    private final int gravity;

    CVTextPopWindow(Context context, int gravity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.gravity = gravity;
        textView = new TextView(context);
        int p = PlayerUtil.dip2px(context, 12);
        textView.setPadding(p, p / 2, p, p / 2);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xAA000000);
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An untouchable popup passes touches to the window behind it.
        setTouchable(false);
    }

    void setText(CharSequence text) {
        textView.setText(text);
    }

    public void show(View parent) {
        // Showing needs the parent attached to a window; without a token the call is skipped.
        // Later text changes go through setText while the popup stays up.
        if (!isShowing() && parent.getWindowToken() != null) showAtLocation(parent, gravity, 0, 0);
    }
}
