/*
 * Builds the word module's endpoint URLs by appending fixed paths to a host that is read once,
 * when the class is initialized.
 */
package com.galdefen.ielts.business.words.vocabulary;

import com.galdefen.ielts.business.words.WordHostKt;

public  class Constant {
    public static final  String HOST = WordHostKt.getWordHost();
    public interface Api {
		/**
		 * Identical to INITIAL_TESTS; the two names share one URL.
		 */
		String WD_TESTS = HOST + "api/wd/tests";// 单词测试
		String INITIAL_TESTS = HOST + "api/wd/tests";// 入学测试
		String CONFIGS = HOST + "api/configs";//配置词典列表
		String WordHome = HOST +"api/wd/v2/home?version=2.0";//单词首页
        String WordPart = HOST +"api/wd/v2/parts";//单词段落列表（分页）
        String WordDetail = HOST +"api/wd/v2/segments";//单词段落详情
    }
}
