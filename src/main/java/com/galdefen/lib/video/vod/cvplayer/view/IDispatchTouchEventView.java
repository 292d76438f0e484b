/*
 * Lets a view report every touch it dispatches to one listener.
 */
package com.galdefen.lib.video.vod.cvplayer.view;

import android.view.MotionEvent;

public interface IDispatchTouchEventView {
    interface OnDispatchTouchEvent { void onDispatchTouchEvent(MotionEvent ev); }

    void setOnDispatchTouchEvent(OnDispatchTouchEvent listener);
}
