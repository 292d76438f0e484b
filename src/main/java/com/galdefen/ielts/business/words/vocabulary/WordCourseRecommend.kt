/*
 * Holds a total and an optional list of recommended course items, each serializable with optional
 * text, image and path.
 */
package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

data class WordCourseRecommend(
    val total: Int,
    val content: List<Item>?
) {
    data class Item(
        val title: String,
        val desc: String?,
        val info: String?,
        val imgUrl: String?,
        val jumpPath: String?,
    ) : Serializable
}
