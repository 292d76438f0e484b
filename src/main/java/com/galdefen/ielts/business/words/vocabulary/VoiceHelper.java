/*
 * Plays one audio source at a time through a single lazily created PlayerMp3. Asking again for the
 * same source toggles between pause and play, and each resulting state is reported to the
 * registered PlayStateListeners. mPreSource and mPreCompleteListener remember the last request:
 * they drive the toggle decision and the completion callback fired when a playing source is
 * replaced. Short right or wrong answer clips play through a lazily created SoundPool. Static
 * helpers build recording file paths under the external cache directory, or under the internal
 * cache when the external one is unavailable.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.galdefen.ielts.business.words.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceHelper {

    private static final int MAX_SOUND_POOL_STREAMS = 4;
    private static final int NORMAL_PRIORITY = 10;
    private VoiceHelper() {
    }

    public interface PlayStateListener{
        void onPlayStateChanged(boolean playing);
    }


    /**
     * The list is created on the first add; null entries are skipped when notifying, and a
     * listener added twice is notified twice.
     */
    private List<PlayStateListener> playStateListeners;

    public void addPlayStateListener(PlayStateListener listener){
        if (playStateListeners == null) {
            playStateListeners = new ArrayList<>();
        }
        playStateListeners.add(listener);
    }

    public void removePlayStateListener(PlayStateListener listener){
        if (playStateListeners != null) {
            playStateListeners.remove(listener);
        }
    }

    private static class Holder{
        public static VoiceHelper INSTANCE = new VoiceHelper();
    }

    public static VoiceHelper get() {
        return Holder.INSTANCE;
    }

    public void play(Context context, String urlOrPath) {
        play(context, urlOrPath, null);
    }

    private PlayerMp3 mPlayer;
    private String mPreSource;
    private PlayerMp3.OnCompleteListener mPreCompleteListener;
    /**
     * Branches: with no player, create one and prepare; while playing another source, stop,
     * release, fire the previous listener and prepare the new one; while playing the same source,
     * pause; when idle on another source, prepare it; when idle on the same source, resume if
     * prepared, otherwise prepare again. Only the pause branch reports false.
     */
    public void play(Context context, String urlOrPath, PlayerMp3.OnCompleteListener mCompleteListener) {
        if (mPlayer == null) {
            // The context is used only when the player is first built; later calls ignore it.
            mPlayer = new PlayerMp3(context);
            mPlayer.setOnlyPlay(true);
            mPlayer.mediaPrepare(urlOrPath);
            onPlayStateChange(true);
        } else {
            if (mPlayer.isPlaying()) {
                if (!TextUtils.equals(mPreSource, urlOrPath)) {
                    // Only a switch releases the player; the same source is paused so it can resume.
                    mPlayer.stop();
                    mPlayer.release();
                    if (mPreCompleteListener != null) {
                        // The previous caller's listener is told its playback ended before the new
                        // listener replaces it below.
                        mPreCompleteListener.complete();
                    }
                    mPlayer.prepareOther();
                    mPlayer.mediaPrepare(urlOrPath);
                    onPlayStateChange(true);
                } else {
                    mPlayer.pauseOnly();
                    onPlayStateChange(false);
                }
            } else {
                if (!TextUtils.equals(mPreSource, urlOrPath)) {
                    mPlayer.prepareOther();
                    mPlayer.mediaPrepare(urlOrPath);
                    onPlayStateChange(true);
                } else {
                    if (mPlayer.isPrepared()) {
                        mPlayer.start();
                        onPlayStateChange(true);
                    } else {
                        mPlayer.prepareOther();
                        mPlayer.mediaPrepare(urlOrPath);
                        onPlayStateChange(true);
                    }
                }
            }    
        }
        
        // These steps run after every branch, including pause, so a paused source stays recorded
        // and the next call with it resumes playback.
        mPlayer.enablePlay(true);
        mPreCompleteListener = mCompleteListener;
        mPlayer.setOnCompleteListener(mCompleteListener);
        mPreSource = urlOrPath;
    }
    private void onPlayStateChange(boolean playing){
        if (this.playStateListeners != null) {
            for (PlayStateListener listener : this.playStateListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onPlayStateChanged(playing);
            }
        }
    }

    public boolean isPlaying(String urlOrPath) {
        // Reports true only for the last requested source: after play(a) then play(b),
        // isPlaying(a) is false even while b plays.
        if (!TextUtils.equals(urlOrPath, mPreSource)) {
            return false;
        }
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }
    
    public void enablePlay(boolean Play){
        if (mPlayer != null) {
            mPlayer.enablePlay(Play);
        }
    }
    
    public void pause(String urlOrPath) {
        pause(urlOrPath, false);
    }
    
    /**
     * With immediately set, urlOrPath is ignored: the player is stopped when no completion
     * listener is held, otherwise only paused. Without it, only the current source is paused.
     * Listeners get false in every case, even when nothing was paused.
     */
    public void pause(String urlOrPath, boolean immediately) {
        if (mPlayer != null) {
            if (immediately) {
                if (mPreCompleteListener == null) {
                    mPlayer.stopOnly();
                } else {
                    mPlayer.pauseOnly();
                }
            } else {
                if (TextUtils.equals(urlOrPath, mPreSource)) {
                    mPlayer.pauseOnly();
                }
            }
        }
        onPlayStateChange(false);
    }
    
    public void stop() {
        if (mPlayer != null) {
            // Clearing mPlayer sends the next play call down the create branch, which prepares the
            // source even if it equals mPreSource.
            mPlayer.release();
            mPlayer = null;
        }
        onPlayStateChange(false);
    }

    private SoundPool soundPool;
    int soundPoolId;
    /**
     * Each call loads the clip again and stores its id in soundPoolId; the load listener,
     * registered once, plays whatever soundPoolId holds when loading completes rather than the
     * sampleId passed to it.
     */
    public void playAnswerSound(boolean right) {
// 提示音    
        if (soundPool == null) {
// 创建SoundPool
            soundPool = new SoundPool(MAX_SOUND_POOL_STREAMS, AudioManager.STREAM_MUSIC, 100);
            
    // 获取当前音量和系统最大音量  
            AudioManager audioManager =(AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);  
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
            int curVolume = currentVolume / maxVolume;  
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Both volumes are 1, loop is 0 so the clip plays once, and the rate is 1.
                    soundPool.play(soundPoolId, 1, 1, NORMAL_PRIORITY, 0, 1);
                }
            });
        }
        if (right) {
            soundPoolId = soundPool.load(Utils.getApp(), R.raw.answer_right, 1);
        } else {
            soundPoolId = soundPool.load(Utils.getApp(), R.raw.answer_wrong, 1);
        }
    }
    
    public void stopSound() {
        if (soundPool != null) {
            // Release drops all loaded clips, so the next playAnswerSound builds a new pool and
            // listener.
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Always returns the same speech/record.wav; with cache true, any existing file is deleted
     * first so the caller starts with an empty path.
     */
    public static File getSpeechRecordFile(boolean cache) {
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        String path = dir.getAbsolutePath() + File.separator + "speech";
        dir  = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File recordFile = new File(dir, "record.wav");
        if (cache) {
            if (recordFile.exists()) {
                recordFile.delete();
            }
        }
        return recordFile;
    }

    public static File getOralRecordFile() {
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        String path = dir.getAbsolutePath() + File.separator + "oral";
        dir  = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second return the same
        // file.
        long time = System.currentTimeMillis() / 1000;
        return new File(dir, "record_"+time+".mp3");
    }

    private static String speechRecordPath;
    public static String provideSpeechRecordPath() {
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        String path = dir.getAbsolutePath() + File.separator + "speech";
        dir  = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        // The name uses a millisecond timestamp, and the path is kept in speechRecordPath so
        // getSpeechRecordPath returns the most recent one, or null before any call.
        long time = System.currentTimeMillis();
        File recordFile = new File(dir, "record_" + time + ".wav");
        speechRecordPath = recordFile.getAbsolutePath();
        return speechRecordPath;
    }
    
    public static String getSpeechRecordPath() {
        return speechRecordPath;
    }
}
