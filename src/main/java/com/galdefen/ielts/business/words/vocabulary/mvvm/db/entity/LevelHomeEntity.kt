/*
 * Groups a dictionary with its list of level scores and an optional last test result.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity

import com.google.gson.annotations.SerializedName

/**
 * JSON key last_test maps to testResult, which is nullable, so callers must handle its absence.
 */
data class LevelHomeEntity(
    var dictionary: DictionaryEntity,
    var scores: List<LevelEntity>,
    @SerializedName(value = "last_test")
    val testResult: TestResultEntity?
)
