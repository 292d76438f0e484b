package com.edu.todo.bean

/** The word service's answer envelope; meta carries paging and the band's study summary. */
data class HttpResult<T>(
    val succeed: Boolean = false,
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
    val meta: Meta? = null,
) {
    data class Meta(
        val current_page: Int = 0,
        val has_more: Boolean = false,
        val learned_count: Int? = null,
        val rate: String? = null,
        val score: Float? = null,
        val status: Int = 0,
        val ranking: String? = null,
    )
}
