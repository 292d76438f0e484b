/*
 * Result returned after a test is committed, read by Gson straight from the matching JSON keys,
 * with nested objects for the creation time, the recommended target and study suggestions. Display
 * values such as duration and ranking are kept as ready-made strings.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.model;

import java.io.Serializable;

public class InitialTestingResult implements Serializable {


    public Created created_at;
    public String duration; //花费时间 4'06''
    public String level; //词汇水平
    public String vocabulary; //词汇量
    public String ranking; //超出词汇量  超出xx%同龄人
    public String recommend_level; //推荐目标等级
    public RecommendInfo recommend; //推荐目标


    public Suggest suggestions;



    public static class RecommendInfo implements Serializable {
        public int dict_id; //词库id
        public String score;
    }

    public static class Created implements Serializable {
        public String date;
        public int timezone_type;
    }

    public static class Suggest implements Serializable {
        public String dictionary;
        public String learning_duration; //建议学习时间
        public String learning_method; //建议学习方法
    }


}
