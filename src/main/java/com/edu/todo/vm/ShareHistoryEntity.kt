package com.edu.todo.vm

import com.edu.todo.bean.SubmitResult
import java.io.Serializable

/** The latest finished part, as shared on a result card. */
data class ShareHistoryEntity(
    val id: Int = 0,
    val part: SubmitResult.Part = SubmitResult.Part(),
    val right_count: Int = 0,
    val wrong_count: Int = 0,
    val status: Int = 0,
    val score: String = "",
    val isReward: Boolean = false,
    val title: String = "",
    val display_name: String = "",
    val has_record: Boolean? = null,
) : Serializable
