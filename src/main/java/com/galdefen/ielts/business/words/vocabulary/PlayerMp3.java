/*
 * Wraps one lazily created MediaPlayer set up for speech. mediaPrepare loads a source
 * asynchronously, and when it is ready the player starts by itself unless enablePlay(false) was
 * called; in that case start() plays it. The prepared flag follows this cycle and guards start and
 * stopOnly. setDataSource needs an idle player, so another source needs prepareOther, next or
 * release first; release drops the player, and the next call creates a fresh one.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/** Plays one audio URL or file at a time on a MediaPlayer, starting as soon as it is prepared. */
public class PlayerMp3 {
    public interface OnCompleteListener {
        void complete();
    }

    private MediaPlayer player;
    private boolean onlyPlay;
    private boolean prepared;
    private boolean enablePlay = true;
    private OnCompleteListener onCompleteListener;

    public PlayerMp3(Context context) {
    }

    /** A released player is replaced by a new one when another source is prepared. */
    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setOnPreparedListener(mp -> {
                // The flag is set only here, so isPrepared stays false from mediaPrepare until the
                // asynchronous preparation finishes.
                prepared = true;
                if (enablePlay) mp.start();
            });
            player.setOnCompletionListener(mp -> {
                if (onCompleteListener != null) onCompleteListener.complete();
            });
        }
        return player;
    }

    public void setOnlyPlay(boolean onlyPlay) {
        this.onlyPlay = onlyPlay;
    }

    public void mediaPrepare(String urlOrPath) {
        try {
            prepared = false;
            player().setDataSource(urlOrPath);
            // Any exception, such as a bad source or a player that is not idle, is only printed,
            // and prepared stays false.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        // Does nothing until preparation has finished.
        if (prepared) player.start();
    }

    public void stop() {
        if (player != null) player.stop();
        prepared = false;
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    public void prepareOther() {
        player().reset();
        prepared = false;
    }

    public void next() {
        prepareOther();
    }

    public void pauseOnly() {
        if (isPlaying()) player.pause();
    }

    public void stopOnly() {
        if (player != null && prepared) player.stop();
        prepared = false;
    }

    public void enablePlay(boolean enable) {
        enablePlay = enable;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onCompleteListener = listener;
    }
}
