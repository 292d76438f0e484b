/*
 * Owns the SurfaceView the video draws on and links it to a Displayable, the player. The surface's
 * lifetime comes through the holder callback: on creation the holder is stored and handed on, on
 * destruction both are cleared. A Displayable set later gets the stored holder at once, so the
 * order of setDisplayable and surface creation does not matter. resetSize fits the video into the
 * parent and captureFrame copies what is on screen. All calls are expected on the main thread.
 */
package com.galdefen.lib.video.vod.cvplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/** The surface the video is drawn on, sized to the video's aspect ratio inside its parent. */
public class SurfaceViewWrapper {
    /** What draws into the surface (the player); null holder when the surface goes away. */
    public interface Displayable {
        void setDisplay(SurfaceHolder holder);
    }

    public interface OnFrameListener {
        void onFrame(Bitmap frame);
    }

    private final SurfaceView surfaceView;
    private Displayable displayable;
    /**
     * Non-null only while the surface exists.
     */
    private SurfaceHolder holder;

    public SurfaceViewWrapper(Context context, boolean onTop) {
        surfaceView = new SurfaceView(context);
        surfaceView.setZOrderMediaOverlay(onTop);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (displayable != null) displayable.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (displayable != null) displayable.setDisplay(null);
            }
        });
    }

    public View getView() {
        return surfaceView;
    }

    public void setDisplayable(Displayable displayable) {
        this.displayable = displayable;
        // Covers the case where the surface was created before the Displayable was set.
        if (displayable != null && holder != null) displayable.setDisplay(holder);
    }

    public void setVisible(boolean visible) {
        surfaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fits a video of the given size into the parent, keeping its aspect ratio. */
    public void resetSize(int videoWidth, int videoHeight) {
        View parent = (View) surfaceView.getParent();
        if (parent == null || videoWidth <= 0 || videoHeight <= 0) return;
        int pw = parent.getWidth(), ph = parent.getHeight();
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // Compares pw/ph with vw/vh by cross-multiplying in long, avoiding a division and int
        // overflow; a 2000x1000 parent with a 640x480 video is relatively wider, so the height is
        // 1000 and the width 1000*640/480 = 1333.
        if ((long) pw * videoHeight > (long) ph * videoWidth) {
            lp.height = ph;
            // Before the parent is laid out its size is 0, and both sizes come out 0.
            lp.width = (int) ((long) ph * videoWidth / videoHeight);
        } else {
            lp.width = pw;
            // A 1080x1080 parent with a 1920x1080 video is narrower, so the width is 1080 and the
            // height 1080*1080/1920 = 607.
            lp.height = (int) ((long) pw * videoHeight / videoWidth);
        }
        surfaceView.setLayoutParams(lp);
    }

    /** Copies the frame on screen; the listener gets null when it cannot be read. */
    public void captureFrame(OnFrameListener listener) {
        int w = surfaceView.getWidth(), h = surfaceView.getHeight();
        if (w <= 0 || h <= 0) {
            listener.onFrame(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The copy is asynchronous and the result arrives on the main thread; any result other
        // than success hands null to the listener.
        PixelCopy.request(surfaceView, bitmap, result -> listener.onFrame(result == PixelCopy.SUCCESS ? bitmap : null),
                new Handler(Looper.getMainLooper()));
    }
}
