package com.galdefen.ielts.business.words.vocabulary.trand

/** One quick-test record on the trend chart. */
data class TestRecorder(val id: String, val level: String?, val wordCount: String?, val date: String)
