/*
 * Carries one evaluated word's text, its scores and an optional grade.
 */
package com.galdefen.android.evaluator

data class EvaluateWord(
    val totalScore: Float,
    val grade: Int?,
    val content: String,
    var syllScore: Float = 0f
)
