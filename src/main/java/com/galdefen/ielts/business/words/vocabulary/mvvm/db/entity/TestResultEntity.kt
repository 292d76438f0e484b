/*
 * Holds a test result's id with its level and vocabulary stored as text.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity

import java.io.Serializable

data class TestResultEntity(
    val id: Int,
    val level: String,
    val vocabulary: String
) : Serializable
