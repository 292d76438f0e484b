/*
 * Carries the server's reply after a practice group is committed: right and wrong counts, time,
 * range, word cards, and optional part and score details. Every nested type is Serializable, so
 * the whole graph can be written by Java serialization, provided WordCard serializes too.
 */
package com.edu.todo.bean

import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import java.io.Serializable

/** Result of committing a practice group: status 0 = group done, 1 = part done. */
data class SubmitResult(
    var id: Int = 0,
    var status: Int = 0,
    var right_count: Int = 0,
    var wrong_count: Int = 0,
    var time: Int = 0,
    var range: String? = null,
    var part: Part? = null,
    var score: ScoreInfo? = null,
    var words: ArrayList<WordCard> = ArrayList(),
) : Serializable {
    data class Part(
        var status: Int = 0,
        var idiom_url: String? = null,
        var cartoon_url: String? = null,
        var ranking: String? = null,
    ) : Serializable

    /**
     * Unlike Part's fields, score and rate default to empty strings rather than null.
     */
    data class ScoreInfo(
        var score: String = "",
        var idiom_url: String? = null,
        var cartoon_url: String? = null,
        var time: Int = 0,
        var rate: String = "",
    ) : Serializable
}
