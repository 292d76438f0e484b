/*
 * Serializable record of a word group's id, display name, and its total, right and wrong counts.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class WordPart(
    var id: Int = 0,
    var display_name: String = "",
    var count: Int = 0,
    var right_count: Int = 0,
    var wrong_count: Int = 0,
) : Serializable
