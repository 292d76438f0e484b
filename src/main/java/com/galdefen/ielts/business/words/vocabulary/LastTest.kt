/*
 * Mutable record of an id, a level and a vocabulary, defaulting to zero and empty strings.
 */
package com.galdefen.ielts.business.words.vocabulary

data class LastTest(


    var id: Int = 0,
    var level: String = "",
    var vocabulary: String = "",
)
