/*
 * Holds one lesson as read by Gson: its ids, type, name, score, owner, word cards and tests. It
 * can look up one of its cards by id.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.model;

import com.google.gson.annotations.SerializedName;
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing;

import java.io.Serializable;
import java.util.List;

/**
 *   情景词句课程
 */
public class Lesson implements Serializable {

    public int id;
    public int type;

    @SerializedName("dict_id")
    public int dictId;

    public String display_name;
    public String score;
    @SerializedName("user_id")
    public int userId;

    private boolean hasFillTests;
    public List<WordCard> words;
    private List<Testing> tests;

    /**
     * 通过id从列表中获取一张卡片
     * @param id id
     * @return 卡片
     */
    public WordCard getById(int id) {
        // Scans words in order and returns the first card whose id matches, or null when none
        // does. If several cards share an id, the earliest one wins.
        for (WordCard word : words) {
            if (word.id == id) {
                return word;
            }
        }
        return null;
    }
}
