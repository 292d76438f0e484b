/*
 * Helpers for the player's screen: converting dp to pixels, formatting a time in milliseconds as a
 * clock string, and showing or hiding the status bar and navigation bar of a window.
 */
package com.galdefen.lib.video.vod.cvplayer.util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class PlayerUtil {
    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 12 dp at density
        // 2.625 is 31.5, which becomes 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 65000 gives "01:05", 3725000 gives "01:02:05". */
    public static String ms2HMS(long ms) {
        // A negative time is shown as 00:00; leftover milliseconds are dropped, so 65999 still
        // gives 01:05.
        long s = Math.max(ms, 0) / 1000;
        if (s >= 3600) return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static void setStateBarVisible(Window window, boolean visible) {
        // FLAG_FULLSCREEN hides the status bar, so making it visible means clearing the flag.
        if (visible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Window window) {
        View decor = window.getDecorView();
        // Clears the same three flags that hideNavigationBar sets and keeps every other UI flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    public static void hideNavigationBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
