/*
 * One row of the paged test history that showHistory receives; vocabulary and level are kept as
 * the strings sent by the server.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InitialHistoryTest implements Serializable {
    public int id;

    @SerializedName("start_at")
    public String startAt;
    @SerializedName("end_at")
    public String endAt;
    public int status; //状态：0-新建，1-已开始，2-已暂停，3-已完成
    public String vocabulary; //测试结果词汇量
    public String level; //词汇水平
}
