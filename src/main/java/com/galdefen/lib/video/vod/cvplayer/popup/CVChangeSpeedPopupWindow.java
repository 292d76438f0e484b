/*
 * Builds a vertical list with one centred row per speed in SPEEDS, on the right-side panel from
 * CVRightPopupWindow. The speed saved in PlayerSettings when the panel is created is shown green
 * and the others white. A tap reports that row's speed to the listener, if one is set, and then
 * closes the panel.
 */
package com.galdefen.lib.video.vod.cvplayer.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdefen.lib.video.vod.cvplayer.PlayerSettings;
import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil;

/** The speed list; the current speed is highlighted, a pick is reported and closes the panel. */
public class CVChangeSpeedPopupWindow extends CVRightPopupWindow {
    public interface OnSpeedChangeListener { void onSpeedChange(float speed); }

    /**
     * Labels come from float to String, so the rows read 0.75x, 1.0x, 1.25x, 1.5x and 2.0x.
     */
    static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private OnSpeedChangeListener listener;

    public CVChangeSpeedPopupWindow(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        // Read once at creation, so a panel kept and shown again still highlights the speed from
        // when it was built.
        float current = PlayerSettings.getPlayBackSpeed(context);
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            item.setText(speed + "x");
            item.setGravity(Gravity.CENTER);
            // The comparison is exact, so a stored speed that is not one of SPEEDS leaves no row
            // highlighted.
            item.setTextColor(speed == current ? 0xFF2ECC71 : Color.WHITE);
            item.setPadding(0, PlayerUtil.dip2px(context, 12), 0, PlayerUtil.dip2px(context, 12));
            item.setOnClickListener(v -> {
                if (listener != null) listener.onSpeedChange(speed);
                // The listener runs before dismiss, so it sees the panel still showing.
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.listener = listener;
    }
}
