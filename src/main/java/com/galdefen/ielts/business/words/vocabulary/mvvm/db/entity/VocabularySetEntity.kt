/*
 * Holds a vocabulary set's score and counts; property names already match snake_case JSON keys, so
 * no annotations are needed.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity

import java.io.Serializable

data class VocabularySetEntity(
    var id: Int = 0,
    var score: String,
    var display_name: String = "",
    var count: Int = 0,
    var right_count: Int = 0,
    var wrong_count: Int = 0
) : Serializable
