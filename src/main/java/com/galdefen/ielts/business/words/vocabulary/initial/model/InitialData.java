/*
 * Gson model of one test session. Questions are grouped by key in a LinkedHashMap, so iteration
 * follows the order in which the groups were inserted.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class InitialData implements Serializable {

    public int id;

    @SerializedName("user_id")
    public int userId;

    public int status;

    @SerializedName("start_at")
    public String startAt;

    public LinkedHashMap<String, List<InitialTesting>> questions; //key是岗位/主题 ，value是每个岗位/主题的单词对应的问题

}
