/*
 * Serializable word entry holding its text, plain and prefixed explanations, and integer favorite
 * and status values.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class WordbookItem(
    var id: Int = 0,
    var chars: String = "",
    var explanation: String = "",
    var explanation_with_prefix: String = "",
    var is_favorited: Int = 0,
    var status: Int = 0,
) : Serializable
