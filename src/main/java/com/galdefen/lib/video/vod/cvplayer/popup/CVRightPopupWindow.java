/*
 * A PopupWindow 200 dp wide and as tall as its parent, with a dark translucent background, pinned
 * to the top right of the parent.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;

/** A panel along the right edge of the player, closed by a tap outside. */
public class CVRightPopupWindow extends PopupWindow {
    public CVRightPopupWindow(Context context) {
        super(PlayerUtil.dip2px(context, 200), ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xE6222222));
        // Outside touch with focus and a background set is what lets a tap outside, or back, close
        // the panel.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showInParentRight(View parent) {
        showAtLocation(parent, Gravity.END | Gravity.TOP, 0, 0);
    }
}
