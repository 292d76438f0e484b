/*
 * Turns raw touches into gesture calls on a CVGestureProcessor. The platform GestureDetector
 * recognises taps, double taps, long presses and scrolls and forwards each to the processor.
 * onTouchEvent adds the end of every touch, which the detector does not report, so the processor
 * can close whatever gesture the touch started.
 */
package com.galdefen.lib.video.vod.cvplayer.playerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Feeds the touches of the player's gesture layer to the processor. */
public class CVGestureDetector {
    private final CVGestureProcessor processor;
    private final GestureDetector detector;

    public CVGestureDetector(Context context, CVGestureProcessor processor) {
        this.processor = processor;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector go on to report taps, scrolls
                // and long presses for this touch.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                processor.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                processor.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                processor.onLongPress();
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float dx, float dy) {
                // Passes the first and the latest event, so the processor always measures from
                // where the finger went down.
                if (down != null) processor.onScroll(down, now);
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Runs after the detector has seen the event, so a gesture begun in this touch is already
        // recorded when the processor closes it; cancel counts as a release.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) processor.onUp();
        return handled;
    }
}
