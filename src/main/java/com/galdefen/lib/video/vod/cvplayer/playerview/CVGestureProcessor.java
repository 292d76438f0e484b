/*
 * Takes the gesture calls from CVGestureDetector and drives the player view and the system
 * settings with them. The first scroll of a touch fixes a mode from its direction and side of the
 * view, and each later scroll of that touch feeds only that mode. Seeking goes through the
 * SeekCalculator, brightness is written to the hosting activity's window, and volume is written to
 * the music stream. onUp, called at the end of every touch, closes the long press and the open
 * mode and resets the state for the next touch.
 */
package com.galdefen.lib.video.vod.cvplayer.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Turns touches on the player into its gestures: tap, double tap, long press (fast forward while held),
 * horizontal swipe (seek), vertical swipe on the left half (brightness) or right half (volume).
 */
public class CVGestureProcessor {
    public interface PlayerGestureView {
        void onSingleTap();

        void onDoubleTap();

        void onGSStartChangeBrightness();

        void onGSShowBrightnessView(int percent);

        void onGSHideBrightnessView();

        void onGSStartChangeVolume();

        void onGSShowVolumeChange(float percent);

        void onGSFinishVolumeChange();

        void onGSStartSeek();

        void onGSSeekChange(SeekInfo info);

        void onGSFinishSeek(SeekInfo info);

        void onLongPressDown();

        void onLongPressUp();

        int getPlayerViewWidth();

        int getPlayerViewHeight();
    }

    public interface SeekCalculator {
        SeekInfo onSeekChange(float percent);

        boolean onSeekEnable();
    }

    public static class SeekInfo {
        public long duration;
        public long seekingPosition;

        public static SeekInfo obtain() {
            return new SeekInfo();
        }
    }

    /**
     * The gesture a touch is locked into; NONE until the first scroll of a touch chooses one.
     */
    private enum Mode { NONE, SEEK, BRIGHTNESS, VOLUME }

    private final Context context;
    private final PlayerGestureView view;
    private final SeekCalculator seekCalculator;
    /**
     * Starts false, so no swipe gesture acts until setScrollEnable(true) is called.
     */
    private boolean scrollEnable;
    private boolean doubleClickEnable = true;
    private Mode mode = Mode.NONE;
    private boolean longPressing;
    /**
     * Values on a 0 to 1 scale taken when a brightness or volume swipe starts; each move adds the
     * total drag to them.
     */
    private float startBrightness, startVolume;
    /**
     * The seek result of the latest move, handed to onGSFinishSeek on release and then cleared.
     */
    private SeekInfo lastSeek;

    public CVGestureProcessor(Context context, PlayerGestureView view, SeekCalculator seekCalculator) {
        this.context = context;
        this.view = view;
        this.seekCalculator = seekCalculator;
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    public void setDoubleClickEventEnable(boolean enable) {
        doubleClickEnable = enable;
    }

    boolean isDoubleClickEnable() {
        return doubleClickEnable;
    }

    void onSingleTap() {
        view.onSingleTap();
    }

    void onDoubleTap() {
        if (doubleClickEnable) view.onDoubleTap();
    }

    void onLongPress() {
        longPressing = true;
        view.onLongPressDown();
    }

    /**
     * Distances are measured from the down point, not the previous move, so every call sets the
     * value from the start value plus the whole drag so far.
     */
    void onScroll(MotionEvent down, MotionEvent now) {
        int width = view.getPlayerViewWidth(), height = view.getPlayerViewHeight();
        // While a long press is held, swipes are ignored until onUp clears it; a zero size means
        // the view is not laid out and would divide by zero below.
        if (!scrollEnable || longPressing || width == 0 || height == 0) return;
        // dy is positive when the finger moves up, so an upward drag raises brightness or volume.
        float dx = now.getX() - down.getX(), dy = down.getY() - now.getY();
        if (mode == Mode.NONE) {
            if (Math.abs(dx) > Math.abs(dy)) {
                // The mode stays NONE here, so a later move in the same touch asks again whether
                // seeking is allowed.
                if (!seekCalculator.onSeekEnable()) return;
                mode = Mode.SEEK;
                view.onGSStartSeek();
            } else if (down.getX() < width / 2f) {
                mode = Mode.BRIGHTNESS;
                startBrightness = currentBrightness();
                view.onGSStartChangeBrightness();
            } else {
                mode = Mode.VOLUME;
                AudioManager am = audio();
                // Current volume as a fraction of the maximum; 6 of 15 steps gives 0.4.
                startVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                view.onGSStartChangeVolume();
            }
        }
        switch (mode) {
            case SEEK:
                // The fraction of the view width dragged, negative to the left, for example a 270
                // px drag on a 1080 px view gives 0.25.
                lastSeek = seekCalculator.onSeekChange(dx / width);
                view.onGSSeekChange(lastSeek);
                break;
            case BRIGHTNESS:
                // From 0.4, a 500 px upward drag on a 1000 px view gives 0.9; the clamp keeps it
                // between 0.01 and 1.
                float brightness = clamp(startBrightness + dy / height);
                Activity activity = activity();
                // Without an activity the brightness is only shown, not applied.
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = brightness;
                    activity.getWindow().setAttributes(lp);
                }
                view.onGSShowBrightnessView((int) (brightness * 100));
                break;
            case VOLUME:
                float volume = clamp(startVolume + dy / height);
                AudioManager am = audio();
                // Turns the fraction back into steps: 0.65 of a 15 step maximum is 9.75, rounded
                // to 10; flag 0 shows no system volume panel.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
                view.onGSShowVolumeChange(volume * 100);
                break;
            default:
                break;
        }
    }

    /**
     * Each open gesture gets exactly one closing call, then the state is reset so the next touch
     * picks its mode again.
     */
    void onUp() {
        if (longPressing) {
            longPressing = false;
            view.onLongPressUp();
        }
        switch (mode) {
            case SEEK:
                view.onGSFinishSeek(lastSeek);
                break;
            case BRIGHTNESS:
                view.onGSHideBrightnessView();
                break;
            case VOLUME:
                view.onGSFinishVolumeChange();
                break;
            default:
                break;
        }
        mode = Mode.NONE;
        lastSeek = null;
    }

    private float currentBrightness() {
        Activity activity = activity();
        float b = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness means the window follows the system setting, which this
        // cannot read, so a swipe starts from the middle, 0.5.
        return b < 0 ? 0.5f : b;
    }

    private AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null when the context
     * chain holds none.
     */
    private Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * The floor of 0.01 keeps a full downward swipe from setting brightness or volume to exactly
     * 0.
     */
    private static float clamp(float v) {
        return Math.max(0.01f, Math.min(1f, v));
    }
}
