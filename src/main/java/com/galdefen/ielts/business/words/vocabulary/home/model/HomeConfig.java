/*
 * Holds the home-screen configuration that Gson fills from JSON keys given by the SerializedName
 * annotations, and mirrors it into the private SharedPreferences file "HOME_CONFIG". saveToSP
 * writes every int field, and also the oss and speaking values when those objects are present,
 * then sets an "inited" flag. get() returns null until that flag exists; otherwise it rebuilds a
 * fresh instance, using 0 or "" for any missing key. Test flags are kept as ints 1/0 and read
 * through boolean accessors.
 */
package com.galdefen.ielts.business.words.vocabulary.home.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeConfig implements Serializable {


    @SerializedName("vocabulary_test_entry")
    public int vocabularyTestStatus; //1-入口开启  0-入口关

    @SerializedName("current_dict_id")
    public int currentDictId;

    @SerializedName("threshold_to_next_level")
    public int threshold;

    @SerializedName("threshold_to_stop")
    public int thresholdToStop; //未掌握的单词个数大于此值时 才不出现升级入口

    @SerializedName("vocabulary_test_has_entered")
    private int vocabularyHasEntered; //1-进入过测试页  0-没有进入过测试页面


    @SerializedName("vocabulary_test_has_joined")
    public int vocabularyTestHasJoined; //1.参加过测试  0-未参加过测试

    /**
     * Storage settings with three plain strings; saveToSP and get() copy them under the oss_
     * prefixed keys.
     */
    public OSSConf oss;
    /**
     * 口语配置
     */
    public Oral speaking;

    public static class OSSConf implements Serializable {
        public String bucket;
        public String endpoint;
        public String region;
    }

    public boolean hasEnteredTest() {
        // Only exactly 1 counts as entered; 0, a missing key read back as 0, or any other number
        // gives false.
        return vocabularyHasEntered == 1;
    }

    public boolean hasTested() {
        return vocabularyTestHasJoined == 1;
    }

    /**
     * Changes the in-memory value only; saveToSP must be called to keep it across restarts.
     */
    public void setHasTested(boolean tested) {
        this.vocabularyTestHasJoined = tested ? 1 : 0;
    }

    public void saveToSP() {
        SharedPreferences.Editor sv = Utils.getApp().getApplicationContext()
                .getSharedPreferences("HOME_CONFIG", Context.MODE_PRIVATE).edit();
        // get() checks this flag alone, so without it a stored config would read back as null.
        sv.putBoolean("inited", true);
        sv.putInt("vocabularyTestStatus", vocabularyTestStatus)
                .putInt("currentDictId", currentDictId)
                .putInt("threshold", threshold)
                .putInt("vocabularyHasEntered", vocabularyHasEntered)
                .putInt("vocabularyTestHasJoined", vocabularyTestHasJoined)
                .putInt("thresholdToStop", thresholdToStop);
        // When oss is null its keys are not written, and any oss values saved earlier stay in the
        // file because the editor is never cleared.
        if (oss != null) {
            sv.putString("oss_bucket", oss.bucket)
                    .putString("oss_endpoint", oss.endpoint)
                    .putString("oss_region", oss.region);
        }
        if (speaking != null) {
            sv.putString("oral_audioPath", speaking.audioPath);
            sv.putInt("oral_audioMaxDuration", speaking.audioMaxDuration);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sv.apply();
    }

    /**
     * Returns null if saveToSP has never run; callers must handle that case.
     */
    public static HomeConfig get() {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("HOME_CONFIG", Context.MODE_PRIVATE);
        if (sp.getBoolean("inited", false)) {
            HomeConfig config = new HomeConfig();
            config.vocabularyTestStatus = sp.getInt("vocabularyTestStatus", 0);
            config.currentDictId = sp.getInt("currentDictId", 0);
            config.threshold = sp.getInt("threshold", 0);
            config.vocabularyHasEntered = sp.getInt("vocabularyHasEntered", 0);
            config.vocabularyTestHasJoined = sp.getInt("vocabularyTestHasJoined", 0);
            config.thresholdToStop = sp.getInt("thresholdToStop", 0);
            // oss and speaking are always created here, even if they were null when saved, so a
            // reloaded config has empty strings and 0 instead of null objects.
            config.oss = new OSSConf();
            config.oss.bucket = sp.getString("oss_bucket", "");
            config.oss.endpoint = sp.getString("oss_endpoint", "");
            config.oss.region = sp.getString("oss_region", "");

            Oral oral = new Oral();
            oral.audioMaxDuration = sp.getInt("oral_audioMaxDuration", 0);
            oral.audioPath = sp.getString("oral_audioPath", "");
            config.speaking = oral;
            return config;
        }
        return null;
    }


    /**
     * Recording settings read from the "speaking" JSON object and saved under the oral_ prefixed
     * keys.
     */
    public static class Oral implements Serializable {
        @SerializedName("audio_max_duration")
        public int audioMaxDuration; //用户每个语音最长录入时长(s)
        @SerializedName("audio_path")
        public String audioPath; //录音文件上传根目录
    }
}
