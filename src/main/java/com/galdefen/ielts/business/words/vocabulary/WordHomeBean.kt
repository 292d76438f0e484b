/*
 * Home screen data: a dictionary, a list of scores and the last test.
 */
package com.galdefen.ielts.business.words.vocabulary

data class WordHomeBean(
    var dictionary: Dictionary? = null,
    var scores: ArrayList<Score> = ArrayList(),
    var last_test: LastTest? = null,
)
