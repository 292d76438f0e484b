/*
 * Holds the overall and partial scores of one speech evaluation, its recorded audio and optional
 * per-word results.
 */
package com.galdefen.android.evaluator

data class EvaluateResult(
    val totalScore: Float,
    val audioUrl: String?,
    val audioDuration: Int,
    val grade: Int?,
    val words: List<EvaluateWord>?,
    val audioQuestionCode: String? = "",
    val accuracyScore: Float = 0f,
    val fluencyScore: Float? = 0f,
    val integrityScore: Float? = 0f,
    val syllScore: Float = 0f
)
