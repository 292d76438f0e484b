/*
 * Serializable wordbook summary: score text plus total, wrong and favorited counts.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class WordbookOverView(
    var score: String = "",
    var count: Int = 0,
    var wrong_count: Int = 0,
    var favorited_count: Int = 0,
) : Serializable
