/*
 * A serializable score entry with a display name and its counts of items, right answers and wrong
 * answers.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class Score(
    var score: String = "",
    var display_name: String = "",
    var count: Int = 0,
    var right_count: Int = 0,
    var wrong_count: Int = 0,
) : Serializable
