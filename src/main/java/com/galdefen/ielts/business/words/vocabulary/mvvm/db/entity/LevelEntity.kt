/*
 * Holds one level's score text, item count, display name and right and wrong answer counts for a
 * dictionary, mapped from JSON by Gson.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * JSON keys right_count and wrong_count feed correctCount and incorrectCount, so renaming these
 * properties keeps the mapping.
 */
data class LevelEntity(
    @SerializedName(value = "dictionaryId")
    var dictionaryId: Int,
    @SerializedName(value = "score")
    var score: String = "",
    @SerializedName(value = "count")
    var count: Int = 0,
    @SerializedName(value = "display_name")
    var displayName: String = "",
    @SerializedName(value = "right_count")
    var correctCount: Int = 0,
    @SerializedName(value = "wrong_count")
    var incorrectCount: Int = 0
) : Serializable
